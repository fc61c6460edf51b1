/*
 * Robolectric tests for the face enrolment flow: the entry screen that shows the stored face and
 * decides whether the user may enter a face again, and the confirm screen that uploads a photo,
 * registers it and polls its progress. Setup signs in, clears the recorded requests and lost
 * routes, grants camera and storage, and makes Rx IO work run on the calling thread. Teardown
 * undoes the IO handler. Polling is measured by counting queryFaceProgress requests while the main
 * looper is moved forward in 500 ms steps. Routes that no screen registers, such as the photo
 * screen, are checked through LostRoutes.
 */
package com.qs.ceceppark

import android.Manifest
import android.os.Looper
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.modelmain.R
import com.qs.modelmain.ui.activity.needlogin.FaceAckActivity
import com.qs.modelmain.ui.activity.needlogin.FaceEntryActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_face_entry.*
import kotlinx.android.synthetic.main.activity_main.vp_main
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FaceTest {
    @Before
    fun signIn() {
        StandIn.useACopy()
        // Requests run on the main thread, so each poll is answered before the next step
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // Sign-in comes before StandIn.reset, so the requests that sign-in sends are cleared
        // before any single() check runs.
        Session.signIn()
        StandIn.reset()
        // LostRoutes.requests lives in a companion object and is shared by every test, so it is
        // cleared here for the single() checks to see only this test's routes.
        LostRoutes.requests.clear()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun resetScheduler() {
        // A null handler brings back RxJava's default IO scheduler for later tests.
        RxJavaPlugins.setIoSchedulerHandler(null)
    }

    /** The confirm screen as the photo screen opens it, with a photo taken. */
    private fun confirm(isAdd: Boolean): ActivityController<FaceAckActivity> {
        // The file name reappears in the upload path /park/face.jpg and in the photo URL that the
        // later assertions expect.
        val photo = File(app.cacheDir, "face.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // Passes the photo path and isAdd the way the photo screen would; true leads to addFace
        // and false to editPhoto in the tests below.
        ARouter.getInstance().build("/needLogin/faceAck").withString("path", photo.path).withBoolean("isAdd", isAdd).navigation()
        return startedController(FaceAckActivity::class.java)
    }

    /**
     * Tests compare this count before and after moving the clock forward, which shows whether
     * polling has stopped.
     */
    private fun polls() = StandIn.requests("api/face/queryFaceProgress").size

    /**
     * Moves the main looper ahead 500 ms; in these tests each call lets one progress poll run and
     * its answer reach the dialog.
     */
    private fun pollOnce() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    @Test
    fun myFaceShowsTheStoredFaceAndOpensThePhotoScreen() {
        val main = MainScreen.open()
        // myFaceLl is tapped on the fourth page of the main pager.
        main.vp_main.currentItem = 3
        main.findViewById<View>(R.id.myFaceLl).performClick()
        val entry = started(FaceEntryActivity::class.java)
        StandIn.idleUntil { entry.tv_title.text == "我的人脸" }
        // The detail query carries channel 7 and user 1024 from the signed-in session.
        assertTrue(StandIn.requests("api/face/myFaceDetail").single().query.contains("channelId=7&userId=1024"))
        assertEquals(View.VISIBLE, entry.iv_face.visibility)
        assertEquals(View.GONE, entry.btn_show_simple.visibility)
        assertEquals("重新录入", entry.btn_startFaceEntry.text.toString())

        entry.btn_startFaceEntry.performClick()
        // With a stored face, the button asks for confirmation and states how many re-entries
        // remain, as given by the detail answer.
        assertEquals("您还有2次重新录入人脸信息的权限，确认使用吗？", dialogText(R.id.tv_msg))
        tapDialog(R.id.tv_sure)
        assertEquals("/needLogin/facePhoto", LostRoutes.requests.single().path)
        // isAdd is false because a face already exists, so the photo screen will edit it rather
        // than add one.
        assertFalse(LostRoutes.requests.single().extras.getBoolean("isAdd"))
        assertTrue(entry.isFinishing)
    }

    @Test
    fun withoutAFaceOrUsesLeftTheScreenOnlyExplains() {
        // No photo and useCount 0: the screen offers a first shot, but the start button then only
        // explains that no uses are left.
        StandIn.answer("mortar/api/face/myFaceDetail", "{\"photo\":null,\"isAdd\":true,\"isExistPassTeam\":true,\"useCount\":0}")
        val entry = open("/needLogin/check/faceEntry", FaceEntryActivity::class.java)
        StandIn.idleUntil { entry.tv_title.text == "人脸录入" }
        assertEquals("开始拍摄", entry.btn_startFaceEntry.text.toString())
        assertEquals(View.GONE, entry.iv_face.visibility)
        entry.btn_show_simple.performClick()
        val sample = ShadowDialog.getLatestDialog()
        sample.findViewById<View>(R.id.iv_dismiss).performClick()
        assertFalse(sample.isShowing)

        entry.btn_startFaceEntry.performClick()
        assertEquals("您的权限已使用完毕，仍需重新录入人脸信息，请联系园区管理员。", dialogText(R.id.tv_msg))
        // When uses are spent, the usual confirm button is hidden and only the centre button
        // remains, so nothing can be routed.
        assertEquals(View.INVISIBLE, ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).visibility)
        tapDialog(R.id.tv_sure_center)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(LostRoutes.requests.isEmpty())

        // No place in the park's pass queue: the user can only leave
        StandIn.answer("mortar/api/face/myFaceDetail", "{\"photo\":null,\"isExistPassTeam\":false,\"useCount\":-1}")
        val denied = open("/needLogin/check/faceEntry", FaceEntryActivity::class.java)
        StandIn.idleUntil { denied.tv_title.text == "人脸录入" }
        // This dialog appears on opening, before anything is tapped.
        assertEquals("您暂无人脸录入权限，请联系园区管理人员开通", dialogText(R.id.tv_dialog_msg))
        tapDialog(R.id.tv_dialog_right)
        assertTrue(denied.isFinishing)
    }

    @Test
    fun aConfirmedFaceIsUploadedAddedAndFollowedToTheEnd() {
        val ack = confirm(true).get()
        ack.findViewById<View>(R.id.tv_save).performClick()
        assertEquals("人脸信息上传中，请稍候…", dialogText(R.id.tv_dialog_msg))
        // Waits for the whole chain up to the first progress poll: photo PUT, storage lookup,
        // addFace, then one queryFaceProgress.
        StandIn.idleUntil { StandIn.requests("api/face/addFace").isNotEmpty() && polls() == 1 }
        assertEquals("PUT", StandIn.requests("/park/face.jpg").single().method)
        assertTrue(StandIn.requests("api/systemOss/systemOssByUrl").single().query.contains("url=http://park.example/media"))
        // addFace sends the same redisKey that the poll on the next line uses, together with
        // channel 7, user 1024 and the uploaded photo URL.
        assertEquals("redisKey=face:7:1024:5823&channelId=7&userId=1024&photo=http://oss.example/park/face.jpg",
                StandIn.requests("api/face/addFace").single().query)
        assertEquals("redisKey=face:7:1024:5823", StandIn.requests("api/face/queryFaceProgress").single().query)

        // Still uploading (1): the screen keeps polling as it is
        pollOnce()
        assertEquals("人脸信息上传中，请稍候…", dialogText(R.id.tv_dialog_msg))
        // Status 2 switches the message to the one about sending the face to the access devices.
        StandIn.answer("mortar/api/face/queryFaceProgress", "{\"status\":2}")
        pollOnce()
        assertEquals("人脸信息已上传，正在下发到门禁设备，您可以先返回", dialogText(R.id.tv_dialog_msg))
        val sending = ShadowDialog.getLatestDialog()
        pollOnce()
        // A further status-2 poll keeps the same dialog instance instead of opening a new one.
        assertTrue(sending === ShadowDialog.getLatestDialog())
        StandIn.answer("mortar/api/face/queryFaceProgress", "{\"status\":3}")
        pollOnce()
        assertEquals("人脸录入成功", dialogText(R.id.tv_dialog_msg))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        // After status 3, the screen finishes within 1 s of the success message.
        assertTrue(ack.isFinishing)
        val done = polls()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // No poll is sent after success, even after two more seconds.
        assertEquals(done, polls())
    }

    @Test
    fun aChangedFaceCanBeLeftOrRetakenAfterAFailure() {
        // Leaving while the upload is in progress stops the polling
        val ack = confirm(false).get()
        ack.findViewById<View>(R.id.tv_save).performClick()
        StandIn.idleUntil { StandIn.requests("api/face/editPhoto").isNotEmpty() && polls() == 1 }
        // editPhoto has no channelId, unlike addFace.
        assertEquals("redisKey=face:7:1024:5823&userId=1024&photo=http://oss.example/park/face.jpg",
                StandIn.requests("api/face/editPhoto").single().query)
        tapDialog(R.id.tv_dialog_right)
        assertTrue(ack.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Still only the poll sent before leaving.
        assertEquals(1, polls())

        // Every later poll answers status 4, the failure case used by the second run.
        StandIn.answer("mortar/api/face/queryFaceProgress", "{\"status\":4}")
        val again = confirm(false).get()
        again.findViewById<View>(R.id.tv_save).performClick()
        // polls() counts both runs, so 2 means the second run has polled once; the left button is
        // visible only on the failure dialog.
        StandIn.idleUntil { polls() == 2 && ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_left).visibility == View.VISIBLE }
        assertEquals("人脸录入失败，请重新拍摄", dialogText(R.id.tv_dialog_msg))
        // The right button on the failure dialog retakes: it routes back to the photo screen in
        // edit mode and closes this one.
        tapDialog(R.id.tv_dialog_right)
        assertEquals("/needLogin/facePhoto", LostRoutes.requests.single().path)
        assertFalse(LostRoutes.requests.single().extras.getBoolean("isAdd"))
        assertTrue(again.isFinishing)
    }

    @Test
    fun aScreenLeftWhilePollingStopsThePolling() {
        val left = confirm(true)
        left.get().findViewById<View>(R.id.tv_save).performClick()
        StandIn.idleUntil { polls() == 1 }
        // Driving the lifecycle to destroy, without tapping any button, also stops the polling.
        left.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(1, polls())
    }
}
