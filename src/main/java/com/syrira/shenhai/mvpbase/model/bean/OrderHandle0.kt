/*
 * One handling entry: opId and odId, company, description, creation time and status.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class OrderHandle0(
        val opId: Int = 0,
        val odId: Int = 0,
        val osCompanyName: String = "",
        val osDescription: String = "",
        val opCreateTime: Long = 0,
        val opStatus: Int = 0
)
