/*
 * WeChat Pay app parameters: app, partner and prepay ids, nonce, timestamp and signature.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class FieldWxPayData(
        val appid: String = "",
        val partnerid: String = "",
        val prepayid: String = "",
        val noncestr: String = "",
        val timestamp: String = "",
        val sign: String = ""
)
