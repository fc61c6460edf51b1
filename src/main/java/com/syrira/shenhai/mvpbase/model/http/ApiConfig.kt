/*
 * Holds the current channel's addresses in mutable fields and builds H5 page addresses from them.
 * Every H5 builder except getShareWebUrl funnels into getFullH5Url, which appends the stored login
 * token and phone from SharedPref plus CHANNEL_ID. getShareWebUrl adds only the type and the park,
 * with no token.
 */
package com.syrira.shenhai.mvpbase.model.http

import android.content.Context
import com.syrira.shenhai.mvpbase.extension.getSharedPref

/**
 * 当前渠道的地址。登录或切换渠道时改写，App 启动时从本地存储恢复。
 */
object ApiConfig {
    // Until a channel is chosen, requests go to the user centre that lists the channels.
    var BASE_URL = "http://user-center.example/"
    /**
     * Stays -1 until a channel is set; HttpModule sends it as the channelId header on every
     * request.
     */
    var CHANNEL_ID: Long = -1
    var WEB_URL = ""
    var COMPANY_URL = ""
    // 新版本安装包地址
    var URL_DOWNLOAD = ""
    // 微信支付的来源：1 为场地预约
    var wxPayFrom = 0

    /**
     * H5 页面地址：页面路径之后带上登录令牌、平台、手机号与园区
     */
    fun getFullH5Url(context: Context, url: String): String {
        val pref = context.getSharedPref()
        // For "p/list" with CHANNEL_ID 7 this yields
        // "p/list?parkToken=<token>&platform=Android&phone=<phone>&parkId=7"; a url that already
        // holds "?" is joined with "&" instead.
        return url + (if (url.contains("?")) "&" else "?") + "parkToken=" + pref.token + "&platform=Android&phone=" + pref.phone + "&parkId=" + CHANNEL_ID
    }

    fun getH5Url(context: Context, path: String) = getFullH5Url(context, WEB_URL + path)

    fun getBaseH5Url(context: Context, path: String) = getFullH5Url(context, BASE_URL + path)

    fun getCompanyH5Url(context: Context, path: String) = getFullH5Url(context, COMPANY_URL + path)

    fun getSafeH5Url(context: Context, path: String) = getFullH5Url(context, context.getSharedPref().safeProductUrl + path)

    /**
     * 需要用户身份的 H5 页面：再带上用户 id
     */
    fun getUserInfoUrl(context: Context, url: String) = getFullH5Url(context, url) + "&userId=" + context.getSharedPref().userId

    fun getUserInfoAssesUrl(context: Context, url: String) = getUserInfoUrl(context, url)

    /**
     * 分享出去的页面，无需登录
     */
    fun getShareWebUrl(type: String) = WEB_URL + "share?type=" + type + "&parkId=" + CHANNEL_ID
}
