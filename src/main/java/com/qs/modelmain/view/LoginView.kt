/*
 * Extends BaseView with callbacks for login data, user info, a sent code, a countdown in Long
 * seconds, and a channel-choice message.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.LoginData
import com.syrira.shenhai.mvpbase.model.bean.UseInfoBean

interface LoginView:BaseView {

    fun loginSuccess(data: LoginData)

    fun loadUserSuccess(data: UseInfoBean)

    fun sendSuccess()

    fun countdown(seconds:Long)

    fun chooseChannel(msg: String)
}
