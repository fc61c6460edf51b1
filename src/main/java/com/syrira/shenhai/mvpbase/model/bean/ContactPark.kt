/*
 * Pairs a contact's phone number and name, both defaulting to empty strings.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class ContactPark(val userPhone: String = "", val userName: String = ""
)
