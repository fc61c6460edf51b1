/*
 * An order's detail: the ServiceDest itself, its type name, OrderHandle1 rows and ChargeBean
 * charges.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class ServiceDestDetailData(
        val orderService: ServiceDest = ServiceDest(),
        val orderTypeName: String = "",
        val dsList: List<OrderHandle1> = emptyList(),
        val chargeList: List<ChargeBean> = emptyList()
)
