package com.syrira.shenhai.mvpbase.model.bean

/**
 * One page of the service workbench's orders.
 */
data class ServiceDestData(
        val totalPage: Int = 0,
        val list: List<ServiceDest> = emptyList()
)
