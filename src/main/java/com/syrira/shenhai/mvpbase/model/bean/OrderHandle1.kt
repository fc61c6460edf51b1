package com.syrira.shenhai.mvpbase.model.bean

/**
 * One department order; ServiceDestDetailData.dsList holds these too.
 */
data class OrderHandle1(
        val odId: Int = 0,
        val osCompanyName: String = "",
        val osDescription: String = "",
        val odCreateTime: Long = 0,
        val odUpdateTime: Long = 0,
        val odStatus: Int = 0,
        val odAdminName: String = "",
        val odAdminPhone: String = "",
        val depIsConfirm: Boolean = false,
        val odFeedback: String = "",
        val odImgUrl: String = "",
        val orderPersonList: List<OrderHandleEmployee> = emptyList()
)
