/*
 * Robolectric tests for the park screens: security monitoring, apartment entrance guard, business
 * policies, door pass code, daily assessment records and the add-assessment form. Each test
 * reaches its screen through a router call or route and then checks what it shows, which requests
 * it recorded and which routes it tried to open. The shared preferences carry data between
 * screens. A test writes what a picker screen would store there, then pauses and resumes the
 * controller so the screen reads it. The private helpers group steps that several tests repeat:
 * reading the camera route, paging to the end, waiting for the loading dialog and picking an item.
 */
package com.qs.ceceppark

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.media.MediaPlayer
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.qs.modelmain.R
import com.qs.modelmain.arouter.ARouterCenter
import com.qs.modelmain.ui.activity.main.ApartmentEntranceGuardActivity
import com.qs.modelmain.ui.activity.main.BusinessActivity
import com.qs.modelmain.ui.activity.main.DoorCheckActivity
import com.qs.modelmain.ui.activity.main.SecurityActivity
import com.qs.modelmain.ui.activity.needlogin.AddAssessRecordActivity
import com.qs.modelmain.ui.activity.needlogin.AssessDailyRecordActivity
import com.qs.modelmain.ui.activity.needlogin.AssessRecordDetailActivity
import com.qs.modelmain.ui.widget.ActivityLargPicture
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.model.bean.ApartmentEntranceGuardCode
import com.syrira.shenhai.mvpbase.model.bean.ApartmentRoomData
import com.syrira.shenhai.mvpbase.model.bean.AssessRecordDetailData
import com.syrira.shenhai.mvpbase.model.bean.MortarCard
import com.syrira.shenhai.mvpbase.model.bean.OfflineCodeData
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import kotlinx.android.synthetic.main.activity_add_assess_record.*
import kotlinx.android.synthetic.main.activity_apartment_entrance_guard.*
import kotlinx.android.synthetic.main.activity_assess_record_detail.*
import kotlinx.android.synthetic.main.activity_business.*
import kotlinx.android.synthetic.main.activity_my_msg.rv_list as records
import kotlinx.android.synthetic.main.activity_security.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ParkScreensTest {
    @Before
    fun signIn() {
        Session.signIn()
        // Clearing the recorded requests and lost routes before each test means lookups such as
        // single() or an index count only that test's own calls.
        StandIn.reset()
        LostRoutes.requests.clear()
    }

    /** The grid size and cell that the camera picker was opened for. */
    private fun camera() = lost("/main/selectveido").let { listOf(it.getInt("viewNum"), it.getInt("position")) }

    /** Scrolls to the list's end: after the header and two pages of two rows, its last row says there is no more. */
    private fun pagedToTheEnd(list: RecyclerView) {
        // The first page is in once the adapter has at least four items. Scrolling to position 3
        // reaches the list's end and starts the next page.
        StandIn.idleUntil { list.adapter!!.itemCount >= 4 }
        list.scrollToPosition(3)
        // Six items are one header, two rows, two rows and the closing no-more row, so that row
        // sits at index 5.
        StandIn.idleUntil { list.adapter!!.itemCount == 6 }
        noMoreAt(list, 5)
    }

    /** The loading dialog closes once its request has completed. */
    private fun loadingClosed() = StandIn.idleUntil { !ShadowDialog.getLatestDialog().isShowing }

    @Test
    fun securityShowsTheWarningsPagedAndTheCameraGrids() {
        ARouterCenter.goSecurityActivity()
        val screen = started(SecurityActivity::class.java)
        assertEquals("星河科技园", screen.tv_park_name.text.toString())
        // Row 0 is the header
        assertEquals("B 栋东门区域人员聚集", row(screen.rv_warn, 1).textOf(R.id.tv_content))
        // Row 0 is the header, so row 2 is the second warning. The warn-detail route it opens gets
        // that warning's id, state and image URL as extras.
        screen.rv_warn.tapRow(2)
        val warn = lost("/main/warndetail")
        assertEquals(listOf(5102, 1, "http://park.example/media/upload/warn/5102.jpg"), listOf(warn.getInt("id"), warn.getInt("state"), warn.getString("imageUrl")))
        pagedToTheEnd(screen.rv_warn)
        // Exactly two list requests with pageSize 8 prove that reaching the end loaded one more
        // page and no further.
        assertEquals(listOf("pageIndex=1&pageSize=8", "pageIndex=2&pageSize=8"), StandIn.requests("api/warn/getWarnList").map { it.query })

        // The four-cell grid has 4 items and the nine-cell grid has 9. Each cell tap opens the
        // camera picker with the grid size and the tapped index, for example 9 and 8 for the last
        // cell.
        screen.tv_four_view.performClick()
        assertEquals(4, screen.nine_layout.adapter!!.itemCount)
        screen.nine_layout.tapRow(2)
        assertEquals(listOf(4, 2), camera())
        screen.tv_nine_view.performClick()
        assertEquals(9, screen.nine_layout.adapter!!.itemCount)
        screen.nine_layout.tapRow(8)
        assertEquals(listOf(9, 8), camera())
        // The single view hides the grid, and its one player opens the picker with size 1 and
        // position -1, because there is no cell index.
        screen.tv_single_view.performClick()
        assertEquals(View.GONE, screen.nine_layout.visibility)
        screen.single_video_Rel.performClick()
        assertEquals(listOf(1, -1), camera())
    }

    @Test
    fun chosenCamerasPlayAndPlayerErrorsAreTold() {
        val pref = app.getSharedPref()
        // The URL is stored before the screen starts so that the single player loads it at once.
        pref.singleVediosUrl = "rtsp://park.example/cam/3"
        ARouterCenter.goSecurityActivity()
        val controller = startedController(SecurityActivity::class.java)
        val screen = controller.get()
        val video = shadowOf(screen.single_video_view)
        assertEquals("rtsp://park.example/cam/3", video.videoURIString)
        // The latest dialog is the loading one shown while the stream opens. The error handler
        // below must close it.
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading.isShowing)
        // A server-died error makes the listener return false, show a network-service-error toast
        // and dismiss the loading dialog.
        assertFalse(video.onErrorListener.onError(MediaPlayer(), MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0))
        assertEquals("网络服务错误", ShadowToast.getTextOfLatestToast())
        assertFalse(loading.isShowing)

        // The camera picker stores its choice for a cell; back on the grid the cell plays it
        screen.tv_four_view.performClick()
        // These preference values are what the picker stores for its choice. Id "1" names grid
        // cell index 1, so only row 1 hides its choose prompt and plays the URL, while row 0 keeps
        // the prompt.
        pref.fourVediosUrl = "rtsp://park.example/cam/7"
        pref.fourVediosId = "1"
        // Pausing and resuming makes the screen read the preferences again and apply the stored
        // camera to its cell.
        controller.pause().resume()
        StandIn.idleUntil { row(screen.nine_layout, 1).findViewById<View>(R.id.tv_choose).visibility == View.GONE }
        assertEquals("rtsp://park.example/cam/7", shadowOf(row(screen.nine_layout, 1).findViewById<VideoView>(R.id.vv_video)).videoURIString)
        assertEquals(View.VISIBLE, row(screen.nine_layout, 0).findViewById<View>(R.id.tv_choose).visibility)

        // Destroying the screen resets all three camera preferences to empty strings, so a later
        // start does not replay old choices.
        controller.destroy()
        assertEquals(listOf("", "", ""), listOf(pref.singleVediosUrl, pref.fourVediosUrl, pref.fourVediosId))
    }

    @Test
    fun theEntranceGuardShowsTheRoomsDoorCodeAndChangesRoom() {
        // The greeting uses the signed-in user's name. The first room's door number and end date
        // go into the code request.
        val screen = open("/main/apartmentEntranceGuard", ApartmentEntranceGuardActivity::class.java)
        assertEquals("尊敬的林晓用户，您好！", screen.tvName.text.toString())
        StandIn.idleUntil { screen.tvTime.text.toString() == "二维码有效期：2025-12-31" }
        assertEquals("人才公寓 A1-3F-0301", screen.tvRoom.text.toString())
        assertEquals("提示：请将二维码对准门锁扫描区域尝试扫描", screen.tvWarn.text.toString())
        assertEquals("doorId=A1-0301&endTime=2025-12-31", StandIn.requests("api/apartmentEntranceGuard/getGuardDetail").single().query)
        // After the code arrives its QR image is fetched. Waiting for that fetch keeps the later
        // request counts stable.
        StandIn.idleUntil { StandIn.requests("qrcode/room-0301.png").isNotEmpty() }

        // While the room popup is open the window is dimmed to alpha 0.5. Picking a room dismisses
        // the popup, restores alpha 1 and requests that room's code.
        screen.ivRoomChange.performClick()
        val popup = shadowOf(app).latestPopupWindow
        assertEquals(0.5f, screen.window.attributes.alpha)
        popup.contentView.findViewById<RecyclerView>(R.id.roomRlv).tapRow(1)
        assertFalse(popup.isShowing)
        assertEquals(1f, screen.window.attributes.alpha)
        assertEquals("人才公寓 A2-5F-0502", screen.tvRoom.text.toString())
        StandIn.idleUntil { screen.tvTime.text.toString() == "二维码有效期：2025-06-30" }
        assertEquals("doorId=A2-0502&endTime=2025-06-30", StandIn.requests("api/apartmentEntranceGuard/getGuardDetail")[1].query)

        // An empty code object falls back to "/" for the validity date and to the failure tip.
        screen.getGuardDetailSuccess(ApartmentEntranceGuardCode(), "")
        assertEquals("二维码有效期：/", screen.tvTime.text.toString())
        assertEquals("提示：获取二维码失败", screen.tvWarn.text.toString())
        // One room: nothing to change to
        screen.getUserHouseListSuccess(arrayListOf(ApartmentRoomData(houseResDoorNumber = "A1-0301")))
        // With only one room, tapping change opens no new popup, so the latest popup is still the
        // earlier instance.
        screen.ivRoomChange.performClick()
        assertTrue(shadowOf(app).latestPopupWindow === popup)
        // An empty room list hides the guard view and shows the empty view without requesting a
        // code. So the third code request comes from the single-room call above.
        screen.getUserHouseListSuccess(arrayListOf())
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(screen.guardCtl.visibility, screen.emptyCtl.visibility))
        StandIn.idleUntil { StandIn.requests("getGuardDetail").size == 3 }
        loadingClosed()
        // A failed code request closes its loading dialog too
        app.getSharedPref().mortarUrl = "http://park.example/gone/"
        // Pointing the base URL at a path that fails makes the next code request fail. The loading
        // dialog must still close.
        screen.getUserHouseListSuccess(arrayListOf(ApartmentRoomData(houseResDoorNumber = "A1-0301")))
        loadingClosed()
    }

    @Test
    fun businessesArePagedAndOpenTheirDetailOrTheSearch() {
        val screen = open("/main/business", BusinessActivity::class.java)
        assertEquals("2024 年度小微企业房租补贴申报指南", row(screen.rv_list, 1).textOf(R.id.tv_msg))
        assertEquals("2024-05-01", row(screen.rv_list, 1).textOf(R.id.tv_time))
        // Tapping row 2 opens the business-detail route with the policy id. Its URL carries the
        // newsDetail page and ends with that id as policyId.
        screen.rv_list.tapRow(2)
        val detail = lost("/main/businessDetail")
        assertEquals(3302L, detail.getLong("id"))
        assertTrue(detail.getString("url")!!.let { it.contains("newsDetail") && it.endsWith("&policyId=3302") })
        pagedToTheEnd(screen.rv_list)
        // This list pages 10 at a time. Like the warnings, it loads exactly one more page after
        // scrolling to the end.
        assertEquals(listOf("pageIndex=1&pageSize=10", "pageIndex=2&pageSize=10"), StandIn.requests("getBusinessPolicyList").map { it.query })
        screen.iv_search.performClick()
        lost("/main/search")
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theDoorCheckShowsThePassCodeRefreshesItAndListsTheFloors() {
        // An offline card is cached as JSON in the preferences before the screen starts, so there
        // is a code to show before any answer comes.
        app.getSharedPref().doorCache = Gson().toJson(OfflineCodeData(listOf(MortarCard("MC-OFFLINE-1024"))))
        ARouterCenter.goDoorCheckActivity()
        // The cached code shows before the answer arrives
        val held = TestScheduler()
        // Routing io work to a TestScheduler holds the code request until triggerActions. The
        // handler is reset in finally, so later tests get the normal scheduler even if start-up
        // throws.
        RxJavaPlugins.setIoSchedulerHandler { held }
        val screen = try {
            started(DoorCheckActivity::class.java)
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null)
        }
        val code = screen.findViewById<ImageView>(R.id.iv_code)
        // The QR image is read back to text, which proves the cached card was drawn while the
        // request was still held.
        assertEquals("MC-OFFLINE-1024", qrText(code))
        assertEquals(View.INVISIBLE, screen.findViewById<View>(R.id.tv_scroll_tip).visibility)
        held.triggerActions()
        assertEquals("isAdmin=1&isConfirm=3&userId=1024", StandIn.requests("api/mortar/getCode").single().query)
        // The code is settled only when the QR image was fetched, the view holds a bitmap and that
        // bitmap reads as the new card text.
        StandIn.idleUntil { StandIn.requests("qrcode/door-1024.png").isNotEmpty() && code.drawable is BitmapDrawable && qrText(code) == "MC-7-1024-8F3A2C" }
        assertEquals("出入楼宇：A 座", screen.findViewById<TextView>(R.id.tv_desc).text.toString())

        screen.findViewById<View>(R.id.ll_refresh).performClick()
        // Refresh sends one updateCode request and then fetches the code again, bringing the
        // getCode count to 2.
        StandIn.idleUntil { StandIn.requests("api/mortar/getCode").size == 2 }
        assertEquals("isAdmin=1&isConfirm=3&userId=1024", StandIn.requests("api/mortar/updateCode").single().query)

        screen.findViewById<View>(R.id.tv_more).performClick()
        val more = ShadowDialog.getLatestDialog()
        // The dialog shows the building, the main floor and the other floors, with the other
        // floors joined by "、".
        assertEquals(listOf("A 座", "A 座-1F", "A 座-8F、B 座-2F"), listOf(R.id.tv_build, R.id.tv_floor_main, R.id.tv_floor).map { more.findViewById<TextView>(it).text.toString() })
        more.findViewById<View>(R.id.iv_shrink).performClick()
        assertFalse(more.isShowing)
    }

    @Test
    fun theDailyRecordsOpenARecordItsPicturesAndItIsDeleted() {
        ARouterCenter.goAssessRecordActivity()
        // records is the list in this layout, imported under an alias.
        val records = started(AssessDailyRecordActivity::class.java)
        assertEquals("星河智能科技有限公司：消防通道堆放杂物", row(records.records, 0).textOf(R.id.tv_msg))
        records.records.tapRow(0)
        val screen = started(AssessRecordDetailActivity::class.java)
        StandIn.idleUntil { screen.companyName.text.toString() == "星河智能科技有限公司" }
        // Only the prefix is checked, because the time value after recordId=7001 changes from run
        // to run.
        assertTrue(StandIn.requests("api/assessDailyRecord/getRecordDetail").single().query.startsWith("recordId=7001&time="))
        assertEquals(listOf("安全生产", "减分项", "-5", "消防通道堆放杂物", "一区/B 栋", "3天", "限期整改", "B 栋 3 楼消防通道堆放纸箱"),
                listOf(screen.project_name, screen.item_type_show, screen.score_num, screen.assess_item_name, screen.area_all_name,
                        screen.zhenggai_time, screen.selected_mark, screen.detail_record).map { it.text.toString() })

        screen.rv_imag.tapRow(1)
        // The picture viewer is started with a plain intent. The tapped index arrives as the
        // string "1", not as an int.
        val picture = shadowOf(screen).nextStartedActivity
        assertEquals(ActivityLargPicture::class.java.name, picture.component!!.className)
        assertEquals("1", picture.getStringExtra("position"))
        Robolectric.buildActivity(ActivityLargPicture::class.java, picture).setup()
        // Position 1 is the second picture, so building the viewer with that intent fetches
        // 7001-2.jpg.
        StandIn.idleUntil { StandIn.requests("assess/7001-2.jpg").isNotEmpty() }

        screen.go_on_add.performClick()
        val add = shadowOf(app).nextStartedActivity
        assertEquals(AddAssessRecordActivity::class.java.name, add.component!!.className)
        // Continue-adding opens the add form with the record's company id and name as extras, so
        // that form starts with the company filled in.
        assertEquals(301, add.getIntExtra("CompanyId", 0))
        assertEquals("星河智能科技有限公司", add.getStringExtra("companyName"))

        // Confirming the delete dialog sends the delete request. On success the screen toasts and
        // finishes.
        screen.delete_record.performClick()
        tapDialog(R.id.ensure_btn_tv)
        StandIn.idleUntil { screen.isFinishing }
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        assertTrue(StandIn.requests("api/assessDailyRecord/deleteRecord").single().query.startsWith("recordId=7001&"))

        // Calling the callback directly covers fallbacks: type 1 shows a plus sign and "+2", a
        // missing area shows "-- / --" and other missing text shows "暂无数据".
        screen.getRecordDetailSuccess(AssessRecordDetailData(assessItemType = 1, assessItemScore = "2"))
        assertEquals(listOf("加分项", "+2", "-- / --", "暂无数据", "暂无数据", "暂无数据"),
                listOf(screen.item_type_show, screen.score_num, screen.area_all_name, screen.zhenggai_time,
                        screen.selected_mark, screen.detail_record).map { it.text.toString() })
        // The label JSON is parsed and the label names are joined with "、".
        screen.getRecordDetailSuccess(AssessRecordDetailData(assessDailyRecordLabelJson = "[{\"labelName\":\"限期整改\"},{\"labelName\":\"当场整改\"}]"))
        assertEquals("限期整改、当场整改", screen.selected_mark.text.toString())
    }

    /** The item picker hands its choice back through the preferences, read when the form shows again. */
    private fun pickItem(form: ActivityController<AddAssessRecordActivity>) {
        app.getSharedPref().selectedItemName = "消防通道堆放杂物"
        app.getSharedPref().selectedItemId = "41"
        // Pausing and resuming lets the form read the picked item from the preferences.
        form.pause().resume()
    }

    @Test
    fun anAssessmentIsAddedWithAPicture() {
        // The company picker route is caught here, so the form's request for it becomes an
        // activity started for result with code 100. The test then feeds that result back by hand.
        catchRoute("/needLogin/assessSelectCompany")
        ARouter.getInstance().build("/needLogin/addAssessRecord").navigation()
        val form = startedController(AddAssessRecordActivity::class.java)
        val screen = form.get()
        assertEquals("请选择企业", tap(screen.tv_save))
        screen.tv_select_company.performClick()
        val company = shadowOf(screen).nextStartedActivityForResult
        assertEquals(100, company.requestCode)
        shadowOf(screen).receiveResult(company.intent, Activity.RESULT_OK, Intent().putExtra("companyId", 302).putExtra("companyName", "云帆数据有限公司"))
        assertEquals("云帆数据有限公司", screen.tv_select_company.text.toString())

        assertEquals("环境卫生", row(screen.rv_project, 1).textOf(R.id.tv_name))
        // Project row 0 is one that shows the remark picker. In this data it has id 21.
        screen.rv_project.tapRow(0)
        assertEquals(View.VISIBLE, screen.tv_remark_select.visibility)
        screen.rv_msg_type.tapRow(1)
        screen.select_event_rel.performClick()
        // The item picker receives the chosen project id and record type: project row 0 is 21 and
        // type row 1 is 2.
        assertEquals(listOf(21, 2), lost("/needLogin/assessSelectItem").let { listOf(it.getInt("projectId"), it.getInt("type")) })
        pickItem(form)
        assertEquals("消防通道堆放杂物", screen.item_name_show.text.toString())
        screen.select_zhenggai_time_rel.performClick()
        // The two-day option shows "两天" and is later sent as assessDailyRecordDay=2.
        tapDialog(R.id.twoday_tv)
        assertEquals("两天", screen.changed_time_show.text.toString())
        screen.rv_remark.tapRow(0)
        assertTrue(row(screen.rv_remark, 0).isSelected)
        // Nothing has failed validation yet, but because this project needs a picture the save is
        // refused until one is added.
        screen.et_detail.setText("消防通道堆放纸箱")
        // This project asks for a picture
        assertEquals("请添加图片", tap(screen.tv_save))

        screen.rv_img.tapRow(0)
        pickPicture(screen)
        // The list grows to 2 items after one picture is picked.
        assertEquals(2, screen.rv_img.adapter!!.itemCount)
        screen.tv_save.performClick()
        StandIn.idleUntil { screen.isFinishing }
        loadingClosed()
        assertEquals("新增成功", ShadowToast.getTextOfLatestToast())
        // The picture is uploaded with PUT. The record's image URL is the upload host followed by
        // that upload's path.
        val upload = StandIn.requests(".jpg").single { it.method == "PUT" }
        val sent = StandIn.requests("api/assessDailyRecord/assessDailyRecordAdd").single().query
        listOf("assessDailyRecordCompanyId=302&assessDailyRecordCompanyName=云帆数据有限公司&assessDailyRecordProjectId=21&assessDailyRecordType=2",
                "assessDailyRecordDetail=消防通道堆放纸箱", "assessDailyRecordItemId=41", "assessDailyRecordImage=http://oss.example${upload.path}",
                "assessDailyRecordDay=2", "assessDailyRecordLabelJson=[{\"labelName\":\"限期整改\"}]").forEach { assertTrue(sent, sent.contains(it)) }
    }

    @Test
    fun theFormAsksForEachChoiceAndSaveAndAddStartsAnother() {
        // The router call passes company 301, so the form opens with the company already chosen.
        ARouterCenter.goAddAssessRecordActivity(301, "星河智能科技有限公司")
        val form = startedController(AddAssessRecordActivity::class.java)
        val screen = form.get()
        assertEquals("星河智能科技有限公司", screen.tv_select_company.text.toString())
        // The save checks run in a fixed order: project first, then record type, then item. Each
        // tap shows only the first missing one.
        assertEquals("请选择考核项目", tap(screen.tv_save))
        screen.rv_project.tapRow(1)
        assertEquals("请选择记录类型", tap(screen.tv_save))
        screen.rv_msg_type.tapRow(0)
        assertEquals("请添加具体事项", tap(screen.tv_save))
        pickItem(form)
        screen.select_zhenggai_time_rel.performClick()
        tapDialog(R.id.diy_time_tv)
        // Choosing custom days and typing 5 is sent as assessDailyRecordDay=5.
        screen.changed_time_edt.setText("5")

        // Save-and-add saves, finishes the form and opens a fresh form for the same company.
        screen.tv_save_add.performClick()
        StandIn.idleUntil { screen.isFinishing }
        loadingClosed()
        val sent = StandIn.requests("api/assessDailyRecord/assessDailyRecordAdd").single().query
        // Project row 1 sends id 22 and type row 0 sends type 1. No picture is needed, so the
        // image value is empty.
        listOf("assessDailyRecordCompanyId=301&", "assessDailyRecordProjectId=22&assessDailyRecordType=1&", "assessDailyRecordImage=&",
                "assessDailyRecordDay=5&").forEach { assertTrue(sent, sent.contains(it)) }
        val next = shadowOf(app).nextStartedActivity
        assertEquals(AddAssessRecordActivity::class.java.name, next.component!!.className)
        assertEquals(301, next.getIntExtra("CompanyId", 0))
    }

    @Test
    fun aChangedChoiceIsSentAsItNowStands() {
        ARouterCenter.goAddAssessRecordActivity(301, "星河智能科技有限公司")
        val form = startedController(AddAssessRecordActivity::class.java)
        val screen = form.get()
        screen.rv_project.tapRow(1)
        screen.rv_msg_type.tapRow(0)
        screen.select_event_rel.performClick()
        pickItem(form)
        screen.select_zhenggai_time_rel.performClick()
        tapDialog(R.id.diy_time_tv)
        // The custom-days choice with no number typed is refused before saving.
        assertEquals("请输入整改天数", tap(screen.tv_save_add))
        screen.changed_time_edt.setText("4")
        // Now a project that asks for a picture
        screen.rv_project.tapRow(0)
        // Switching to project row 0, which has id 21, makes a picture required even though every
        // other field is filled.
        assertEquals("请添加图片", tap(screen.tv_save))
        // Another type drops the item, also when the form shows again
        screen.rv_msg_type.tapRow(1)
        // The resume must not bring back the item that was dropped by the type change, so save
        // asks for an item again.
        form.pause().resume()
        assertEquals("请添加具体事项", tap(screen.tv_save))
        pickItem(form)
        screen.rv_img.tapRow(0)
        pickPicture(screen)
        screen.tv_save.performClick()
        StandIn.idleUntil { screen.isFinishing }
        loadingClosed()
        val sent = StandIn.requests("api/assessDailyRecord/assessDailyRecordAdd").single().query
        // The request carries the final choices, project 21, type 2 and 4 days, not the earlier
        // project 22, type 1 and item.
        listOf("assessDailyRecordProjectId=21&assessDailyRecordType=2", "assessDailyRecordDay=4").forEach { assertTrue(sent, sent.contains(it)) }
    }
}
