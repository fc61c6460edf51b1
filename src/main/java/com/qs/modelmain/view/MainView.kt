/*
 * Extends BaseView with callbacks for user info, login data, a channel-choice message and an
 * AppUpdate.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.AppUpdate
import com.syrira.shenhai.mvpbase.model.bean.LoginData
import com.syrira.shenhai.mvpbase.model.bean.UseInfoBean

interface MainView:BaseView {

    fun loadSuccess(data: UseInfoBean)

    fun loginSuccess(data: LoginData)

    /**
     * This callback receives only a message string, with no channel data.
     */
    fun chooseChannel(msg: String)

    fun getAppVersionSuccess(data : AppUpdate)
}
