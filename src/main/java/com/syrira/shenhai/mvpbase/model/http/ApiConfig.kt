package com.syrira.shenhai.mvpbase.model.http

/**
 * 当前渠道的地址。登录或切换渠道时改写，App 启动时从本地存储恢复。
 */
object ApiConfig {
    // Until a channel is chosen, requests go to the user centre that lists the channels.
    var BASE_URL = "http://user-center.example/"
    var CHANNEL_ID: Long = -1
    var WEB_URL = ""
    var COMPANY_URL = ""
}
