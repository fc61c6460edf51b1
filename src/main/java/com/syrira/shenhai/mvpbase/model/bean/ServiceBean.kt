/*
 * One service entry: id, name, icon, type, state, an isUrl number and a serviceUrl string.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class ServiceBean(
        val serviceId: String = "",
        val serviceName: String = "",
        val serviceIcon: String = "",
        val serviceType: Int = 0,
        val serviceState: Int = 0,
        val isUrl: Int = 0,
        val serviceUrl: String = ""
)
