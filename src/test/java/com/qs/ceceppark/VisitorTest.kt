/*
 * Covers the visitor screens with a stored session: the manage screen's request and visitor lists,
 * a visitor's detail, the review of a request, and the add and edit form. Before each test the
 * session is stored, and both the request log and LostRoutes.requests are cleared, so each check
 * sees only that test's traffic. Started activities are taken from Robolectric's queue, and their
 * extras are checked. Some tests call screen callbacks such as loadSuccess and
 * judgeUserRoleSuccess directly with built data, to reach states the served files do not give.
 */
package com.qs.ceceppark

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.modelmain.R
import com.qs.modelmain.arouter.ARouterCenter
import com.qs.modelmain.ui.activity.needlogin.AddVisitorReviewActivity
import com.qs.modelmain.ui.activity.needlogin.ManageVisitorCheckDetailActivity
import com.qs.modelmain.ui.activity.needlogin.ManageVisitorSystemActivity
import com.qs.modelmain.ui.activity.needlogin.ManageVisitorSystemDetailActivity
import com.qs.modelmain.ui.activity.needlogin.VisitCarActivity
import com.qs.modelmain.ui.activity.needlogin.VisitorChooseActivity
import com.qs.modelmain.ui.activity.needlogin.VisitorCompanyChooseActivity
import com.qs.modelmain.util.DateUtils
import com.syrira.shenhai.mvpbase.model.bean.JudgeUserRoleData
import com.syrira.shenhai.mvpbase.model.bean.ManageVisitorSystem
import com.syrira.shenhai.mvpbase.model.bean.ManageVisitorSystemDetailData
import kotlinx.android.synthetic.main.activity_add_visitor_review.*
import kotlinx.android.synthetic.main.activity_manage_visitor_system.*
import kotlinx.android.synthetic.main.activity_manage_visitor_system_detail.*
import kotlinx.android.synthetic.main.activity_visit_car.et_car
import kotlinx.android.synthetic.main.activity_visit_car.tv_add
import kotlinx.android.synthetic.main.activity_visit_car.tv_cars
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VisitorTest {
    @Before
    fun signIn() {
        // The stored session supplies the userId=1024 that the visitor queries below carry.
        Session.signIn()
        StandIn.reset()
        LostRoutes.requests.clear()
    }

    @Test
    fun managesVisitorsAndRequests() {
        ARouterCenter.goManageVisitorSystemActivity()
        val screen = started(ManageVisitorSystemActivity::class.java)
        // Requests first: header row 0, then the stand-in's two requests; the visitors are loaded beside them.
        assertEquals("陈晨", row(screen.rv_list1, 1).textOf(R.id.tv_name))
        // Row 0 of each list is a header, so the two served entries are rows 1 and 2. The second
        // request shows its dates as a month-day range.
        assertEquals("05-20~05-22", row(screen.rv_list1, 2).textOf(R.id.tv_info))
        assertEquals("王磊", row(screen.rv_list, 1).textOf(R.id.tv_name))
        assertEquals("已过期", row(screen.rv_list, 2).textOf(R.id.tv_info))
        // While the request list is shown, the visitor list's refresh layout is INVISIBLE.
        // Switching with tv_visitor_list makes it VISIBLE.
        assertEquals(View.INVISIBLE, screen.swipe_refresh.visibility)
        assertTrue(StandIn.requests("api/visitor/getVisitorList").single().query.contains("userId=1024"))

        screen.tv_add_visitor.performClick()
        pickFirstShareApp()

        row(screen.rv_list1, 2).findViewById<View>(R.id.tv_delete).performClick()
        tapDialog(R.id.tv_sure)
        // Deleting request 202 reloads the unreviewed list, so that list's request count goes from
        // 1 to 2.
        StandIn.idleUntil { StandIn.requests("showUnreviewedVisitorList").size == 2 }
        assertTrue(StandIn.requests("api/visitorRegister/deleteVisitorRecord").single().query.contains("ids=202"))

        screen.tv_visitor_list.performClick()
        assertEquals(View.VISIBLE, screen.swipe_refresh.visibility)
        assertEquals("邀请访客", screen.tv_add_visitor.text.toString())
        row(screen.rv_list, 1).findViewById<View>(R.id.tv_delete).performClick()
        tapDialog(R.id.tv_sure)
        StandIn.idleUntil { ShadowToast.getTextOfLatestToast() == "删除成功" }
        val delete = StandIn.requests("api/visitor/delVisitors").single().query
        // The visitor delete carries visitor id 101 and the stored user id.
        assertTrue(delete.contains("visitorIds=101") && delete.contains("userId=1024"))

        Thread.sleep(850)
        row(screen.rv_list, 1).performClick()
        // A visitor row passes its id as an int extra. A request row opens the check detail with
        // its id and its time text.
        assertEquals(101, shadowOf(app).nextStartedActivity.getIntExtra("visitorId", 0))
        row(screen.rv_list1, 1).performClick()
        val detail = shadowOf(app).nextStartedActivity
        assertEquals(ManageVisitorCheckDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(201, detail.getIntExtra("visitorReviewId", 0))
        assertEquals("05-20 全天", detail.getStringExtra("timeStr"))

        screen.tv_add_visitor.performClick()
        // In visitor-list mode the add button asks judgeUserRole and routes to
        // /needLogin/addManageVisitorReview with type 1.
        StandIn.idleUntil { LostRoutes.requests.isNotEmpty() }
        assertEquals(1, lost("/needLogin/addManageVisitorReview").getInt("type"))
        assertTrue(StandIn.requests("api/visitor/judgeUserRole").single().query.contains("userId=1024"))
        // Feeding a role of 0 straight into the callback shows the no-permission dialog. After the
        // dialog is closed, nothing is started and no second route is recorded.
        screen.judgeUserRoleSuccess(JudgeUserRoleData(0))
        assertEquals("您暂无邀请访客的权限，请联系企业管理员", dialogText(R.id.tv_dialog_msg))
        tapDialog(R.id.tv_dialog_right)
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(1, LostRoutes.requests.size)
    }

    @Test
    fun visitorDetailShowsTheRecordItsFaceAndItsCode() {
        ARouterCenter.goManageVisitorManageDetailActivity(101)
        val screen = started(ManageVisitorSystemDetailActivity::class.java)
        StandIn.idleUntil { screen.tvName.text.toString() == "王磊" }
        assertEquals("对方已接受邀请", screen.tvState.text.toString())
        // The served visitor count reads as four or more, and the car count reads as 2 vehicles.
        assertEquals("4人以上", screen.tv_number.text.toString())
        assertEquals("2辆", screen.tv_car.text.toString())
        // The overdue text ends in a days-until-expiry suffix.
        assertTrue(screen.tvOverdue.text.endsWith("天后过期"))
        assertTrue(StandIn.requests("api/visitor/showVisitorDetail").single().query.contains("visitorId=101"))

        screen.tv_face.performClick()
        // The face tap routes with the face image URL as a string extra.
        assertEquals("http://park.example/media/face/101.jpg", lost("/needLogin/visitorLookFace").getString("url"))
        screen.rl_qr.performClick()
        val web = shadowOf(app).nextStartedActivity
        // The QR tap opens a web page for visitor 101's visiting code, carrying the stored user id
        // and token, and marks the page shareable.
        assertTrue(web.getStringExtra("url")!!.startsWith("http://park.example/media/#/visitingCode?id=101&noPublic=2&userId=1024&parkToken=tk-5f1c2a"))
        assertTrue(web.getBooleanExtra("isShare", false))

        // An invitation not yet accepted, without a face, two and a half hours before it ends; then one that has ended.
        screen.loadSuccess(ManageVisitorSystemDetailData(ManageVisitorSystem(visitorState = 1, visitorEndTime = System.currentTimeMillis() + 9000000)))
        assertEquals("邀请已发送", screen.tvState.text.toString())
        assertEquals("2小时后过期", screen.tvOverdue.text.toString())
        Thread.sleep(850)
        screen.tv_face.performClick()
        // Without a face URL, the face tap only toasts.
        assertEquals("该访客未录入人脸", ShadowToast.getTextOfLatestToast())
        screen.loadSuccess(ManageVisitorSystemDetailData(ManageVisitorSystem(visitorState = 0)))
        // State 0 shows the QR as expired, and a tap on it starts nothing.
        assertEquals("已过期", screen.tv_qr.text.toString())
        Thread.sleep(850)
        screen.rl_qr.performClick()
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /**
     * Opens the check detail of request 201 with its time text, and waits for its data to arrive.
     */
    private fun review(): ManageVisitorCheckDetailActivity {
        ARouterCenter.goManageVisitorCheckDetailActivity(201, "05-20 全天")
        val screen = started(ManageVisitorCheckDetailActivity::class.java)
        StandIn.idleUntil { screen.textOf(R.id.tvName) == "陈晨" }
        return screen
    }

    @Test
    fun reviewPassesOrRejectsTheRequest() {
        val screen = review()
        assertEquals("对方正等待审核", screen.textOf(R.id.tvState))
        assertEquals("05-20 全天", screen.textOf(R.id.tvVisitTime))
        assertEquals("星河科技有限公司", screen.textOf(R.id.tvVisitCompany))
        assertEquals("业务来访", screen.textOf(R.id.tvVisitReason))
        assertEquals("2人", screen.textOf(R.id.tvVisitNum))
        assertEquals("1辆", screen.textOf(R.id.tvVisitCar))
        screen.findViewById<View>(R.id.tvPass).performClick()
        tapDialog(R.id.tv_dialog_right)
        StandIn.idleUntil { screen.isFinishing }
        assertEquals("通过成功", ShadowToast.getTextOfLatestToast())
        // Passing sends visitorReviewStatus=2. Rejecting the same request below sends 3, which is
        // read with last() because both requests are in the log.
        assertTrue(StandIn.requests("passVisitors").single().query.contains("visitorReviewIds=201&visitorReviewStatus=2"))

        val again = review()
        again.findViewById<View>(R.id.tvReject).performClick()
        tapDialog(R.id.tv_dialog_right)
        StandIn.idleUntil { again.isFinishing }
        assertEquals("驳回成功", ShadowToast.getTextOfLatestToast())
        assertTrue(StandIn.requests("passVisitors").last().query.contains("visitorReviewIds=201&visitorReviewStatus=3"))
    }

    /**
     * Navigates by route with the extras of the given intent. The default intent carries none and
     * opens the form empty.
     */
    private fun addScreen(extras: Intent = Intent()): AddVisitorReviewActivity {
        ARouter.getInstance().build("/needLogin/addVisitorReview").with(extras.extras).navigation()
        return started(AddVisitorReviewActivity::class.java)
    }

    @Test
    fun addsAVisitorWithCompanyPersonAndCar() {
        val screen = addScreen()
        assertEquals("新增登记", screen.textOf(R.id.tv_title))
        screen.et_name.setText("张伟")
        screen.et_phone.setText("13812345678")
        screen.et_id.setText("110101199003074514")
        screen.rb_time_3.performClick()
        screen.rb_purpose_3.performClick()
        // Checking time choice 3 clears time choice 1.
        assertTrue(!screen.rb_time_1.isChecked && screen.rb_time_3.isChecked)

        screen.tvSelectCompany.performClick()
        answer(screen, VisitorCompanyChooseActivity::class.java, 1) {
            // The company chooser's first row is the park operator entry. Row 1 picks a company,
            // whose virtualId=31 is then sent to getCompanyAuthority.
            assertEquals("拜访园区运营方", row(it.findViewById(R.id.rv_list), 0).textOf(R.id.tv_name))
            row(it.findViewById(R.id.rv_list), 1).performClick()
        }
        assertEquals("星河科技有限公司", screen.tvSelectCompany.text.toString())
        StandIn.idleUntil { screen.view_company.visibility == View.VISIBLE }
        assertTrue(StandIn.requests("getCompanyAuthority").single().query.contains("virtualId=31"))

        screen.tvSelectVisitor.performClick()
        val request = answer(screen, VisitorChooseActivity::class.java, 2) {
            val people = it.findViewById<RecyclerView>(R.id.rv_list)
            assertEquals("星河科技有限公司", it.textOf(R.id.tvCurrentCompany))
            // Row 2 is reached before filtering. Typing into et_name then narrows the people to
            // two entries.
            row(people, 2)
            it.findViewById<TextView>(R.id.et_name).text = "林"
            assertEquals(2, people.adapter!!.itemCount)
            row(people, 1).performClick()
        }
        // The chooser's request carries the chosen company's id 12, which getUserList also used.
        assertEquals(12, request.getIntExtra("visitorReviewCompanyId", 0))
        assertTrue(StandIn.requests("getUserList").single().query.contains("companyId=12"))
        assertEquals("林海", screen.tvSelectVisitor.text.toString())

        screen.tv_car_num.performClick()
        answer(screen, VisitCarActivity::class.java, 3) {
            it.et_car.setText("粤B12345")
            it.tv_add.performClick()
            // The car screen adds the plate through addVisitorCar and shows it, and submit returns
            // one car.
            StandIn.idleUntil { it.tv_cars.text.toString() == "粤B12345" }
            it.findViewById<View>(R.id.tv_submit).performClick()
        }
        assertTrue(StandIn.requests("addVisitorCar").single().query.contains("carNumber=粤B12345"))
        assertEquals("1辆", screen.tv_car_num.text.toString())

        screen.tv_visitor_num.performClick()
        // Row 2 of the visitor-number dialog gives 3 people, which is later sent as
        // visitorReviewNum=3.
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_list), 2).performClick()
        assertEquals("3人", screen.tv_visitor_num.text.toString())

        screen.tv_submit.performClick()
        StandIn.idleUntil { screen.isFinishing }
        assertEquals("新增成功", ShadowToast.getTextOfLatestToast())
        // visitorReviewVisitType=3 comes from purpose choice 3, and the person fields come from
        // the chosen person.
        val sent = StandIn.requests("api/visitorRegister/addVisitorReview").single().query
        listOf("visitorReviewName=张伟", "visitorReviewContract=13812345678", "visitorReviewCompanyId=12",
                "visitorReviewIdcard=110101199003074514", "visitorReviewUserId=1024", "visitorReviewVisitType=3",
                "visitorReviewNum=3", "visitorReviewIsPark=0", "carNumber=粤B12345", "visitorReviewPersonId=5002",
                "visitorReviewPersonName=林海").forEach { assertTrue(it, sent.contains(it)) }
        val now = System.currentTimeMillis()
        // Time choice 3 books from today at 00:00:00 to today + 6 days at 23:59:59, which is seven
        // calendar days. Both ends use DateUtils, so they follow the JVM's zone.
        assertTrue(sent.contains("visitorReviewStartTime=${DateUtils.getYearMonthDay(now)} 00:00:00&visitorReviewEndTime=${DateUtils.getYearMonthDay(now + 6 * 86400000L)} 23:59:59"))
    }

    @Test
    fun eachMissingOrWrongFieldStopsWithItsMessage() {
        val screen = addScreen()
        // Each step fixes the previous fault and adds the next, so each submit hits exactly one
        // message. The faults are an empty name, a 10-digit phone, and an id number whose last
        // digit was changed from 4 to 5. Last comes an empty id number, which passes and leaves
        // the missing company.
        val steps = listOf<Pair<() -> Unit, String>>(
                { } to "请输入姓名",
                { screen.et_name.setText("张伟"); screen.et_phone.setText("1381234567") } to "手机号码有误",
                { screen.et_phone.setText("13812345678"); screen.et_id.setText("110101199003074515") } to "身份证号填写有误",
                { screen.et_id.setText("") } to "请选择拜访单位")
        for ((step, message) in steps) {
            step()
            screen.tv_submit.performClick()
            assertEquals(message, ShadowToast.getTextOfLatestToast())
            Thread.sleep(850)
        }
        // None of the failed submits reached the server or closed the form.
        assertTrue(StandIn.requests("addVisitorReview").isEmpty() && !screen.isFinishing)
    }

    /** Opens a record for editing whose booking runs [days] days (less a second) from 1716134400000 (2024-05-20 in China). */
    private fun editScreen(days: Long): AddVisitorReviewActivity {
        // The booking ends days × 86,400,000 ms less one second after the start. For days = 3 it
        // covers three whole days from the start.
        val extras = Intent().putExtra("isUpdate", true).putExtra("visitorReviewId", 301)
                .putExtra("visitorReviewCompanyId", 15).putExtra("companyName", "云帆软件有限公司")
                .putExtra("visitorReviewVisitType", 2).putExtra("visitorReviewNum", 5).putExtra("visitorReviewFaceId", 77)
                .putExtra("startTime", 1716134400000L).putExtra("endTime", 1716134400000L + days * 86400000L - 1000)
                .putExtra("visitorReviewStartTime", "2024-05-20 00:00:00").putExtra("visitorReviewEndTime", "2024-05-22 23:59:59")
                .putExtra("visitorReviewCreateTime", "2024-05-19 10:00:00").putExtra("visitorReviewName", "陈晨")
                .putExtra("visitorReviewContract", "13611112222").putExtra("visitorReviewIdcard", "")
                .putExtra("visitorReviewRemark", "").putExtra("photoServiceUrl", "").putExtra("visitorReviewPersonId", 5003)
                .putExtra("visitorReviewPersonName", "周杰").putStringArrayListExtra("carList", arrayListOf("粤B12345", "粤B67890"))
        return addScreen(extras)
    }

    @Test
    fun editsAVisitor() {
        val screen = editScreen(3)
        assertEquals("编辑登记", screen.textOf(R.id.tv_title))
        assertEquals("云帆软件有限公司", screen.tvSelectCompany.text.toString())
        // A three-day span checks time choice 2, and visit type 2 checks purpose 2. The two-day
        // span in the last test checks no time choice.
        assertTrue(screen.rb_time_2.isChecked && screen.rb_purpose_2.isChecked)
        // Five visitors show as four or more, and two plates show as two vehicles.
        assertEquals("4人以上", screen.tv_visitor_num.text.toString())
        assertEquals("2辆", screen.tv_car_num.text.toString())
        screen.tv_submit.performClick()
        StandIn.idleUntil { screen.isFinishing }
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast())
        val sent = StandIn.requests("updateVisitorReview").single().query
        // The update keeps the record's id, create time and face id 77, and joins the plates with
        // a comma.
        listOf("visitorReviewId=301", "visitorReviewCreateTime=2024-05-19 10:00:00", "visitorReviewCompanyId=15",
                "visitorReviewStartTime=2024-05-20 00:00:00", "visitorReviewEndTime=2024-05-22 23:59:59",
                "visitorReviewFaceId=77", "visitorReviewNum=5", "carNumber=粤B12345,粤B67890", "visitorReviewPersonId=5003").forEach { assertTrue(it, sent.contains(it)) }

        // A new visitor afterwards goes without the edited record's face
        val add = addScreen()
        add.et_name.setText("张伟")
        add.et_phone.setText("13812345678")
        add.tvSelectCompany.performClick()
        // Feeds company 12 back as the chooser's result without opening the chooser screen.
        shadowOf(add).receiveResult(shadowOf(add).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra("visitorReviewCompanyId", 12))
        add.tv_submit.performClick()
        StandIn.idleUntil { add.isFinishing }
        // The new record's face id is empty, so the 77 from the edit above is not carried over.
        assertTrue(StandIn.requests("api/visitorRegister/addVisitorReview").single().query.contains("visitorReviewFaceId=&"))
    }

    @Test
    fun anEditedBookingOfAnotherSpanOffersTheRangesFromItsStart() {
        val screen = editScreen(2)
        // A two-day booking matches none of the time choices.
        assertTrue(!screen.rb_time_1.isChecked && !screen.rb_time_2.isChecked && !screen.rb_time_3.isChecked)
        screen.rb_time_2.performClick()
        screen.tv_submit.performClick()
        StandIn.idleUntil { screen.isFinishing }
        val start = 1716134400000L
        // Time choice 2 on an edit counts from the record's start, running from start to start + 2
        // days, which is three calendar days. Both dates are formatted by DateUtils.
        assertTrue(StandIn.requests("updateVisitorReview").single().query.contains("visitorReviewStartTime=${DateUtils.getYearMonthDay(start)} 00:00:00" +
                "&visitorReviewEndTime=${DateUtils.getYearMonthDay(start + 2 * 86400000L)} 23:59:59"))
    }
}
