/*
 * Exercises the web screen and the screens reached from the main screen's my tab, each built under
 * Robolectric from the intent the app started. The web tests drive WebActivity through its WebView
 * shadow: the chrome and view clients, the JavaScript bridge registered under the name test, and
 * the location and key handling. The my-tab tests go through fromMyTab, which opens the main
 * screen, switches to page 3 and returns the intent its tap starts. open then checks that the
 * intent targets the expected class before building it. Every MsgEvent posted on RxBus during a
 * test lands in events, so tests can assert exactly which events a screen sent.
 */
package com.qs.ceceppark

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.support.v7.app.AlertDialog
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.modelmain.R
import com.qs.modelmain.arouter.ARouterCenter
import com.qs.modelmain.arouter.ARouterConfig
import com.qs.modelmain.ui.activity.login.LoginActivity
import com.qs.modelmain.ui.activity.main.MainActivity
import com.qs.modelmain.ui.activity.needlogin.MsgDetailActivity
import com.qs.modelmain.ui.activity.needlogin.MyMsgActivity
import com.qs.modelmain.ui.activity.needlogin.ParkBrainActivity
import com.qs.modelmain.ui.activity.needlogin.PersonMsgActivity
import com.qs.modelmain.ui.activity.needlogin.SettingActivity
import com.qs.modelmain.ui.activity.needlogin.ShareActivity
import com.qs.modelmain.util.DateUtils
import com.qs.modelthird.ProgressView
import com.qs.modelthird.WebActivity
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.model.helper.MsgEvent
import com.syrira.shenhai.mvpbase.model.helper.RxBus
import kotlinx.android.synthetic.main.activity_main.vp_main
import kotlinx.android.synthetic.main.activity_msg_detail.tv_msg
import kotlinx.android.synthetic.main.activity_msg_detail.tv_right
import kotlinx.android.synthetic.main.activity_msg_detail.tv_time
import kotlinx.android.synthetic.main.activity_my_msg.rv_list
import kotlinx.android.synthetic.main.activity_park_brain.tv_car_count
import kotlinx.android.synthetic.main.activity_park_brain.tv_company_count
import kotlinx.android.synthetic.main.activity_park_brain.tv_person_count
import kotlinx.android.synthetic.main.activity_park_brain.tv_visitor_count
import kotlinx.android.synthetic.main.activity_person_msg.ll_head
import kotlinx.android.synthetic.main.activity_person_msg.ll_name
import kotlinx.android.synthetic.main.activity_person_msg.tv_company
import kotlinx.android.synthetic.main.activity_person_msg.tv_name
import kotlinx.android.synthetic.main.activity_person_msg.tv_phone
import kotlinx.android.synthetic.main.activity_setting.btn_login_out
import kotlinx.android.synthetic.main.activity_setting.msgSwitch
import kotlinx.android.synthetic.main.activity_setting.tv_about
import kotlinx.android.synthetic.main.activity_setting.tv_help
import kotlinx.android.synthetic.main.activity_share.iv_code
import kotlinx.android.synthetic.main.activity_share.tv_share
import kotlinx.android.synthetic.main.activity_web.cl_loading
import kotlinx.android.synthetic.main.activity_web.ivShare
import kotlinx.android.synthetic.main.activity_web.ll_layout
import kotlinx.android.synthetic.main.activity_web.toolbar
import kotlinx.android.synthetic.main.activity_web.tv_title
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The device's media provider, as far as a scan of a new file goes: it answers with the file's content Uri. */
class MediaScan : ContentProvider() {
    /**
     * Whatever method or arg is asked for, the answer is a bundle holding one content Uri under
     * EXTRA_STREAM. The file chooser test registers this provider under MediaStore.AUTHORITY.
     */
    override fun call(method: String, arg: String?, extras: Bundle?) =
            Bundle().apply { putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/8")) }

    override fun onCreate() = true
    /**
     * Every other operation finds, inserts and changes nothing: null results and zero rows.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class MyScreensTest {
    /**
     * JUnit builds a new MyScreensTest for each test, so this list starts empty every time and
     * holds only that test's events.
     */
    private val events = ArrayList<MsgEvent>()
    /**
     * Set only by fromMyTab; a test that checks main, such as the logout, must have opened the
     * screen through it first.
     */
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        StandIn.reset()
        LostRoutes.requests.clear()
        // Subscribing before any screen opens is what lets the single() and size checks on events
        // count everything a screen posts.
        RxBus.toObservable(MsgEvent::class.java).subscribe { events.add(it) }
    }

