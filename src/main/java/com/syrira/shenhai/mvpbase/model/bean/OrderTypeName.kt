package com.syrira.shenhai.mvpbase.model.bean

/**
 * The order types that the service workbench filters by.
 */
data class OrderTypeName(
        val list: List<OrderServiceTypeData> = emptyList()
)
