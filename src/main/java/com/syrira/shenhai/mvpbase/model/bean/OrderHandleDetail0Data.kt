/*
 * Detail of one handling entry: its status, time, feedback and images, the priority and remarks,
 * fee and unfinished flags with the charge list, and the company, user, address, phone,
 * description and image of the request.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class OrderHandleDetail0Data(
        val opStatus: Int = 0,
        val opCreateTime: Long = 0,
        val opFeedback: String = "",
        val opImgUsrl: String = "",
        val odPriority: Int = 0,
        val odRemarks: String = "",
        val isFee: Int = 0,
        val isUnFinish: Int = 0,
        val billChargeList: List<ChargeBean> = emptyList(),
        val osCompanyName: String = "",
        val osUserName: String = "",
        val osCompanyAddress: String = "",
        val osUserPhone: String = "",
        val osDescription: String = "",
        val osImgUrl: String = ""
)
