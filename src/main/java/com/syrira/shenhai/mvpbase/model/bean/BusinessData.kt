/*
 * One page of policy entries, with the total page count.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class BusinessData(
        val pages: Int = 0,
        val partList: List<BusinessBean> = emptyList()
)
