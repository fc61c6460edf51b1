/*
 * A service contact: a telephone number and the name of the service.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class ServicePhone(
        val serveContactTelephone: String = "",
        val serveName: String = ""
)
