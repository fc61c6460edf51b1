package com.qs.ceceppark

import android.app.Activity
import com.syrira.shenhai.mvpbase.model.http.ApiConfig
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * WeChat's pay callback. WXPayEntryActivity finishes the field booking screens after a field payment,
 * so it joins the build together with them; until then these tests are skipped.
 */
@RunWith(RobolectricTestRunner::class)
class WXPayEntryTest {
    private fun type(name: String) = try {
        Class.forName(name).asSubclass(Activity::class.java)
    } catch (e: ClassNotFoundException) {
        null
    }

    private val entry = type("com.qs.ceceppark.wxapi.WXPayEntryActivity")

    /** Opens the callback screen as WeChat does and hands it [resp]. */
    private fun answer(resp: BaseResp): Activity {
        assumeTrue(entry != null)
        val activity = Robolectric.buildActivity(entry!!).setup().get()
        (activity as IWXAPIEventHandler).onResp(resp)
        return activity
    }

    private fun pay(errCode: Int) = answer(PayResp().also { it.errCode = errCode })

    @Test
    fun cancelFailureAndSuccessEachTakeTheirBranch() {
        Session.signIn()
        ApiConfig.wxPayFrom = 1
        assertTrue(pay(BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing)
        assertEquals("用户取消" to 0, ShadowToast.getTextOfLatestToast() to ApiConfig.wxPayFrom)
        ApiConfig.wxPayFrom = 1
        assertTrue(pay(BaseResp.ErrCode.ERR_COMM).isFinishing)
        assertEquals("支付错误" to 0, ShadowToast.getTextOfLatestToast() to ApiConfig.wxPayFrom)
        assertTrue(pay(BaseResp.ErrCode.ERR_OK).isFinishing)
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertFalse(answer(SendAuth.Resp()).isFinishing)
    }

    @Test
    fun aFieldPaymentClosesTheBookingScreensAndOpensTheManagersRecords() {
        Session.signIn()
        val screens = listOf("FieldReserveAckActivity", "FieldReserveActivity", "FieldDetailActivity", "FieldOrderManagerActivity").map {
            val screen = type("com.qs.modelmain.ui.activity.needlogin.$it") ?: return assumeTrue(false)
            Robolectric.buildActivity(screen).get().also { a -> screen.getField(it.replaceFirstChar(Char::lowercaseChar)).set(null, a) }
        }
        ApiConfig.wxPayFrom = 1
        pay(BaseResp.ErrCode.ERR_OK)
        assertTrue(screens.all { it.isFinishing })
        val records = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(screens.last().javaClass.name, records.component!!.className)
        assertTrue(records.getBooleanExtra("isRecord", false))
    }
}
