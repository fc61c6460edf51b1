package com.syrira.shenhai.mvpbase.model.bean

/**
 * 说明：收费标准
 */

data class BillCharge(
    val id: Int=  0, // id
    val chargeItemJson: String=  "", // 收费项JSON
    val totalPrice: Double = 0.0, // 应收总额
    val createUserId: Int = 0, // 创建用户id
    val createName: String = "", // 创建用户名称
    val confirmStatus: Int= 1, // 审核状态
    val confirmTime: Long = 0, // 审核时间
    val channelId: Int = 0, // 社区id
    val createTime: Long = 0, // 创建时间
    val orderServiceId: Int = 0 //订单id
)
