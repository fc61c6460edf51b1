/*
 * One contact entry of ContactPhoneData: id, name and phone.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class ContactPhone(
        val contactInformationId: Int = 0,
        val contactInformationPhone: String = "",
        val contactInformationName: String = ""
)
