/*
 * Robolectric tests for sign-in: choosing a park through the searchable park screen, sending a
 * code with a 60 s resend countdown, logging in and what is then stored. They also check the order
 * in which missing input is reported and how a remembered park and phone fill the form. Requests
 * are cleared before each test. All Rx hooks are reset after each test because one test replaces
 * the computation scheduler. choosePark is shared by the first two tests and leaves the login
 * screen with the park set.
 */
package com.qs.ceceppark

import android.text.Spanned
import android.widget.TextView
import com.qs.modelmain.R
import com.qs.modelmain.ui.activity.login.LoginActivity
import com.qs.modelmain.ui.activity.login.ParkChooseActivity
import com.qs.modelmain.ui.activity.main.MainActivity
import com.qs.modelthird.WebActivity
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.model.http.ApiConfig
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import kotlinx.android.synthetic.main.activity_login.*
import kotlinx.android.synthetic.main.activity_park_choose.*
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val server = StandIn.server

    @Before
    fun forgetRequests() = StandIn.reset()

    @After
    fun resetRx() = RxJavaPlugins.reset()

    private fun login() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    /** Taps the park line, picks the first park whose name holds [keyword] on the park screen. */
    private fun choosePark(login: LoginActivity, keyword: String) {
        login.tv_channel.performClick()
        val choose = started(ParkChooseActivity::class.java)
        // Before any search the park list holds two entries.
        StandIn.idleUntil { choose.rv_park.adapter?.itemCount == 2 }
        choose.et_search.setText(keyword)
        // Typing sends a search with the keyword as channelName.
        StandIn.idleUntil { StandIn.requests("findChannelListForZJN").any { it.query.contains("channelName=$keyword") } }
        // Waits until the first result's name is styled text, then checks below that it carries at
        // least one span.
        StandIn.idleUntil { (choose.rv_park.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tvName)?.text as? Spanned) != null }
        val name = choose.rv_park.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvName)
        assertTrue((name.text as Spanned).getSpans(0, name.text.length, Any::class.java).isNotEmpty())
        choose.rv_park.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Idling delivers the choice back to the login screen before the park screen's finish is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(choose.isFinishing)
    }

    @Test
    fun choosesAParkSendsACodeAndSignsIn() {
        val scheduler = TestScheduler()
        // Rx timers on the computation scheduler now move only with advanceTimeBy, which drives
        // the resend countdown.
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
        val login = login()
        choosePark(login, "星河")
        assertEquals("星河科技园", login.tv_channel.text.toString())
        assertEquals("http://park.example/media/", ApiConfig.BASE_URL)
        // Choosing the park sets the global base URL and channel id, and later requests carry
        // channelId=7.
        assertEquals(7L, ApiConfig.CHANNEL_ID)

        login.et_phone.setText("13800138000")
        login.tv_send.performClick()
        StandIn.idleUntil { ShadowToast.getTextOfLatestToast() == "发送成功" }
        val send = StandIn.requests("api/user/sendCode").single()
        assertTrue(send.query.contains("phone=13800138000") && send.query.contains("channelId=7"))
        scheduler.advanceTimeBy(1, TimeUnit.SECONDS)
        // One second in, the button shows 59S and stays disabled.
        StandIn.idleUntil { login.tv_send.text.toString() == "59S" }
        assertFalse(login.tv_send.isEnabled)
        scheduler.advanceTimeBy(59, TimeUnit.SECONDS)
        // After 60 s in all, the button text returns and the button is enabled again.
        StandIn.idleUntil { login.tv_send.text.toString() == "获取" }
        assertTrue(login.tv_send.isEnabled)

        login.et_code.setText("2468")
        login.cb_service.isChecked = true
        login.btn_login.performClick()
        StandIn.idleUntil { login.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        val request = StandIn.requests("api/user/login").single()
        assertTrue(request.query.contains("phone=13800138000") && request.query.contains("phoneCode=2468"))
        // The device id sent at login is the one kept in shared preferences.
        assertTrue(request.query.contains("deviceId=" + app.getSharedPref().deviceId))
        val pref = app.getSharedPref()
        assertEquals("tk-5f1c2a", pref.token)
        assertEquals("http://park.example/mortar/", pref.mortarUrl)
        assertEquals("http://park.example/talent", pref.talentBackUrl)
        assertTrue(pref.userInfo.contains("林晓"))
        // After login, WEB_URL is the park's media URL followed by "#/".
        assertEquals("http://park.example/media/#/", ApiConfig.WEB_URL)
    }

    @Test
    fun eachMissingPartStopsWithItsMessage() {
        val login = login()
        // A seven-digit phone is rejected before any code is sent.
        login.et_phone.setText("1380013")
        login.tv_send.performClick()
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
        login.et_phone.setText("13800138000")
        login.btn_login.performClick()
        assertEquals("请选择渠道", ShadowToast.getTextOfLatestToast())
        // Checks run in the order phone, park, code, agreement; each tap stops at the first
        // missing part, and none of them sends a request.
        choosePark(login, "园")
        Thread.sleep(850)
        login.btn_login.performClick()
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast())
        login.et_code.setText("2468")
        Thread.sleep(850)
        login.btn_login.performClick()
        assertEquals("请同意服务协议与隐私政策", ShadowToast.getTextOfLatestToast())
        assertTrue(StandIn.requests("api/user/sendCode").isEmpty() && StandIn.requests("api/user/login").isEmpty())
    }

    @Test
    fun aRememberedParkAndPhoneFillTheForm() {
        // Stored before the screen is created, so the form is filled when it opens.
        app.getSharedPref().channelData = """{"channelId":41,"channelName":"滨海创新园"}"""
        app.getSharedPref().phone = "13900139000"
        val login = login()
        assertEquals("滨海创新园", login.tv_channel.text.toString())
        assertEquals("13900139000", login.et_phone.text.toString())
        // With park and phone known, focus goes straight to the code field.
        assertTrue(login.et_code.isFocused)
        for ((link, page) in mapOf(login.tv_service to "fuwuxieyi", login.tv_yinsi to "yinsizhengce")) {
            link.performClick()
            val web = shadowOf(app).nextStartedActivity
            // Each link opens WebActivity with a page URL that differs only by the page name.
            assertEquals(WebActivity::class.java.name to "https://app.example/$page-zjn.html", web.component!!.className to web.getStringExtra("url"))
        }
    }
}
