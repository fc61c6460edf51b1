/*
 * Immutable holder for one user's name, company, mobile number, address and ids.
 */
package com.syrira.shenhai.mvpbase.model.bean

/**
 * userPostionState defaults to the string "3". Every other field defaults to empty or zero.
 */
data class OrderServiceUserDetail(
    val osUserName: String = "",
    val userCompanyName: String = "",
    val userMobile: String = "",
    val userPostionState: String = "3",
    val osCompanyAddress: String = "",
    val osCompanyId: Int = 0,
    val userAdminId: Int = 0
)
