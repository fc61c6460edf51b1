/*
 * Contact entries with a total count rather than a page count.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class ContactPhoneData(
        val total: Int = 0,
        val partList: List<ContactPhone> = emptyList()
)
