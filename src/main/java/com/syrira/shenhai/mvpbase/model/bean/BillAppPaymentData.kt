package com.syrira.shenhai.mvpbase.model.bean

/**
 * 说明：APP支付
 */

data class BillAppPaymentData(
    val appid: String = "",
    val billId: String = "",
    val sign: String="",
    val prepayid: String = "",
    val partnerid: String = "",
    val noncestr: String = "",
    val timestamp: String = "")
