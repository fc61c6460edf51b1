/*
 * Receives WeChat Pay results: WeChat opens this activity with an intent, an IWXAPI instance
 * parses it, and the SDK calls back onResp. onCreate builds api and apiWater, and only apiWater
 * can carry the water recharge app id from RWaterRechargeActivity.wxAppId. onNewIntent reuses api
 * alone for later deliveries. onResp acts only on pay responses. It shows a toast per outcome, and
 * on a success flagged by ApiConfig.wxPayFrom it closes the field booking screens and opens the
 * record screen that fits the stored user's admin flag. ApiConfig.wxPayFrom is shared state that
 * is read here and reset to 0 on cancel, error and the flagged success.
 */
package com.qs.ceceppark.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.google.gson.Gson
import com.qs.ceceppark.R
import com.qs.modelmain.arouter.ARouterCenter
import com.qs.modelmain.ui.activity.needlogin.FieldDetailActivity
import com.qs.modelmain.ui.activity.needlogin.FieldOrderActivity
import com.qs.modelmain.ui.activity.needlogin.FieldOrderManagerActivity
import com.qs.modelmain.ui.activity.needlogin.FieldReserveAckActivity
import com.qs.modelmain.ui.activity.needlogin.FieldReserveActivity
import com.qs.modelmain.ui.activity.needlogin.RWaterRechargeActivity
import com.syrira.shenhai.mvpbase.extension.sharedPref
import com.syrira.shenhai.mvpbase.model.bean.UseInfoBean
import com.syrira.shenhai.mvpbase.model.http.ApiConfig
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Implements IWXAPIEventHandler so that each handleIntent call below can route the parsed request
 * or response back into onReq or onResp.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    private lateinit var api: IWXAPI
    /**
     * Differs from api only when RWaterRechargeActivity.wxAppId is non-empty; otherwise both use
     * the same app id.
     */
    private lateinit var apiWater: IWXAPI
    /**
     * Holds an empty bean until a successful payment replaces it with the user parsed from shared
     * preferences.
     */
    private var userInfoData: UseInfoBean = UseInfoBean()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wxpay_entry)

        // The launching intent goes to apiWater only when api did not handle it, so onResp runs
        // once. onNewIntent passes later intents only to api.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        val handled = api.handleIntent(intent, this)

        // The water recharge may use its own WeChat app id
        apiWater = if (RWaterRechargeActivity.wxAppId.isNotEmpty()) {
            WXAPIFactory.createWXAPI(this, RWaterRechargeActivity.wxAppId)
        } else {
            WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        }
        if (!handled) {
            apiWater.handleIntent(intent, this)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the new intent so that later getIntent calls return the newest delivery rather
        // than the launching one.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    /**
     * No incoming WeChat requests are handled; only responses matter here.
     */
    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        // Responses of any other type, or a null response, fall through without a toast and leave
        // the activity open.
        if (resp != null && resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            when (resp.errCode) {
                BaseResp.ErrCode.ERR_USER_CANCEL -> {
                    ApiConfig.wxPayFrom = 0
                    Toast.makeText(this@WXPayEntryActivity, "用户取消", Toast.LENGTH_SHORT).show()
                }
                BaseResp.ErrCode.ERR_COMM -> {
                    ApiConfig.wxPayFrom = 0
                    Toast.makeText(this@WXPayEntryActivity, "支付错误", Toast.LENGTH_SHORT).show()
                }
                BaseResp.ErrCode.ERR_OK -> {
                    // Parses the user JSON kept in shared preferences on each success, so the
                    // admin check below always sees the stored value, not a cached one.
                    userInfoData = Gson().fromJson(
                        sharedPref.userInfo,
                        UseInfoBean::class.java
                    )
                    Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show()
                    // When wxPayFrom is 1, it is reset and the field reserve, ack, detail and order
                    // screens are finished before the record screen opens with true.
                    if (ApiConfig.wxPayFrom == 1) {
                        ApiConfig.wxPayFrom = 0
                        FieldReserveAckActivity.fieldReserveAckActivity.finish()
                        FieldReserveActivity.fieldReserveActivity.finish()
                        FieldDetailActivity.fieldDetailActivity.finish()
                        // Example: a stored userIsAdmin of 1 finishes FieldOrderManagerActivity
                        // and routes to the manager record screen, while 0 or any other value
                        // finishes FieldOrderActivity and routes to the plain record screen.
                        if (userInfoData.user.userIsAdmin == 1) {
                            FieldOrderManagerActivity.fieldOrderManagerActivity.finish()
                            ARouterCenter.goFieldRecordManagerActivity(true)
                        } else {
                            FieldOrderActivity.fieldOrderActivity.finish()
                            ARouterCenter.goFieldRecordActivity(true)
                        }
                    }
                }
                else -> {
                }
            }
            // Runs for every pay response, including error codes outside the three listed ones,
            // which show no toast and leave ApiConfig.wxPayFrom unchanged.
            finish()
        }
    }
}
