/*
 * Drives the app's JPush broadcast receiver under Robolectric by sending the intents JPush would
 * send, then checks what the receiver leaves behind: log lines, the activity or service it starts,
 * the notification volume and the badge count kept in shared preferences. The helper push sends
 * one broadcast and drains the main looper, so the receiver has run before any assertion. The
 * helper open builds on push for notification taps and returns the next started activity. Each
 * test starts signed in through Session.signIn. The badge path depends on the build brand, so
 * tests set the brand before calling MyAppShortCutUtil.setCount or pushing.
 */
package com.qs.ceceppark

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.os.Process
import cn.jpush.android.api.JPushInterface
import com.qs.modelmain.R
import com.qs.modelmain.jpush.SoundPoolUtils
import com.qs.modelmain.service.WorkRingService
import com.qs.modelmain.ui.activity.login.LoginActivity
import com.qs.modelmain.ui.activity.needlogin.ManageVisitorSystemActivity
import com.qs.modelmain.ui.activity.needlogin.MyMsgActivity
import com.qs.modelmain.util.MyAppShortCutUtil
import com.qs.modelthird.WebActivity
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.model.http.ApiConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** JPush's broadcasts to the app's receiver (the JPush stand-in sends none by itself), and the badges. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    /**
     * The badge test reads this manager back to see that the notification posted under id 12 is
     * gone after the push.
     */
    private val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * These channel and mobile fields match the signed-in session, since pushes with another
     * channel or mobile open nothing; open splices them ahead of the test's own field, so
     * {$mine,"Message":"x"} forms one JSON object.
     */
    private val mine = """"channelId":7,"userMobile":"13800138000""""

    @Before
    fun signIn() = Session.signIn()

    /** Sends the broadcast JPush would, with the payload [extra] of a notification [id]. */
    private fun push(action: String, extra: String? = null, id: Int = 12) {
        // Every push carries a notification id, an alert text and the extras; a null extra is
        // still put, and the background test relies on this to show that a push without extras
        // also counts.
        app.sendBroadcast(Intent(action).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, id).putExtra(JPushInterface.EXTRA_ALERT, "您有一条新消息")
                .putExtra(JPushInterface.EXTRA_EXTRA, extra))
        // Broadcasts are delivered on the main looper, so idling it here lets the receiver finish
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The result is the oldest queued started activity, or null when none was started.
     */
    private fun open(extra: String) = push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{$mine,$extra}").let { shadowOf(app).nextStartedActivity }

    /**
     * Marks the app's own process as cached, which the receiver treats as the background; without
     * this call received pushes leave the badge count at 0, as the ring test shows.
     */
    private fun inBackground() = shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setProcesses(listOf(
            RunningAppProcessInfo(app.packageName, Process.myPid(), null).apply { importance = RunningAppProcessInfo.IMPORTANCE_CACHED }))

    /** The screen that tapping the badge notification of [id] opens, with its target class. */
    private fun tapTarget(id: Int, screen: Class<*>) =
            PendingIntent.getActivity(app, id, Intent(app, screen), PendingIntent.FLAG_NO_CREATE)?.let { shadowOf(it).savedIntent }

    @Test
    fun registrationMessageAndConnectionAreReceived() {
        // All three broadcasts are sent before a single idle; the receiver only logs them under
        // the JIGUANG tag, so those lines are the whole visible effect.
        app.sendBroadcast(Intent(JPushInterface.ACTION_REGISTRATION_ID).putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "1a0018970a"))
        app.sendBroadcast(Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "园区今晚停水"))
        app.sendBroadcast(Intent(JPushInterface.ACTION_CONNECTION_CHANGE).putExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, true))
        shadowOf(Looper.getMainLooper()).idle()
        val logs = ShadowLog.getLogsForTag("JIGUANG").map { it.msg }
        assertTrue(logs.contains("[MyJpushReceiver] 接收Registration Id : 1a0018970a"))
        assertTrue(logs.contains("[MyJpushReceiver] 接收到推送下来的自定义消息: 园区今晚停水"))
        assertTrue(logs.contains("[MyJpushReceiver]${JPushInterface.ACTION_CONNECTION_CHANGE} connected state change to true"))
    }

    @Test
    fun openingANotificationOpensTheScreenItNames() {
        assertEquals("com.qs.modelmain.ui.activity.needlogin.AssessDailyRecordActivity", open(""""Assessment":"1"""").component!!.className)
        assertEquals(MyMsgActivity::class.java.name, open(""""Message":"您的访客已到达"""").component!!.className)
        assertEquals(ManageVisitorSystemActivity::class.java.name, open(""""root":"visitorReview"""").component!!.className)
        val order = open(""""workOrder":"orderDetail?id=5"""")
        assertEquals(WebActivity::class.java.name, order.component!!.className)
        // For a work order, the push's path gets the session token, the platform, the mobile and
        // the channel id appended as query parameters.
        assertEquals("http://park.example/media/#/orderDetail?id=5&parkToken=tk-5f1c2a&platform=Android&phone=13800138000&parkId=7", order.getStringExtra("url"))
        val alarm = open(""""Message":"checkAlarm?id=3"""")
        // A Message whose value is a path opens the web screen with state 1; a workOrder tapped
        // from a badge notification gets state 0.
        assertEquals("http://park.example/media/#/checkAlarm?id=3" to 1, alarm.getStringExtra("url") to alarm.getIntExtra("state", 0))
        // Pushes for another account or park, or with nobody signed in, open nothing
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, """{"channelId":41,"userMobile":"13800138000","Message":"x"}""")
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, """{"channelId":7,"userMobile":"13900139000","Message":"x"}""")
        // Clearing the token signs out. Because nextStartedActivity pops the oldest queued start,
        // this null also proves that the two foreign pushes above started nothing.
        app.getSharedPref().token = ""
        assertNull(open(""""Message":"x""""))
    }

    @Test
    fun aRingNotificationPlaysItsServiceWithTheNotificationSoundOff() {
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Level 5 is what the service must put back after it mutes the notification stream for the
        // ring.
        audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 5, 0)
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, """{"sound":"work_order_reminder.mp3"}""")
        val started = shadowOf(app).nextStartedService
        assertEquals(WorkRingService::class.java.name, started.component!!.className)
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION))
        // The service is built from the captured start intent, so the later stopped-service check
        // can compare against that same intent.
        val service = Robolectric.buildService(WorkRingService::class.java, started).create()
        val pool = shadowOf(SoundPoolUtils.getInstance(app).soundPool)
        // SoundPool loads asynchronously, so the shadow's load callback must fire before the
        // service plays the sound.
        pool.notifyResourceLoaded(R.raw.work_order_reminder1, true)
        assertTrue(pool.wasResourcePlayed(R.raw.work_order_reminder1))
        // Idling 4990 ms leaves the service running, and 10 ms more stops it, which pins the stop
        // to 5000 ms after create.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4990))
        assertNull(shadowOf(app).nextStoppedService)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        assertEquals(started, shadowOf(app).nextStoppedService)
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION))
        service.destroy()
        // Another sound starts nothing; in the foreground the badge stays
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, """{"sound":"default"}""")
        assertNull(shadowOf(app).nextStartedService)
        assertEquals(0, app.getSharedPref().badgeCount)
        // Two at once: the second does not take the muted level for the one to restore
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, """{"sound":"work_order_reminder.mp3"}""")
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, """{"sound":"work_order_reminder.mp3"}""")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000))
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION))
    }

    @Test
    fun inTheBackgroundNotificationsCountOnTheBadge() {
        inBackground()
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{}")
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{}")
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
        // The three pushes count 3, including the one without extras.
        assertEquals(3, app.getSharedPref().badgeCount)
        open(""""Message":"x"""")
        // Opening one notification takes the count from 3 to 2.
        assertEquals(2, app.getSharedPref().badgeCount)
    }

    @Test
    fun onXiaomiTheBadgeNotificationReplacesJPushsAndLeadsToTheScreen() {
        ShadowBuild.setBrand("xiaomi")
        inBackground()
        // This notification is posted under id 12, the id that push sends, so its absence
        // afterwards shows the receiver cancelled it.
        notifications.notify(12, Notification())
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, """{$mine,"Message":"您的访客已到达"}""")
        assertEquals(1, app.getSharedPref().badgeCount)
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
        // The badge notification uses a channel named badge that allows badges.
        assertTrue(notifications.getNotificationChannel("badge").canShowBadge())
        assertNotNull(tapTarget(12, MyMsgActivity::class.java))
        // Opening it there sets the badge again and opens nothing
        assertNull(open(""""Message":"x""""))
        assertEquals(0, app.getSharedPref().badgeCount)
        // Calling setCount directly with a request id and a push's extras builds the badge
        // notification; tapTarget then reads back its intent by that id.
        MyAppShortCutUtil().setCount(13, 1, app, "", "考核", """{$mine,"Assessment":"1"}""")
        val assess = tapTarget(13, Class.forName("com.qs.modelmain.ui.activity.needlogin.AssessDailyRecordActivity"))!!
        assertEquals(ApiConfig.getH5Url(app, "1"), assess.getStringExtra("url"))
        MyAppShortCutUtil().setCount(14, 1, app, "", "工单", """{$mine,"workOrder":"orderDetail?id=5"}""")
        assertEquals(0, tapTarget(14, WebActivity::class.java)!!.getIntExtra("state", -1))
    }

    @Test
    fun otherLaunchersGetTheirBadgeBroadcasts() {
        val launcher = LoginActivity::class.java.name
        ShadowBuild.setBrand("Samsung")
        // Each brand gets its own broadcast, and every one names the launcher activity
        // LoginActivity.
        MyAppShortCutUtil().setCount(0, 3, app, "", "", "")
        val samsung = shadowOf(app).broadcastIntents.last()
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", samsung.action)
        assertEquals(3 to launcher, samsung.getIntExtra("badge_count", 0) to samsung.getStringExtra("badge_count_class_name"))
        ShadowBuild.setBrand("vivo")
        MyAppShortCutUtil().setCount(0, 4, app, "", "", "")
        val vivo = shadowOf(app).broadcastIntents.last()
        assertEquals(4 to launcher, vivo.getIntExtra("notificationNum", 0) to vivo.getStringExtra("className"))
        ShadowBuild.setBrand("htc")
        MyAppShortCutUtil().setCount(0, 5, app, "", "", "")
        // This brand gets two broadcasts per call, so both of the last two are read: the first
        // names the component and the count, the second carries the count again.
        val htc = shadowOf(app).broadcastIntents.takeLast(2)
        assertEquals("com.qs.ceceppark/com.qs.modelmain.ui.activity.login.LoginActivity", htc[0].getStringExtra("com.htc.launcher.extra.COMPONENT"))
        assertEquals(5 to 5, htc[0].getIntExtra("com.htc.launcher.extra.COUNT", 0) to htc[1].getIntExtra("count", 0))
        MyAppShortCutUtil().setCount(0, -1, app, "", "", "")
        // A count of -1 adds no broadcast: 1 + 1 + 2 from the three calls above gives the 4.
        assertEquals(4, shadowOf(app).broadcastIntents.size)
    }
}
