/*
 * Robolectric tests for the property service screens: the contact book and booking form, a company
 * service detail and its rating, the workbench list, detail, department assignment, result and
 * cancellation, and the property service centre. Each test opens its screen through a route or
 * router call and checks what it shows. It reads validation prompts through tap and checks the
 * query or JSON body of each recorded request. Some tests call a screen's loadSuccess or adapter
 * directly with built data to reach states the recorded answers do not cover.
 */
package com.qs.ceceppark

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.modelmain.R
import com.qs.modelmain.arouter.ARouterCenter
import com.qs.modelmain.ui.activity.needlogin.CancelRealtyServiceActivity
import com.qs.modelmain.ui.activity.needlogin.CompanyServiceDetailActivity
import com.qs.modelmain.ui.activity.needlogin.OrderServiceCommentActivity
import com.qs.modelmain.ui.activity.needlogin.PropertyServiceCenterActivity
import com.qs.modelmain.ui.activity.needlogin.ServiceDestActivity
import com.qs.modelmain.ui.activity.needlogin.ServiceDestDepartmentActivity
import com.qs.modelmain.ui.activity.needlogin.ServiceDestDetailActivity
import com.qs.modelmain.ui.activity.needlogin.ServiceDestResultActivity
import com.qs.modelmain.ui.activity.needlogin.FillOrderMsgActivity
import com.qs.modelmain.ui.activity.needlogin.ServicePhoneActivity
import com.qs.modelmain.ui.adapter.OrderServiceAdapter
import com.syrira.shenhai.mvpbase.model.bean.OrderService
import com.syrira.shenhai.mvpbase.model.bean.CompanyServiceDetailData
import com.syrira.shenhai.mvpbase.model.bean.ServiceDest
import com.syrira.shenhai.mvpbase.model.bean.ServiceDestDetailData
import kotlinx.android.synthetic.main.activity_cancel_realty_service.et_reason
import kotlinx.android.synthetic.main.activity_cancel_realty_service.tv_submit
import kotlinx.android.synthetic.main.activity_company_service_detail.*
import kotlinx.android.synthetic.main.activity_fill_order_msg.*
import kotlinx.android.synthetic.main.activity_order_service_comment.*
import kotlinx.android.synthetic.main.activity_property_service_center.tv_add
import kotlinx.android.synthetic.main.activity_service_dest.tab_type
import kotlinx.android.synthetic.main.activity_service_dest_detail.*
import kotlinx.android.synthetic.main.activity_service_dest_result.et_result
import kotlinx.android.synthetic.main.activity_service_phone.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class PropertyServiceTest {
    @Before
    fun signIn() {
        Session.signIn()
        // Before each test the recorded requests and lost routes are emptied, so each counted or
        // single() request belongs to that test.
        StandIn.reset()
        LostRoutes.requests.clear()
    }

    @Test
    fun booksAContactAndSendsTheFilledOrder() {
        val phones = open("/needLogin/servicePhone", ServicePhoneActivity::class.java)
        assertEquals("物业服务中心", row(phones.rv_contact, 0).textOf(R.id.tv_name))
        // The contact list loads a second page by itself, so two requests are recorded, the second
        // with pageIndex=2. Afterwards the loading overlay is hidden.
        StandIn.idleUntil { StandIn.requests("api/contactInformation/contactList").size == 2 }
        assertTrue(StandIn.requests("contactList")[1].query.contains("pageIndex=2"))
        assertEquals(View.GONE, phones.cl_loading.visibility)

        // The serve tab lists providers without an order button. The contact list becomes
        // INVISIBLE, not GONE.
        phones.tv_serve.performClick()
        assertEquals("顺达搬家", row(phones.rv_serve, 0).textOf(R.id.tv_name))
        assertEquals(View.GONE, row(phones.rv_serve, 0).findViewById<View>(R.id.iv_order).visibility)
        assertEquals(View.INVISIBLE, phones.rv_contact.visibility)
        // Going back to the contact tab loads both pages again, bringing the contact request count
        // from 2 to 4.
        phones.tv_contact.performClick()
        StandIn.idleUntil { StandIn.requests("contactList").size == 4 }

        // The order button on row 1 sends that contact's id, 32. The booking form opens only after
        // that answer.
        row(phones.rv_contact, 1).findViewById<View>(R.id.iv_order).performClick()
        StandIn.idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertTrue(StandIn.requests("goContactInformationOrder").single().query.contains("contactInformationId=32"))
        val form = started(FillOrderMsgActivity::class.java)
        val submit = form.findViewById<View>(R.id.tvSubmit)
        // The form is filled in with the signed-in user's name and phone.
        assertEquals("林晓", form.etName.text.toString())
        assertEquals("13800138000", form.etPhone.text.toString())

        // The submit checks run in order: name, empty phone, phone format, then time. "12345" is
        // rejected, while the landline form "0755-86001234" passes.
        form.etName.setText("")
        assertEquals("请输入预约人姓名", tap(submit))
        form.etName.setText("林晓")
        form.etPhone.setText("")
        assertEquals("请输入联系电话", tap(submit))
        form.etPhone.setText("12345")
        assertEquals("请输入正确的联系电话", tap(submit))
        form.etPhone.setText("0755-86001234")
        assertEquals("请选择预约时间", tap(submit))

        form.tvSelectTime.performClick()
        // Picking a time shows two dialogs in turn. Each is confirmed, and the main looper is
        // idled so the next dialog appears.
        repeat(2) {
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(form.tvSelectTime.text.matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d")))
        form.etReason.setText("咨询物业费")
        submit.performClick()
        StandIn.idleUntil { form.isFinishing }
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast())
        val sent = StandIn.requests("api/contactInformation/commitInformationOrder").single().body
        listOf("\"contactInformationOrderName\":\"林晓\"", "\"contactInformationOrderPhone\":\"0755-86001234\"",
                "\"contactInformationOrderContent\":\"咨询物业费\"", "\"contactInformationOrderCiId\":32").forEach { assertTrue(sent, sent.contains(it)) }
        // The time is sent as 13 digits ending in 000, a millisecond value on a whole second.
        assertTrue(sent, Regex("\"contactInformationOrderTime\":\"\\d{10}000\"").containsMatchIn(sent))
    }

    @Test
    fun companyServiceDetailShowsItsFormAndOpensTheRating() {
        // Order 77 is passed as odId. Its detail request carries it, and four form fields are
        // built from the answer.
        ARouter.getInstance().build("/needLogin/companyServiceDetail").withInt("odId", 77).navigation()
        val detail = started(CompanyServiceDetailActivity::class.java)
        StandIn.idleUntil { detail.ll_content.childCount == 4 }
        assertTrue(StandIn.requests("mhapi/departmentOrder/getOrderDetail").single().query.contains("odId=77"))
        assertEquals("车位申请", detail.tv_request_tip.text.toString())
        assertEquals("已完成", detail.tv_progress_state.text.toString())
        assertEquals("已为您登记访客车位", detail.tv_feedback.text.toString())
        val options = detail.ll_content.getChildAt(0).findViewById<RadioGroup>(R.id.rg_select)
        // A choice field is shown as a radio group with its saved option, the second, checked.
        assertEquals(listOf(false, true), (0..1).map { (options.getChildAt(it) as RadioButton).isChecked })
        val plate = detail.ll_content.getChildAt(1).findViewById<EditText>(R.id.et_text)
        // Text fields show their saved values and cannot be edited.
        assertTrue(plate.text.toString() == "粤B12345" && !plate.isEnabled)
        assertEquals("访客来访三天", detail.ll_content.getChildAt(2).textOf(R.id.et_area))
        assertEquals(1, detail.ll_content.getChildAt(3).findViewById<RecyclerView>(R.id.rv_img).adapter!!.itemCount)

        assertEquals("评价", detail.tv_evaluate.text.toString())
        detail.tv_evaluate.performClick()
        // An order not yet rated labels the button "评价". Tapping it opens the rating screen with
        // the order id 77.
        assertEquals(77, started(OrderServiceCommentActivity::class.java).intent.getIntExtra("commentServiceOrderId", 0))
        // Once rated the button says so and opens nothing.
        detail.loadSuccess(CompanyServiceDetailData(comment = 1, odStatus = 4, odJson = "[]"))
        // comment = 1 marks the order as rated.
        assertEquals("已评价", detail.tv_evaluate.text.toString())
        Thread.sleep(850)
        detail.tv_evaluate.performClick()
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun ratesAServiceWithStarsTextAndAPicture() {
        ARouterCenter.goCompanyServiceCommentActivity(77)
        val rating = started(OrderServiceCommentActivity::class.java)
        val submit = rating.findViewById<View>(R.id.tvSubmit)
        // Submitting with no stars prompts for a rating before anything else.
        assertEquals("请进行评分！", tap(submit))
        // Tapping the fourth large star selects four efficiency stars and shows "好". The sent
        // scores are total 4, attitude 4 and quality 5, the last from the fifth quality star.
        rating.iv_large_4.performClick()
        assertEquals(listOf(true, true, true, true, false), listOf(rating.iv_efficiency_1, rating.iv_efficiency_2,
                rating.iv_efficiency_3, rating.iv_efficiency_4, rating.iv_efficiency_5).map { it.isSelected })
        assertEquals("好", rating.iv_quality_result.text.toString())
        rating.iv_quality_5.performClick()
        assertEquals("非常好", rating.iv_quality_result.text.toString())
        rating.et_comment.setText("维修及时")

        row(rating.rv_img, 0).performClick()
        // The picture picker is started with request code 188. After it returns, the picture list
        // has 2 items.
        assertEquals(188, pickPicture(rating).requestCode)
        assertEquals(2, rating.rv_img.adapter!!.itemCount)

        // Exactly one more toast, the success one, may appear while submitting.
        val toasts = ShadowToast.shownToastCount()
        submit.performClick()
        StandIn.idleUntil { rating.isFinishing }
        assertEquals("评分成功！" to toasts + 1, ShadowToast.getTextOfLatestToast() to ShadowToast.shownToastCount())
        // Upload settings are requested from systemOssByUrl with the media URL. The picture is
        // then PUT under a path starting with /park/.
        assertTrue(StandIn.requests("api/systemOss/systemOssByUrl").single().query.contains("url=http://park.example/media"))
        val upload = StandIn.requests(".jpg").single { it.method == "PUT" }
        assertTrue(upload.path, upload.path.startsWith("/park/"))
        val sent = StandIn.requests("api/propertyApi/addComment")[0].query
        listOf("commentServiceOrderId=77", "commentTotalScore=4", "commentAttitudeScore=4", "commentQualityScore=5",
                "commentRemarks=维修及时", "commentImgUrl=http://oss.example${upload.path}").forEach { assertTrue(sent, sent.contains(it)) }
    }

    @Test
    fun workbenchOpensAnOrderAssignsADepartmentAndFinishesIt() {
        val orders = open("/needLogin/serviceDest", ServiceDestActivity::class.java)
        val first = row(orders.findViewById(R.id.rv_list), 0)
        assertEquals(listOf("水电维修", "待确认", "微信提交"), listOf(R.id.tv_name, R.id.tv_state, R.id.tv_submit_method).map { first.textOf(it) })
        // The workbench list also fetches page 2 by itself. Its type tabs, 3 of them, are built
        // from a separate answer.
        StandIn.idleUntil { StandIn.requests("api/orderServiceApi/getOrderServiceList").size == 2 }
        assertTrue(StandIn.requests("getOrderServiceList")[1].query.contains("pageIndex=2"))
        StandIn.idleUntil { orders.tab_type.tabCount == 3 }
        orders.tab_type.getTabAt(2)!!.select()
        // Selecting tab 2 reloads from page 1 with typeId=2 and an empty status.
        StandIn.idleUntil { StandIn.requests("getOrderServiceList").any { it.query.contains("typeId=2&status=&pageIndex=1") } }

        row(orders.findViewById(R.id.rv_list), 0).performClick()
        val detail = started(ServiceDestDetailActivity::class.java)
        // Order 501 is finished-with-feedback, so tv1 offers to finish it and tv2 offers a new
        // assignment.
        StandIn.idleUntil { detail.tv1.text == "完成处理并反馈" }
        assertTrue(StandIn.requests("getOrderServiceDetail").single().query.contains("osId=501"))
        assertEquals("指派新的工单", detail.tv2.text.toString())
        assertEquals("已完成", detail.tv_operator_state_0.text.toString())
        assertEquals("张强", row(detail.rv_worker_0, 0).textOf(R.id.tv_worker_name))
        // Expanding the results shows older steps, with row 1 still in progress.
        detail.tv_result_more.performClick()
        assertEquals("处理中", row(detail.rv_result, 1).textOf(R.id.tv_operator_state))
        row(detail.billMsgRlv, 0).performClick()
        val bill = shadowOf(app).nextStartedActivity
        // A bill row opens its page with the bill id 9001 and the total price 35.5.
        assertTrue(bill.getLongExtra("id", 0) == 9001L && bill.getDoubleExtra("totalPrice", 0.0) == 35.5)

        detail.tv2.performClick()
        val assign = started(ServiceDestDepartmentActivity::class.java)
        val departments = assign.findViewById<RecyclerView>(R.id.rv_list)
        // A remark stays with its department when the row above it goes
        row(departments, 0)
        // A second row is added and given a remark. When the first row is deleted, the remark
        // moves up with its department to row 0.
        assign.findViewById<View>(R.id.tv_add_more).performClick()
        row(departments, 1).findViewById<EditText>(R.id.et_remarks).setText("带梯子")
        row(departments, 0).findViewById<View>(R.id.tv_delete).performClick()
        assertEquals("带梯子", row(departments, 0).textOf(R.id.et_remarks))
        val offered = row(departments, 0).findViewById<RecyclerView>(R.id.rv_department)
        // A department's people are shown joined by commas.
        assertEquals("张强,李明", row(offered, 0).textOf(R.id.tv_person_name))
        // Assigning before any department is selected is refused with a prompt.
        assertEquals("请先完善信息", tap(assign.findViewById(R.id.tv_assign)))
        row(offered, 0).findViewById<View>(R.id.iv_is_select).performClick()
        // A second department row offers only the departments not chosen yet.
        assign.findViewById<View>(R.id.tv_add_more).performClick()
        // The new row lists 保洁部 first and unselected, because the department already picked in the
        // first row is left out.
        val second = row(row(departments, 1).findViewById(R.id.rv_department), 0)
        assertTrue(second.textOf(R.id.tv_department) == "保洁部" && !second.findViewById<View>(R.id.iv_is_select).isSelected)
        second.findViewById<View>(R.id.iv_is_select).performClick()
        assign.findViewById<View>(R.id.tv_assign).performClick()
        StandIn.idleUntil { assign.isFinishing }
        assertEquals("指派成功！", ShadowToast.getTextOfLatestToast())
        val sent = StandIn.requests("api/orderServiceApi/addOrderDepartment").single().body
        // The assignment body carries the order id as a string, the signed-in user as creator and
        // both department ids, 11 and 12.
        listOf("\"orderServiceId\":\"501\"", "\"odCreateName\":\"林晓\"", "\"odDepartmentId\":11", "\"odDepartmentId\":12").forEach { assertTrue(sent, sent.contains(it)) }

        detail.tv1.performClick()
        val result = started(ServiceDestResultActivity::class.java)
        // The result screen needs a text, then a confirm dialog, before it sends osId, the user as
        // deal person and the feedback.
        assertEquals("请输入服务处理结果", tap(result.tv_submit))
        result.et_result.setText("已更换水龙头")
        result.tv_submit.performClick()
        tapDialog(R.id.tv_sure)
        StandIn.idleUntil { result.isFinishing }
        assertEquals("处理成功！", ShadowToast.getTextOfLatestToast())
        val finish = StandIn.requests("api/orderServiceApi/finishOrderService").single().query
        assertTrue(finish, finish.contains("osId=501&osDealPersons=林晓&osFeedback=已更换水龙头"))
    }

    @Test
    fun pendingOrderIsEditedThenCancelledWithAReason() {
        ARouter.getInstance().build("/needLogin/serviceDestDetail").withInt("osId", 501).navigation()
        val detail = started(ServiceDestDetailActivity::class.java)
        StandIn.idleUntil { detail.tv1.text.isNotEmpty() }
        // The same order while still waiting; its deal persons come without a value.
        detail.loadSuccess(ServiceDestDetailData(ServiceDest(osStatus = 1, osDescription = "三楼茶水间水龙头漏水")))
        // Status 1 changes the actions to assign and cancel, and shows the edit button.
        assertEquals(listOf("指派新的工单", "取消物业服务"), listOf(detail.tv1.text.toString(), detail.tv2.text.toString()))
        assertEquals(View.VISIBLE, detail.tv_edit.visibility)
        detail.tv_edit.performClick()
        // The first edit tap makes the description editable and relabels the button "完成". The
        // second tap saves the description and locks it again.
        assertTrue(detail.tv_customer_requirements_des.isEnabled && detail.tv_edit.text == "完成")
        detail.tv_customer_requirements_des.setText("三楼茶水间水龙头漏水，请周五前处理")
        Thread.sleep(850)
        detail.tv_edit.performClick()
        StandIn.idleUntil { ShadowToast.getTextOfLatestToast() == "修改成功" }
        assertFalse(detail.tv_customer_requirements_des.isEnabled)
        assertTrue(StandIn.requests("editOrderService").single().query.contains("osId=501&osDescription=三楼茶水间水龙头漏水，请周五前处理"))

        detail.tv2.performClick()
        val cancel = started(CancelRealtyServiceActivity::class.java)
        // The cancel screen requires a reason. The reason goes into the JSON body as osFeedback,
        // together with osId 501 and status 1.
        assertEquals("请输入取消原因", tap(cancel.tv_submit))
        cancel.et_reason.setText("已自行修好")
        cancel.tv_submit.performClick()
        StandIn.idleUntil { cancel.isFinishing }
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast())
        val sent = StandIn.requests("api/orderServiceApi/cancelOrderService").single().body
        listOf("\"osId\":501", "\"osStatus\":1", "\"osDealPersons\":\"张强\"", "\"osFeedback\":\"已自行修好\"").forEach { assertTrue(sent, sent.contains(it)) }

        // Status 5 shows the feedback as the cancel reason, with tags kept as plain text. It shows
        // the completed mark and hides both action buttons.
        detail.loadSuccess(ServiceDestDetailData(ServiceDest(osStatus = 5, osFeedback = "<b>不需要了</b>")))
        assertEquals("取消原因：<b>不需要了</b>", detail.tvCancelReason.text.toString())
        assertEquals(View.VISIBLE, detail.tvComplete.visibility)
        assertTrue(detail.tv1.visibility == View.GONE && detail.tv2.visibility == View.GONE)
    }

    @Test
    fun propertyServiceCentreListsOrdersAndChecksBeforeANewRequest() {
        val centre = open("/needLogin/check/propertyServiceCenter", PropertyServiceCenterActivity::class.java)
        val done = row(centre.findViewById(R.id.rv_list), 0)
        // Only a finished order shows the evaluate button. Row 1 keeps it INVISIBLE.
        assertEquals(listOf("水电维修", "已完成"), listOf(done.textOf(R.id.tv_service_type), done.textOf(R.id.tv_state)))
        assertEquals(View.VISIBLE, done.findViewById<View>(R.id.tv_evaluate).visibility)
        assertEquals(View.INVISIBLE, row(centre.findViewById(R.id.rv_list), 1).findViewById<View>(R.id.tv_evaluate).visibility)
        StandIn.idleUntil { StandIn.requests("api/propertyApi/getOrderServiceList").size == 2 }
        assertTrue(StandIn.requests("getOrderServiceList")[1].query.contains("pageIndex=2"))
        // An order awaiting confirmation, in the row that showed the finished one
        (centre.findViewById<RecyclerView>(R.id.rv_list).adapter as OrderServiceAdapter).setNewData(mutableListOf(OrderService(osStatus = 3)))
        // Status 3 reads "待确认", and the recycled row hides the evaluate button that the finished
        // order had shown.
        val waiting = row(centre.findViewById(R.id.rv_list), 0)
        assertEquals("待确认" to View.INVISIBLE, waiting.textOf(R.id.tv_state) to waiting.findViewById<View>(R.id.tv_evaluate).visibility)

        // The add button first sends one checkIsCan request and only then tries the add-order
        // route, which is recorded as lost.
        centre.tv_add.performClick()
        StandIn.idleUntil { LostRoutes.requests.isNotEmpty() }
        assertEquals(1, StandIn.requests("api/propertyApi/checkIsCan").size)
        lost("/needLogin/addOrderService")
    }
}
