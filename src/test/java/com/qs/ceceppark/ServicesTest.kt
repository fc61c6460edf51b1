/*
 * Runs the app's services under Robolectric. Each alert service must play its own raw sound
 * through the shared SoundPoolUtils pool and give up that pool when destroyed. The update service
 * downloads a package with a progress notification, then either opens the installer or reports a
 * failure and stops itself. StandIn.reset before each test clears the recorded requests, so
 * StandIn.requests counts only this test's downloads; StandIn.idleUntil waits for the download
 * that runs off the main thread.
 */
package com.qs.ceceppark

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.Process
import com.qs.modelmain.R
import com.qs.modelmain.jpush.SoundPoolUtils
import com.qs.modelmain.service.AddWarnService
import com.qs.modelmain.service.AppPointService
import com.qs.modelmain.service.BlackWarnService
import com.qs.modelmain.service.ServiceReminderService
import com.qs.modelmain.service.TicketPoolService
import com.qs.modelmain.service.UpdateApkService
import com.qs.modelmain.service.WorkRingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ServicesTest {
    /**
     * The update service posts and updates its notification under id 123.
     */
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Before
    fun forgetRequests() {
        StandIn.reset()
    }

    @Test
    fun eachAlertServicePlaysItsSoundAndReleasesIt() {
        val sounds = mapOf(WorkRingService::class.java to R.raw.work_order_reminder1, AppPointService::class.java to R.raw.appoint,
                AddWarnService::class.java to R.raw.addwarn, ServiceReminderService::class.java to R.raw.service_reminder,
                BlackWarnService::class.java to R.raw.black_warn, TicketPoolService::class.java to R.raw.ticket_pool_reminder)
        for ((type, sound) in sounds) {
            // The cast is needed because the map's key type is a common supertype of the six
            // classes, not Class<Service>.
            val service = Robolectric.buildService(type as Class<Service>).create()
            val pool = shadowOf(SoundPoolUtils.getInstance(app).soundPool)
            // The service plays its sound only after the pool reports it loaded, so the shadow's
            // load callback is fired first.
            pool.notifyResourceLoaded(sound, true)
            assertTrue(type.simpleName, pool.wasResourcePlayed(sound))
            service.destroy()
            // After destroy, getInstance hands out a different pool, which shows the old one was
            // not kept for reuse.
            assertNotSame(pool, shadowOf(SoundPoolUtils.getInstance(app).soundPool))
        }
    }

    private fun update(url: String) = Robolectric.buildService(UpdateApkService::class.java,
            Intent(app, UpdateApkService::class.java).putExtra("appName", "云上园区").putExtra("url", url)).create().startCommand(0, 1).get()

    @Test
    fun theUpdateServiceDownloadsWithProgressAndInstalls() {
        val service = update("http://park.example/media/app/qs_park.apk")
        assertEquals("正在下载:0%", notifications.getNotification(123).extras.getString(Notification.EXTRA_TEXT))
        // The wait ends only when the process has been killed and no notification remains.
        StandIn.idleUntil { ShadowProcess.wasKilled(Process.myPid()) && notifications.allNotifications.isEmpty() }
        // Exactly one request for the package path means the package was fetched once.
        assertEquals(1, StandIn.requests("media/app/qs_park.apk").size)
        val apk = File(Environment.getExternalStorageDirectory(), "qs_park/qs_park.apk")
        assertEquals(File("stubs/data/media/app/qs_park.apk").readBytes().toList(), apk.readBytes().toList())
        val done = service.notification!!
        assertEquals(100, done.extras.getInt(Notification.EXTRA_PROGRESS))
        assertEquals("下载完成", done.extras.getString(Notification.EXTRA_TEXT))
        val install = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The installer gets a content URI from the app's file provider rather than a file path.
        assertEquals("content://com.qs.ceceppark.fileprovider/qs_park/qs_park.apk", install.data.toString())
        assertEquals(install.data, shadowOf(done.contentIntent).savedIntent.data)
    }

    @Test
    fun aFailedDownloadSaysSoAndStops() {
        // Port 1 on localhost takes no connection, so the download fails.
        val service = update("https://localhost:1/qs_park.apk")
        StandIn.idleUntil { shadowOf(service).isStoppedBySelf }
        val failed = notifications.getNotification(123)
        assertEquals("下载失败", failed.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("点击取消", failed.extras.getString(Notification.EXTRA_TEXT))
        // An error answer is not saved as the package, and a file that cannot be written fails too
        val apk = File(Environment.getExternalStorageDirectory(), "qs_park/qs_park.apk")
        // This test serves no file for this path, so the answer is an error and nothing may be
        // written.
        val missing = shadowOf(update("http://park.example/media/app/none.apk"))
        StandIn.idleUntil { missing.isStoppedBySelf }
        assertFalse(apk.exists())
        // A directory created at the package's own path makes writing the file fail.
        apk.mkdirs()
        val unwritten = shadowOf(update("http://park.example/media/app/qs_park.apk"))
        StandIn.idleUntil { unwritten.isStoppedBySelf }
        assertEquals("下载失败", notifications.getNotification(123).extras.getString(Notification.EXTRA_TITLE))
        // The process was not killed, so no install followed any of the three failures.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()))
    }
}
