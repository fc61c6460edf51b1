/*
 * What a login returns: token, mobile, user id, role name and three state codes.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class LoginData(
        val userToken: String = "",
        val userMobile: String = "",
        val userConfirmState: Int = 0,
        val userId: Int = 0,
        val roleName: String = "",
        val userPostionState: Int = 0,
        val isLogin: Int = 0
)