    private inline fun <reified T : Activity> open(intent: Intent): T {
        // A route to the wrong screen fails here, naming both classes, instead of building an
        // activity the intent wasn't meant for. An intent with no component fails through !!.
        assertEquals(T::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /**
     * Each call takes the next start off the application's queue, or null when none is left.
     */
    private fun started() = shadowOf(app).nextStartedActivity

    /** Taps [id] on the my tab of the main screen: the screen that it starts. */
    private fun fromMyTab(id: Int): Intent {
        main = MainScreen.open()
        // Page 3 is the my tab, the one holding the tapped ids.
        main.vp_main.currentItem = 3
        // Starts queued while the screen opened are dropped, so started() returns the one this tap
        // causes.
        shadowOf(app).clearNextStartedActivities()
        main.findViewById<View>(id).performClick()
        return started()
    }

    @Test
    fun theWebViewLoadsItsPageShowsItsTitleAndShares() {
        val url = "http://park.example/media/#/noticeDetail?parkNoticeId=5"
        ARouterCenter.goWebActivity(url, 0, true)
        val web = open<WebActivity>(started())
        val page = web.mWebView!!.view as android.webkit.WebView
        // The page loads the url exactly as routed, fragment and query included.
        assertEquals(url, shadowOf(page).lastLoadedUrl)

        val chrome = shadowOf(page).webChromeClient!!
        // The chrome client is called directly as the page would call it; at 40 the progress bar
        // shows and holds that value.
        chrome.onProgressChanged(page, 40)
        val progress = web.ll_layout.getChildAt(0) as ProgressView
        assertEquals(View.VISIBLE, progress.visibility)
        assertEquals(40, progress.getProgress())
        chrome.onReceivedTitle(page, "园区通知")
        chrome.onProgressChanged(page, 100)
        // The main looper is moved 200 ms ahead, so work the screen posted with a delay up to that
        // long has run before the loading views are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals("园区通知", web.tv_title.text.toString())
        assertEquals(View.GONE, web.cl_loading.visibility)
        assertEquals(View.GONE, progress.visibility)

        // The page hands what to share to the app, then the share button shares it
        (shadowOf(page).getJavascriptInterface("test") as WebActivity.AndroidToJs).ShareCode("园区通知", "停水通知", "", url)
        web.ivShare.performClick()
        pickFirstShareApp()

        // Pay links: WeChat's pay page gets the merchant's Referer, an app link goes to its app, a picture opens in a new web view
        val client = shadowOf(page).webViewClient!!
        // The pay page is taken over by the app, which reloads it with a Referer header naming the
        // merchant's address.
        assertTrue(client.shouldOverrideUrlLoading(page, "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=wx1"))
        assertEquals("http://merchant.example", shadowOf(page).lastAdditionalHttpHeaders["Referer"])
        // A non-http scheme is handed to the system as an intent carrying the same Uri.
        client.shouldOverrideUrlLoading(page, "weixin://wap/pay?prepayid=wx1")
        assertEquals(Uri.parse("weixin://wap/pay?prepayid=wx1"), started().data)
        // A picture link opens another WebActivity whose web view loads the picture's address.
        client.shouldOverrideUrlLoading(page, "http://park.example/media/a.png")
        assertEquals("http://park.example/media/a.png", open<WebActivity>(started()).mWebView!!.url)

        // The file chooser takes a photo or picks a picture, and hands it to the page
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The capture intent has to resolve to some activity, so a camera app is registered with
        // the package manager.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.camera"; name = "Camera" } })
        // The device's media provider gives the camera's output file a content Uri
        Robolectric.setupContentProvider(MediaScan::class.java, MediaStore.AUTHORITY)
        // The lambda is the ValueCallback the page would pass; chosen records what it last
        // received.
        var chosen: Array<Uri>? = null
        chrome.onShowFileChooser(page, { chosen = it }, null)
        // The chooser is started for a result as an ACTION_CHOOSER intent.
        val chooser = shadowOf(web).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        val picked = Uri.parse("content://media/external/images/media/7")
        // A result carrying a data Uri reaches the page as a one-element array with that Uri.
        shadowOf(web).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(picked))
        assertEquals(listOf(picked), chosen!!.toList())
        // Cancelled, the chooser hands the page nothing
        chrome.onShowFileChooser(page, { chosen = it }, null)
        // chosen still holds the earlier pick here, so assertNull passes only if the callback
        // really is called with null.
        shadowOf(web).receiveResult(shadowOf(web).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertNull(chosen)
    }

    /**
     * Returns the controller, not the activity, so a test can destroy the screen later.
     */
    private fun web() = Robolectric.buildActivity(WebActivity::class.java, Intent(app, WebActivity::class.java).putExtra("url", "https://park.example/media/")).setup()
    /**
     * Both extensions reach into the activity's wrapped web view; bridge is the object the page
     * sees under the name test.
     */
    private val WebActivity.page get() = mWebView!!.view as android.webkit.WebView
    private val WebActivity.bridge get() = shadowOf(page).getJavascriptInterface("test") as WebActivity.AndroidToJs

    @Test
    fun theWebPageLoadsNoInsecureContent() =
            assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, web().get().page.settings.mixedContentMode)

    @Test
    fun theWebPageGetsThePositionOnlyWhenTheUserAllows() {
        var allowed: Boolean? = null
        // The prompt shows a dialog and answers nothing yet, so allowed stays null until the user
        // chooses.
        shadowOf(web().get().page).webChromeClient!!.onGeolocationPermissionsShowPrompt("https://park.example") { _, allow, _ -> allowed = allow }
        assertNull(allowed)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The permission answer reaches the callback only once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, allowed)
    }

