/*
 * Drives WXPayEntryActivity under Robolectric with WeChat responses, given straight to onResp or
 * through a recorded WeChat intent. Each test then reads the latest toast, whether the screen is
 * finishing, which screen it started, and the static ApiConfig.wxPayFrom flag. The flag is shared,
 * so each test sets it before every payment whose branch depends on it.
 */
package com.qs.ceceppark

import android.app.Activity
import android.os.Bundle
import com.qs.ceceppark.wxapi.WXPayEntryActivity
import com.qs.modelmain.ui.activity.needlogin.FieldDetailActivity
import com.qs.modelmain.ui.activity.needlogin.FieldOrderManagerActivity
import com.qs.modelmain.ui.activity.needlogin.FieldReserveAckActivity
import com.qs.modelmain.ui.activity.needlogin.FieldReserveActivity
import com.syrira.shenhai.mvpbase.model.http.ApiConfig
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * WeChat's pay callback. After a field payment WXPayEntryActivity finishes the field booking screens.
 */
@RunWith(RobolectricTestRunner::class)
class WXPayEntryTest {
    /** Opens the callback screen as WeChat does and hands it [resp]. */
    private fun answer(resp: BaseResp): Activity {
        val activity = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
        // Calls onResp directly, which skips the SDK's intent handling; the second test goes
        // through that handling instead.
        activity.onResp(resp)
        return activity
    }

    private fun pay(errCode: Int) = answer(PayResp().also { it.errCode = errCode })

    @Test
    fun cancelFailureAndSuccessEachTakeTheirBranch() {
        Session.signIn()
        // Each failing branch puts wxPayFrom back to 0, so it is set to 1 again before the next
        // branch to see that reset.
        ApiConfig.wxPayFrom = 1
        assertTrue(pay(BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing)
        assertEquals("用户取消" to 0, ShadowToast.getTextOfLatestToast() to ApiConfig.wxPayFrom)
        ApiConfig.wxPayFrom = 1
        assertTrue(pay(BaseResp.ErrCode.ERR_COMM).isFinishing)
        assertEquals("支付错误" to 0, ShadowToast.getTextOfLatestToast() to ApiConfig.wxPayFrom)
        // wxPayFrom is still 0 from the error branch, so this success is not a field payment: it
        // shows a toast and starts no screen.
        assertTrue(pay(BaseResp.ErrCode.ERR_OK).isFinishing)
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)
        // A login response is not a payment, so the screen stays open.
        assertFalse(answer(SendAuth.Resp()).isFinishing)
    }

    @Test
    fun aPayResultFromWeChatIsAnsweredOnce() {
        // PayResp.toBundle writes the response in the form a WeChat intent carries.
        val resp = Bundle().also { PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL }.toBundle(it) }
        // send starts the named activity; Robolectric only records that intent, and the test takes
        // it back to build the screen.
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName; targetClassName = WXPayEntryActivity::class.java.name; content = "weixin://sendresp"
            bundle = resp.apply { putString("wx_token_key", "com.tencent.mm.openapi.token") }
        })
        Robolectric.buildActivity(WXPayEntryActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // setup() takes the screen through create, start and resume, so a count of one shows the
        // response is handled once over that lifecycle.
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun aFieldPaymentClosesTheBookingScreensAndOpensTheManagersRecords() {
        Session.signIn()
        // get() without setup() only constructs each screen; only these static fields tie them to
        // the pay screen here.
        val ack = Robolectric.buildActivity(FieldReserveAckActivity::class.java).get().also { FieldReserveAckActivity.fieldReserveAckActivity = it }
        val reserve = Robolectric.buildActivity(FieldReserveActivity::class.java).get().also { FieldReserveActivity.fieldReserveActivity = it }
        val detail = Robolectric.buildActivity(FieldDetailActivity::class.java).get().also { FieldDetailActivity.fieldDetailActivity = it }
        val fields = Robolectric.buildActivity(FieldOrderManagerActivity::class.java).get().also { FieldOrderManagerActivity.fieldOrderManagerActivity = it }
        val screens = listOf(ack, reserve, detail, fields)
        ApiConfig.wxPayFrom = 1
        pay(BaseResp.ErrCode.ERR_OK)
        assertTrue(screens.all { it.isFinishing })
        val records = shadowOf(app).nextStartedActivity
        // The manager screen that was just finished is opened again, this time with isRecord set.
        assertEquals(fields.javaClass.name, records.component!!.className)
        assertTrue(records.getBooleanExtra("isRecord", false))
        // A later payment is not taken for a field payment
        assertEquals(0, ApiConfig.wxPayFrom)
    }
}
