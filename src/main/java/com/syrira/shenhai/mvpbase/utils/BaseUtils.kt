/*
 * Each intent carries FLAG_ACTIVITY_NEW_TASK, so these helpers also work from an application
 * context.
 */
package com.syrira.shenhai.mvpbase.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.syrira.shenhai.mvpbase.App
import com.syrira.shenhai.mvpbase.extension.getSharedPref

/**
 * 通用操作：打电话、发短信、清除登录信息
 */
object BaseUtils {

    fun Call(phone: String, context: Context) {
        // ACTION_DIAL only fills in the dialer; the user still places the call.
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun sendSMS(phone: String, context: Context) {
        context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$phone")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * 退出登录：清除会话与用户信息。The park and the phone stay, so the login form is filled again.
     */
    fun clean() {
        // Once the token is "", HttpModule sends an empty parkToken header; the channel, the base
        // URL and ApiConfig are left as they are.
        val pref = App.getInstance().getSharedPref()
        pref.token = ""
        pref.userId = 0
        pref.userInfo = ""
        pref.userType = ""
        pref.userConfirmState = 0
        pref.userPostionState = 0
        pref.indexData = ""
        pref.serviceCenter = ""
    }
}
