/*
 * A named group of services, holding its list of ServiceBean entries.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class ServiceData(
        val serviceName: String = "",
        val list: List<ServiceBean> = emptyList()
)
