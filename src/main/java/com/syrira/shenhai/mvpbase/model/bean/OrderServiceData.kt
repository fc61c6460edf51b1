package com.syrira.shenhai.mvpbase.model.bean

/**
 * One page of the user's own property service orders.
 */
data class OrderServiceData(
        val totalPage: Int = 0,
        val list: List<OrderService> = emptyList()
)
