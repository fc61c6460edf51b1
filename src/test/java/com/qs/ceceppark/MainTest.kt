/*
 * Drives the main screen under Robolectric and checks what it shows and where its taps lead.
 * Request counts are read from StandIn, and routed extras are read back through lost(). Each test
 * opens the screen through main(), which waits until the home data has both been requested and
 * drawn, so no assertion races the loading. Requests and recorded routes are cleared before each
 * test, which is what lets checks such as exactly one apk request hold. Permissions, notification
 * settings and shared preferences are set around the open to steer the screen into the case under
 * test.
 */
package com.qs.ceceppark

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import android.os.Process
import android.support.design.widget.TabLayout
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.qs.modelmain.R
import com.qs.modelmain.ui.activity.login.ParkChooseActivity
import com.qs.modelmain.ui.activity.main.MainActivity
import com.qs.modelmain.util.DateUtils
import com.qs.modelthird.ProgressView
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.model.http.ApiConfig
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.activity_park_choose.*
import kotlinx.android.synthetic.main.fragment_index.*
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
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainTest {
    /**
     * Runs before every test: the size and single() checks below count only requests and routes
     * made after it, so leftovers from an earlier test can neither satisfy nor break them.
     */
    @Before
    fun forgetRequests() {
        StandIn.useACopy()
        StandIn.reset()
        LostRoutes.requests.clear()
    }

    /** The main screen once the user and the home data are in. */
    private fun main(): MainActivity {
        val main = MainScreen.open()
        // The wait needs both parts: the home page endpoint asked twice and the hot list holding
        // its two rows. Checks that read rv_hot rows would otherwise run against an adapter that
        // is still empty.
        StandIn.idleUntil { StandIn.requests("api/homePage/homePage").size == 2 && main.rv_hot.adapter!!.itemCount == 2 }
        return main
    }

    @Test
    fun theMainScreenShowsTheUserAndTheHomeTab() {
        val main = main()
        // The circle tab has a tabLayout of its own: the main one is the pager's sibling
        val tabs = (main.vp_main.parent as ViewGroup).getChildAt(1) as TabLayout
        // Indexes 0 to 3 cover the four tabs. Each title is the tv_title inside the tab's custom
        // view, and a missing tab or view fails the test through !!.
        val titles = (0..3).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tv_title) }
        assertEquals(listOf("首页", "服务", "圈子", "我的"), titles.map { it.text.toString() })
        // Only the selected title carries a shader on its paint: the home tab, index 0, has one on
        // opening and the service tab does not.
        assertTrue(titles[0].paint.shader != null)
        assertNull(titles[1].paint.shader)
        // The greeting is built with DateUtils.getHelloStr() itself, so the check holds at
        // whatever hour the test runs.
        assertEquals("${DateUtils.getHelloStr()}！林晓", main.tvHello.text.toString())
        assertEquals("星河科技园", main.tvChannel.text.toString())
        assertEquals(3, main.ll_circle.childCount)
        assertEquals(8, main.rv_list.adapter!!.itemCount)
        assertEquals(listOf("关于五一假期园区门禁调整的通知", "B 栋电梯 5 月 8 日例行检修"), main.tv_notice.getNotices())
        assertEquals(2, main.rv_news.adapter!!.itemCount)
        val second = row(main.rv_hot, 1)
        // The literals are Long in Kotlin because 0xFFFF8C3F exceeds Int.MAX_VALUE. toInt() wraps
        // them to the negative ARGB ints that Android colours use, e.g. 0xFF266FFF becomes
        // -14258177.
        assertEquals(listOf(0xFFFF8C3F, 0xFF266FFF).map { it.toInt() }, listOf(row(main.rv_hot, 0), second).map { it.badgeColour(R.id.tv_state) })
        assertEquals("创业政策线上讲座", second.textOf(R.id.tv_title))
        assertEquals("长期", second.textOf(R.id.tv_time))
        assertEquals("线上", second.textOf(R.id.tv_address))
        assertEquals("已报名", second.textOf(R.id.btn_sign))

        // Tapping the second news row routes to the news detail. Its extras come back as a bundle
        // through lost(), carrying the item's id as a string.
        main.rv_news.tapRow(1)
        val news = lost("/main/newsDetail")
        assertEquals("8802", news.getString("id"))
        // Only the start of the url is pinned, the page path and the session's park token;
        // whatever follows may vary.
        assertTrue(news.getString("url")!!.startsWith("http://park.example/media/#/newsDetail?parkToken=tk-5f1c2a"))
    }

    @Test
    fun entrancesCheckTheUserFirst() {
        val main = main()
        // The first entrance is let through at once and routes to the news list with type 2.
        main.rv_list.tapRow(0)
        assertEquals(2, lost("/main/news").getInt("type"))
        // The stand-in's user has a company but the door service is off for them
        main.rv_list.tapRow(1)
        assertEquals("请联系园区管理人员为您开启该服务", ShadowToast.getTextOfLatestToast())
        // Row 7 answers this user with the version toast.
        main.rv_list.tapRow(7)
        assertEquals("当前版本暂不支持该服务,请升级到最新版本后重试", ShadowToast.getTextOfLatestToast())
        // The user type is read from shared preferences when the row is tapped, so changing it
        // after the screen opened still changes the answer for row 3.
        app.getSharedPref().userType = "普通员工"
        main.rv_list.tapRow(3)
        assertEquals("该服务仅面向企业管理员用户", ShadowToast.getTextOfLatestToast())
        // A confirm state of 4 turns the tap on row 4 into a dialog offering to complete the
        // user's details, not a toast.
        app.getSharedPref().userConfirmState = 4
        main.rv_list.tapRow(4)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("访客用户进行信息完善后可使用此功能并可使用多样的企业服务，是否进行信息完善？", dialog.findViewById<TextView>(R.id.tv_msg).text.toString())
        assertEquals("开始", dialog.findViewById<TextView>(R.id.tv_sure).text.toString())

        // The dialog captured above is checked again: showCheckDialog reuses the same object and
        // only changes its texts, here the sure button for case 0.
        main.showCheckDialog(0)
        assertEquals("来访登记", dialog.findViewById<TextView>(R.id.tv_sure).text.toString())
        // Cancel both closes the dialog and moves the pager to item 3.
        dialog.findViewById<TextView>(R.id.tv_cancel).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(3, main.vp_main.currentItem)
        // Case 2 turns the same dialog into a notice with a single confirming label.
        main.showCheckDialog(2)
        assertEquals("该功能只开放给认证企业用户，您的企业信息还未被企业管理员审核通过，请耐心等待。", dialog.findViewById<TextView>(R.id.tv_msg).text.toString())
        assertEquals("确定", dialog.findViewById<TextView>(R.id.tv_sure).text.toString())
    }

    @Test
    fun agreeingToTheUpdateDownloadsAndInstallsIt() {
        // Granting storage up front lets the update tap start downloading at once; the next test
        // covers the permission request when it is missing.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val main = main()
        // After main() the newest dialog is the update offer, its version taken from the
        // getVersion answer.
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("发现新版本 1.1", dialog.findViewById<TextView>(R.id.tv_update_version).text.toString())
        dialog.findViewById<TextView>(R.id.tv_go_update).performClick()
        assertEquals("下载中...", dialog.findViewById<TextView>(R.id.tv_update_state).text.toString())
        // Both waits must pass in turn: first a kill of this process recorded by ShadowProcess,
        // then the progress bar at 100.
        StandIn.idleUntil { ShadowProcess.wasKilled(Process.myPid()) }
        StandIn.idleUntil { dialog.findViewById<ProgressView>(R.id.pv_update).getProgress() == 100 }
        // Exactly one apk request: the download is not repeated.
        assertEquals(1, StandIn.requests("media/app/qs_park.apk").size)
        val apk = File(Environment.getExternalStorageDirectory(), "qs_park/qs_park.apk")
        // The saved file is compared byte for byte with the expected file.
        assertEquals(File("stubs/data/media/app/qs_park.apk").readBytes().toList(), apk.readBytes().toList())
        val install = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The install intent reaches the file through the app's FileProvider authority as a
        // content Uri, not a file path.
        assertEquals("content://com.qs.ceceppark.fileprovider/qs_park/qs_park.apk", install.data.toString())
        assertEquals("http://park.example/media/app/qs_park.apk", ApiConfig.URL_DOWNLOAD)
    }

    @Test
    fun aDeniedOrFailedDownloadIsNotLeftHanging() {
        // The version answer is replaced so that its apk can't be downloaded; the test ends on the
        // failure toast.
        StandIn.answer("media/api/user/getVersion", "{\"isNow\":0,\"version\":\"1.1\",\"isUpdate\":1,\"content\":\"\",\"androidApk\":\"https://localhost:1/qs_park.apk\"}")
        val main = main()
        val dialog = ShadowDialog.getLatestDialog()
        tapDialog(R.id.tv_go_update)
        // Without the storage permission the tap asks for it. Feeding a denial back keeps the
        // update button visible so the user can try again.
        val ask = shadowOf(main).lastRequestedPermission
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tv_go_update).visibility)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Real time, not the looper's, is let pass before the same button is tapped a second time.
        Thread.sleep(850)
        tapDialog(R.id.tv_go_update)
        StandIn.idleUntil { !dialog.isShowing }
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun laterAsksForNotificationsAndTwoBacksExit() {
        // Notifications are switched off before the screen opens, so dismissing the update offer
        // leads to the notification prompt.
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        val main = main()
        tapDialog(R.id.tv_ignore_update)
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("请在“通知”中打开通知权限", ask.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The positive button sends the user to this app's details page in the system settings.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        StandIn.idleUntil { true }
        val settings = shadowOf(main).nextStartedActivity
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.action)
        assertEquals("package:com.qs.ceceppark", settings.data.toString())

        // The first back only warns with a toast; a second one finishes the screen.
        main.onBackPressed()
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun aParkPickedOnTheHomeTabSignsInThere() {
        val main = main()
        // The park name on the home tab opens the park chooser, passing the current park's name.
        main.tvChannel.performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals("星河科技园", intent.getStringExtra("parkName"))
        // Robolectric only records started activities, so the chooser is built from the recorded
        // intent.
        val choose = Robolectric.buildActivity(ParkChooseActivity::class.java, intent).setup().get()
        choose.rv_park.tapRow(1)
        // Picking row 1 logs in again. The wait ends once getUserDetail has been asked a second
        // time, and the checks after it read what that login stored.
        StandIn.idleUntil { StandIn.requests("api/myData/getUserDetail").size == 2 }
        // single() also proves the login was sent only once, carrying the phone code.
        assertTrue(StandIn.requests("api/user/login").single().query.contains("phoneCode=9876"))
        val pref = app.getSharedPref()
        // The picked park's channel id and service addresses replace the old ones in preferences,
        // and ApiConfig.WEB_URL follows them.
        assertEquals(41L, pref.channelId)
        assertEquals("http://bay.example/mortar/", pref.mortarUrl)
        assertEquals("http://bay.example/talent-api", pref.talentBackUrl)
        assertEquals("http://bay.example/media/#/", ApiConfig.WEB_URL)
    }
}
