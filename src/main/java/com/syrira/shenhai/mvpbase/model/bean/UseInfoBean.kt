/*
 * Groups user-related flags and settings around a nested UserBean; every field has a default, and
 * only user can be reassigned.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class UseInfoBean(val havaCompany: Boolean = false,
                       val remindState: Int = 0,
                       val channelName: String = "",
                       var user: UserBean = UserBean(),
                       val haveRemind: Boolean = false,
                       val mobileMhModule: Boolean = false)
