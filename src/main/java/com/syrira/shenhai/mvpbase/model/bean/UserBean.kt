package com.syrira.shenhai.mvpbase.model.bean

/**
 * The user of UseInfoBean and UserDetail. userPostionState is compared with numbers here, unlike
 * the String of the same name in UserAuditBean.
 */
data class UserBean(
        val userName: String = "",
        val userMobile: String = "",
        val userHeadThumb: String = "",
        val companyName: String = "",
        val roleName: String = "",
        val userConfirmState: Int = 0,
        val userPostionState: Int = 0,
        val userGuardState: Int = 0,
        val userIsAdmin: Int = 0,
        val userAdminId: Int = 0,
        val userCompanyId: Int = 0
)
