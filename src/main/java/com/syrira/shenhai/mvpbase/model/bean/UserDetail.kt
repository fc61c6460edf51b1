/*
 * Wraps one UserBean, which defaults to a UserBean whose fields are all defaults.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class UserDetail(
        val user: UserBean = UserBean()
)
