/*
 * Immutable holder for one order service type. Every field has a default, so an instance can be
 * built with no arguments.
 */
package com.syrira.shenhai.mvpbase.model.bean

/**
 * Visibility is a Boolean, while the fee and deletion flags are plain Int values.
 */
data class OrderServiceTypeData(
    val orderTypeId: Int = 0,
    val orderTypeName: String = "",
    val orderTypeSort: Int = 0,
    val orderTypeIsShow: Boolean = false,
    val orderTypeIsFee: Int = 0,
    val orderTypeCreateTime: Long = 0,
    val orderTypeCreateId: Int = 0,
    val orderTypeUpdateTime: Long = 0,
    val orderTypeUpdateId: Int = 0,
    val orderTypeChannelId: Int = 0,
    val orderTypeIsDel: Int = 0,
    val orderTypeIcon: String = ""
)
