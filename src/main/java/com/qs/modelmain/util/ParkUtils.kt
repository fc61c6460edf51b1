package com.qs.modelmain.util

import android.content.Context
import android.support.v4.content.ContextCompat
import cn.jpush.android.api.JPushInterface
import com.syrira.shenhai.mvpbase.App

/**
 * 园区通用工具
 */
object ParkUtils {

    /**
     * 11 位、以 1 开头的手机号
     */
    fun isPhone(phone: String): Boolean = Regex("^1\\d{10}$").matches(phone)

    fun getResourcesColor(context: Context, colorId: Int): Int = ContextCompat.getColor(context, colorId)

    /**
     * 以手机号作为推送别名
     */
    fun addAlias(alias: String) {
        JPushInterface.setAlias(App.getInstance(), 0, alias)
    }
}