    @Test
    fun onlyTheBackKeyClosesTheWebPage() {
        val web = web().get()
        // A volume key goes through onKeyDown without closing the page; only back finishes it.
        web.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))
        assertFalse(web.isFinishing)
        web.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(web.isFinishing)
    }

    @Test
    fun theThemeColourFromTheBridgeThreadColoursTheToolbar() {
        val web = web().get()
        var error: Throwable? = null
        // Both calls come from a worker thread, as JavaScript bridge calls do, and the second
        // colour has only five hex digits. Any throw is kept in error, and join() waits for the
        // thread before the checks.
        Thread { try { web.bridge.themeColor("#336699"); web.bridge.themeColor("#33669") } catch (e: Throwable) { error = e } }.apply { start(); join() }
        // Running the main looper lets any work the bridge posted there take effect.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(error)
        // The toolbar keeps the valid colour: the invalid second call neither throws nor replaces
        // it.
        assertEquals(Color.parseColor("#336699"), (web.toolbar.background as ColorDrawable).color)
    }

    @Test
    fun thePositionStopsItsLocationUpdatesAfterAFixAndWhenThePageCloses() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        // Both providers are switched on so GetPosition can ask each of them.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        val web = web()
        // GetPosition registers location listeners, and the network one is checked to exist.
        web.get().bridge.GetPosition()
        assertFalse(locations.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty())
        // One GPS fix, once the looper runs, removes the GPS listeners.
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty())
        // Destroying the screen removes every listener still registered, the network one included.
        web.destroy()
        assertTrue(locations.locationUpdateListeners.isEmpty())
    }

    @Test
    fun settingsSwitchPushOpenHelpAndLogOut() {
        val intent = fromMyTab(R.id.settingLl)
        var setting = open<SettingActivity>(intent)
        // Push starts switched on.
        assertTrue(setting.msgSwitch.isChecked)
        setting.msgSwitch.performClick()
        // Each open builds a fresh SettingActivity from the same intent, so the switch state it
        // shows must have been stored, not just kept in the old view.
        setting = open(intent)
        assertFalse(setting.msgSwitch.isChecked)
        setting.msgSwitch.performClick()
        assertTrue(open<SettingActivity>(intent).msgSwitch.isChecked)

        // Help and about are tapped on the second settings screen. Help opens a web page whose url
        // carries the session's park token.
        setting.tv_help.performClick()
        assertTrue(started().getStringExtra("url")!!.startsWith("http://park.example/media/#/useHelp?parkToken=tk-5f1c2a"))
        setting.tv_about.performClick()
        // The about route is read from LostRoutes and must be the only one recorded.
        assertEquals("/main/aboutUs", LostRoutes.requests.single().path)

        // Logging out finishes both the settings and the main screen, empties the stored token and
        // starts the login screen.
        setting.btn_login_out.performClick()
        assertTrue(setting.isFinishing && main.isFinishing)
        assertEquals("", app.getSharedPref().token)
        assertEquals(LoginActivity::class.java.name, started().component!!.className)
    }

    @Test
    fun shareDrawsTheDownloadLinkAsAQRCode() {
        val share = open<ShareActivity>(fromMyTab(R.id.shareLl))
        // The QR image, read back, gives the app's download address.
        assertEquals("http://park.example/media/app/qs_park.apk", qrText(share.iv_code))
        share.tv_share.performClick()
        pickFirstShareApp()
    }

    @Test
    fun theProfileChangesTheNameAndTheHead() {
        val person = open<PersonMsgActivity>(fromMyTab(R.id.topMsgCtl))
        // The wait ends on the company name; the name and phone are checked once it shows.
        StandIn.idleUntil { person.tv_company.text.toString() == "星河智能科技有限公司" }
        assertEquals("林晓", person.tv_name.text.toString())
        assertEquals("13800138000", person.tv_phone.text.toString())

        person.ll_name.performClick()
        val name = ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_name)
        // An empty name only raises a toast and sends no update request, which the single() below
        // confirms.
        name.setText("")
        tapDialog(R.id.btn_sure)
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast())
        name.setText("林晓雨")
        // Real time is let pass before the same button is tapped again.
        Thread.sleep(850)
        tapDialog(R.id.btn_sure)
        StandIn.idleUntil { person.tv_name.text.toString() == "林晓雨" }
        // The query carries the user id, the new name and the company id together.
        assertEquals("userId=1024&userName=林晓雨&userCompanyId=301", StandIn.requests("api/myData/updateMyData").single().query)
        // Saving the name posts exactly one change event, with code 1003.
        assertEquals(MsgEvent("change", 1003), events.single())

        person.ll_head.performClick()
        // Tapping the head starts a picture pick, and the request pickPicture returns carries an
        // ACTION_GET_CONTENT intent.
        assertEquals(Intent.ACTION_GET_CONTENT, pickPicture(person).intent.action)
        // The second event follows the head change, and the requests are read only after it.
        StandIn.idleUntil { events.size == 2 }
        // The newest PUT on the server is the picture upload.
        val put = StandIn.server.requests().last { it.method == "PUT" }
        val head = StandIn.requests("api/myData/updateMyHeadThumb").single().query
        assertTrue(StandIn.requests("api/systemOss/systemOssByUrl").single().query.contains("url=http://park.example/media"))
        // The head thumb url is the storage base joined with the file name the upload used, so the
        // two requests must name the same file.
        assertEquals("userId=1024&userHeadThumbFile=http://oss.example/park/" + put.path.substringAfterLast('/'), head)
        assertTrue(put.path.endsWith(".jpg"))
    }

    @Test
    fun myMessagesOpenReadAndDelete() {
        val list = open<MyMsgActivity>(fromMyTab(R.id.tvMyMsg))
        list.rv_list.tapRow(0)
        // Tapping the first message starts the detail screen, built here from the recorded intent.
        val detail = open<MsgDetailActivity>(started())
        assertEquals("您的访客王磊已到达园区东门。", detail.tv_msg.text.toString())
        // Formatting the expected text with DateUtils keeps the check independent of the machine's
        // time zone.
        assertEquals(DateUtils.getYearMonthDayHourMinute(1716170400000), detail.tv_time.text.toString())
        // Opening the detail posts a single msg event with code 1003 and asks the server for
        // message 8101.
        StandIn.idleUntil { events.isNotEmpty() }
        assertEquals(MsgEvent("msg", 1003), events.single())
        assertEquals("messageId=8101", StandIn.requests("api/myMessage/messageDetail").single().query)

        // tv_right deletes the message: a toast, a msg event with code 1006, a delete request for
        // the same id, and the detail closes.
        detail.tv_right.performClick()
        StandIn.idleUntil { detail.isFinishing }
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        assertEquals(MsgEvent("msg", 1006), events.last())
        assertEquals("messageId=8101", StandIn.requests("api/myMessage/deleteMessage").single().query)
        // The list asks for its messages a second time after the delete.
        StandIn.idleUntil { StandIn.requests("api/myMessage/messageList").size == 2 }
    }

    @Test
    fun theParkBrainShowsTheParkFigures() {
        Session.signIn()
        // The park brain is reached by route after signing in, not from a tab.
        ARouter.getInstance().build(ARouterConfig.NEED_PARK_BRAIN).navigation()
        val brain = open<ParkBrainActivity>(started())
        // The test waits on the company count, then reads the other three counts.
        StandIn.idleUntil { brain.tv_company_count.text.toString() == "126" }
        assertEquals(listOf("3580", "214", "97"), listOf(brain.tv_person_count, brain.tv_visitor_count, brain.tv_car_count).map { it.text.toString() })
    }
}
