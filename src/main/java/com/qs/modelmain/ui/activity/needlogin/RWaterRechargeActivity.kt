/*
 * Keeps a process-wide, mutable WeChat AppId for water recharge in its companion object.
 */
package com.qs.modelmain.ui.activity.needlogin

import android.app.Activity

/**
 * 水费充值：充值可用自己的微信 AppId，微信支付回调据此建立接口
 */
class RWaterRechargeActivity : Activity() {
    companion object {
        // 充值所用的微信 AppId，未设置时为空
        var wxAppId = ""
    }
}
