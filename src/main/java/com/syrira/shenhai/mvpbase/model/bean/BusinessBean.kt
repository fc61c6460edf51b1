/*
 * One policy entry: its id, title and creation time.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class BusinessBean(
        val policyId: Long = 0,
        val policyTitle: String = "",
        val policyCreateTime: Long = 0
)
