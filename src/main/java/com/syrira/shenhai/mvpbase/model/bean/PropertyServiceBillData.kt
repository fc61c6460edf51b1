/*
 * Holds one bill as read-only values; each has a default, and confirmStatus starts at 1 rather
 * than 0.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class PropertyServiceBillData(
    val id: Int = 0,
    val chargeItemJson: String = "",
    val totalPrice: Double = 0.0,
    val createUserId: Int = 0,
    val createName: String = "",
    val confirmStatus: Int = 1,
    val confirmTime: Long = 0L,
    val channelId: Int = 0,
    val createTime: Long = 0L,
    val orderServiceId: Int = 0,
)
