/*
 * A list of OrderHandle0 with total, oders, expired, week-finished and month-finished counts.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class OrderHandle0Data(
        val total: Int = 0,
        val oders: Int = 0,
        val expiredNum: Int = 0,
        val weekFinish: Int = 0,
        val monthFinish: Int = 0,
        val list: List<OrderHandle0> = emptyList()
)
