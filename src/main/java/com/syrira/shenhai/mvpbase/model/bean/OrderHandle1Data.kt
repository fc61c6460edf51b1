/*
 * OrderHandle1 entries with a total count.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class OrderHandle1Data(
        val total: Int = 0,
        val list: List<OrderHandle1> = emptyList()
)
