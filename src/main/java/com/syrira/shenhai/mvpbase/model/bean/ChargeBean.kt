/*
 * Holds one fee record: the line items as a JSON string, their total, who created and confirmed
 * it, and when.
 */
package com.syrira.shenhai.mvpbase.model.bean

/**
 * Every property has a default, so it can be built with no arguments, and confirmStatus starts at
 * 1.
 */
data class ChargeBean(val id: Long = 0,//ID
                      val chargeItemJson: String = "",//服务商缴费条目json
                      val totalPrice: Double = 0.0,//总计金额
                      val createUserId: Int = 0,//创建人ID
                      val createName: String = "",//创建人名称
                      val confirmStatus: Int = 1,//确认状态
                      val confirmTime: Long = 0L,//确认时间
                      val channelId: Int = 0,//渠道ID
                      val createTime: Long = 0L,//创建时间
                      val orderServiceId: Int = 0,//服务预约单id
                      val orderPersonId: Int = 0,//预约单id
                      )
