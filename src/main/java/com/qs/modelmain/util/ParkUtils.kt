package com.qs.modelmain.util

import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import cn.jpush.android.api.JPushInterface
import com.syrira.shenhai.mvpbase.App

/**
 * 园区通用工具
 */
object ParkUtils {
    /** RxBus 事件码：选定了园区，事件内容为园区的 JSON */
    const val CHOOSE_CHANNEL = 1001

    /**
     * 11 位、以 1 开头的手机号
     */
    fun isPhone(phone: String): Boolean = Regex("^1\\d{10}$").matches(phone)

    fun getResourcesColor(context: Context, colorId: Int): Int = ContextCompat.getColor(context, colorId)

    /**
     * 高亮 text 中出现的每一处 keyword
     */
    fun matcherSearchTitle(color: Int, text: String, keyword: String): SpannableString {
        val span = SpannableString(text)
        if (keyword.isEmpty()) return span
        var start = text.indexOf(keyword)
        while (start >= 0) {
            span.setSpan(ForegroundColorSpan(color), start, start + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = text.indexOf(keyword, start + keyword.length)
        }
        return span
    }

    /**
     * 以手机号作为推送别名
     */
    fun addAlias(alias: String) {
        JPushInterface.setAlias(App.getInstance(), 0, alias)
    }
}
