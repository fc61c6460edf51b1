package com.syrira.shenhai.mvpbase.model.bean

/**
 * One order service; ServiceDestDetailData.orderService uses it too. osDealPersons may be null.
 */
data class ServiceDest(
        val osId: Int = 0,
        val osTypeName: String = "",
        val osDescription: String = "",
        val osImgUrl: String = "",
        val osCreateTime: Long = 0,
        val osUpdateTime: Long = 0,
        val osFinishTime: Long = 0,
        val osStatus: Int = 0,
        val osOrigin: Int = 0,
        val osDealPersons: String? = null,
        val osFeedback: String = "",
        val osCompanyName: String = "",
        val osCompanyAddress: String = "",
        val osUserName: String = "",
        val osUserPhone: String = ""
)
