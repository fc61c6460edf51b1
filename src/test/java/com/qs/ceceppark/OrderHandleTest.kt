/*
 * Covers the handling of work orders: the staff pool list and its detail, a dispatcher's detail,
 * the department admin's list, detail and assignment, and a customer confirming a bill. Each test
 * signs in first. It then either enters through tapOrderHandling, whose userPermission answer
 * picks which list screen opens, or routes straight to a screen with ids. Screens are built from
 * the intents the app starts, StandIn.answer replaces single answers for one test, and request
 * queries and JSON bodies are checked to see what was sent. Several checks call loadSuccess
 * directly with built OrderHandleDetail0Data to put a detail screen into a state without another
 * request.
 */
package com.qs.ceceppark

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonParser
import com.qs.modelmain.R
import com.qs.modelmain.ui.activity.needlogin.OrderAddBillActivity
import com.qs.modelmain.ui.activity.needlogin.OrderAssignActivity
import com.qs.modelmain.ui.activity.needlogin.OrderHandle0Activity
import com.qs.modelmain.ui.activity.needlogin.OrderHandle1Activity
import com.qs.modelmain.ui.activity.needlogin.OrderHandleDetail0Activity
import com.qs.modelmain.ui.activity.needlogin.OrderHandleDetail1Activity
import com.qs.modelmain.ui.activity.needlogin.OrderHandleResultActivity
import com.qs.modelmain.ui.activity.needlogin.PropertyServiceBillDetailActivity
import com.qs.modelmain.ui.fragment.ServiceFragment
import com.syrira.shenhai.mvpbase.model.bean.ChargeBean
import com.syrira.shenhai.mvpbase.model.bean.OrderHandleDetail0Data
import kotlinx.android.synthetic.main.activity_main.vp_main
import kotlinx.android.synthetic.main.activity_order_assign.ivCheckAssign
import kotlinx.android.synthetic.main.activity_order_assign.ivCheckFree
import kotlinx.android.synthetic.main.activity_order_assign.tvConfirm
import kotlinx.android.synthetic.main.activity_order_handle0.*
import kotlinx.android.synthetic.main.activity_order_handle_detail1.*
import kotlinx.android.synthetic.main.activity_order_handle_result.*
import kotlinx.android.synthetic.main.activity_property_service_bill_detail.tv_confirm
import kotlinx.android.synthetic.main.activity_property_service_bill_detail.tv_total
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import kotlinx.android.synthetic.main.activity_order_handle_detail0.tvAddBill as addBill0
import kotlinx.android.synthetic.main.activity_order_handle_detail0.tv_ack_finished as finish0

@RunWith(RobolectricTestRunner::class)
class OrderHandleTest {
    @Before
    fun signIn() {
        // Runs before every test; the request counts checked with single() and size start from
        // here.
        StandIn.useACopy()
        Session.signIn()
        StandIn.reset()
    }

    /** Taps 工单处理 on the service tab and waits for the screen that the user's order permission opens. */
    private fun tapOrderHandling() {
        val main = MainScreen.open()
        // Page 1 of the pager is the service tab.
        main.vp_main.currentItem = 1
        // The first ServiceFragment's root view holds the service list; view!! fails if the
        // fragment has no view yet.
        val services = main.supportFragmentManager.fragments.first { it is ServiceFragment }.view!!.findViewById<RecyclerView>(R.id.serviceRlv)
        // Row 0 holds its own grid of entries, and item 4 of that grid is the order handling
        // entry.
        row(services, 0).findViewById<RecyclerView>(R.id.serviceBeanRlv).tapRow(4)
        // peek leaves the start queued, so started() in the test still finds it.
        StandIn.idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        // The entry asks for the user's order permission exactly once before choosing a screen.
        assertEquals(1, StandIn.requests("api/orderHandle/userPermission").size)
    }

    @Test
    fun takesAPoolOrderBillsItAndCompletesItWithAPicture() {
        // Taking the order gives its own id, which the screen then goes by
        StandIn.answer("mortar/api/orderHandle/confirmOrder", "3105")
        tapOrderHandling()
        val pool = started(OrderHandle0Activity::class.java)
        val first = row(pool.rv_list, 0)
        assertEquals(listOf("星河智能科技有限公司", "待接单"), listOf(first.textOf(R.id.tv_name), first.textOf(R.id.tv_state)))
        // Row 1 shows the text used when an order has no company name.
        assertEquals("无企业名称", row(pool.rv_list, 1).textOf(R.id.tv_name))
        assertEquals(listOf("3", "1", "5", "18"), listOf(pool.tv_handling, pool.tv_overdue_unresolved, pool.tv_handle_week, pool.tv_handle_month).map { it.text.toString() })
        // Two pages in all: the second is fetched, then no more.
        row(pool.rv_list, 2)
        // Reading row 2 brings in the second page, asked for with status 0 and page index 2.
        StandIn.idleUntil { StandIn.requests("getOrderPersonList").size == 2 }
        assertTrue(StandIn.requests("getOrderPersonList")[1].query.contains("status=0&pageIndex=2"))
        // After noMoreAt at row 4 the list has still asked only twice: a third page is never
        // requested.
        noMoreAt(pool.rv_list, 4)
        assertEquals(2, StandIn.requests("getOrderPersonList").size)
        pool.tv_order_finished.performClick()
        // drop skips the requests already made, so only one caused by this tab switch can satisfy
        // the wait. The finished tab asks for status 2 from page 1.
        StandIn.idleUntil { StandIn.requests("getOrderPersonList").drop(2).any { it.query.contains("status=2&pageIndex=1") } }
        val asked = StandIn.requests("getOrderPersonList").size
        pool.tv_order_pool.performClick()
        // Back on the pool tab, status 0 is fetched again from page 1.
        StandIn.idleUntil { StandIn.requests("getOrderPersonList").drop(asked).any { it.query.contains("status=0&pageIndex=1") } }

        row(pool.rv_list, 0).performClick()
        // The controller is kept so the screen can be paused and resumed below.
        val shown = startedController(OrderHandleDetail0Activity::class.java)
        val detail = shown.get()
        // The button's layout text is already 确认接单: wait for the detail itself.
        StandIn.idleUntil { detail.textOf(R.id.tv_priority).isNotEmpty() }
        // The detail first loads the department order by its odId.
        assertTrue(StandIn.requests("api/orderHandle/orderDepartmentDetail").single().query.contains("odId=701"))
        assertEquals(listOf("优先级：紧急", "确认接单"), listOf(detail.textOf(R.id.tv_priority), detail.finish0.text.toString()))
        assertEquals(2, detail.findViewById<RecyclerView>(R.id.rv_customer_requirements_img).adapter!!.itemCount)
        // Taking the order turns the button into the completion step.
        tap(detail.finish0)
        StandIn.idleUntil { detail.finish0.text == "确认处理完成" }
        // The confirm body names the order and the signed-in user's id. The body is also the
        // failure message, so a mismatch shows it.
        val taken = StandIn.requests("api/orderHandle/confirmOrder").single().body
        assertTrue(taken, taken.contains("\"odId\":701") && taken.contains("\"userId\":1024"))
        // The confirm answer 3105 becomes the opId of the person detail request, the id the screen
        // goes by from then on.
        assertTrue(StandIn.requests("getOrderPersonDetail").single().query.contains("opId=3105"))
        // A pause and resume reloads the person detail, not the department one: two person detail
        // requests, still one department request.
        shown.pause().resume()
        StandIn.idleUntil { StandIn.requests("getOrderPersonDetail").size == 2 }
        assertEquals(1, StandIn.requests("orderDepartmentDetail").size)

        detail.addBill0.performClick()
        val bill = started(OrderAddBillActivity::class.java)
        // Sending with nothing added is refused with this message.
        assertEquals("请添加收费项目", tap(bill.findViewById(R.id.tv_send)))
        // The row is looked up on each use, so every tap and read goes to the view bound at row 1
        // at that moment.
        val item = { row(bill.findViewById(R.id.rv_list), 1) }
        assertEquals("制冷剂补充", item().textOf(R.id.tv_name))
        // Plus, plus, minus, plus from zero gives 1, 2, 1, 2.
        listOf(R.id.tv_plus, R.id.tv_plus, R.id.tv_minus, R.id.tv_plus).forEach { tap(item().findViewById(it)) }
        assertEquals("2", item().textOf(R.id.tv_amount))
        // Two at the item's 45.50 make 91.00, shown with two decimals.
        assertEquals("￥91.00", bill.textOf(R.id.tv_total))
        bill.findViewById<View>(R.id.tv_send).performClick()
        StandIn.idleUntil { bill.isFinishing }
        // The bill is first added under both ids, then sent to the customer.
        assertTrue(StandIn.requests("api/billCharge/addBillChargeEmployee").single().query.contains("opId=3105&odId=701"))
        // The send body is JSON whose chargeItemJson is itself a JSON string, so it is parsed a
        // second time to reach its single line.
        val sent = JsonParser.parseString(StandIn.requests("api/billCharge/sendBillCustomerEmployee").single().body).asJsonObject
        assertEquals(listOf(3105, 701), listOf(sent["opId"].asInt, sent["odId"].asInt))
        // totalPrice must be exactly 91.0, with a delta of zero.
        assertEquals(91.0, sent["totalPrice"].asDouble, 0.0)
        val line = JsonParser.parseString(sent["chargeItemJson"].asString).asJsonArray.single().asJsonObject
        assertEquals(listOf("制冷剂补充", "45.50", "2"), listOf("itemName", "itemPrice", "itemNumber").map { line[it].asString })

        // A fee service with no bill may still be finished without charging, giving a reason.
        detail.finish0.performClick()
        // The dialog's right button confirms finishing without a bill.
        tapDialog(R.id.tv_dialog_right)
        val result = started(OrderHandleResultActivity::class.java)
        // With no bill, the result screen asks for a reason for not charging.
        assertEquals(View.VISIBLE, result.ll_no_bill.visibility)
        assertEquals("请输入处理结果", tap(result.tv_submit))
        result.et_result.setText("已清洗空调滤网")
        result.et_no_bill_reason.setText("保修期内")
        // The first image slot opens the picture pick.
        row(result.rv_img, 0).performClick()
        pickPicture(result)
        result.tv_submit.performClick()
        StandIn.idleUntil { result.isFinishing }
        // Exactly one jpg PUT: the picture is uploaded once.
        val upload = StandIn.requests(".jpg").single { it.method == "PUT" }
        val done = StandIn.requests("api/orderHandle/finishOrderPerson").single().query
        // The finish query carries the order person id, both texts and the uploaded picture's url
        // built from the upload path.
        listOf("opId=3105", "opFeedback=已清洗空调滤网", "opNoBillReason=保修期内", "opImgUsrl=http://oss.example${upload.path}").forEach { assertTrue(done, done.contains(it)) }
    }

    @Test
    fun dispatcherDetailFinishesOnlyOnceTheCustomerConfirmedTheBill() {
        // Routing with ids opens the detail directly, skipping the lists.
        ARouter.getInstance().build("/needLogin/orderHandleDetail0").withInt("opId", 3101).withInt("odId", 701).navigation()
        val detail = started(OrderHandleDetail0Activity::class.java)
        StandIn.idleUntil { detail.finish0.text == "确认处理完成" }
        // Given an opId, the screen loads the person detail.
        assertTrue(StandIn.requests("getOrderPersonDetail").single().query.contains("opId=3101"))
        // A fee order with a bill the customer has not confirmed yet is fed to the screen
        // directly.
        val billed = OrderHandleDetail0Data(opStatus = 1, isFee = 1, isUnFinish = 1, billChargeList = listOf(ChargeBean(id = 9003, totalPrice = 80.0)))
        detail.loadSuccess(billed)
        // Once a bill exists, adding another is hidden.
        assertEquals(View.GONE, detail.addBill0.visibility)
        tap(detail.finish0)
        // Finishing is refused with a dialog, and nothing is started.
        assertEquals("客户尚未确认收费单，暂无法确认\n完成工单", dialogText(R.id.tv_dialog_msg))
        assertNull(shadowOf(app).nextStartedActivity)
        // With isUnFinish cleared, the same button opens the result screen.
        detail.loadSuccess(billed.copy(isUnFinish = 0))
        detail.finish0.performClick()
        val result = started(OrderHandleResultActivity::class.java)
        // The default of -1 would expose a missing extra: type 0, the opId as id and isFee 1 are
        // all passed.
        assertEquals(listOf(0, 3101, 1), listOf("type", "id", "isFee").map { result.intent.getIntExtra(it, -1) })
        // A bill exists, so no reason for not charging is asked.
        assertEquals(View.GONE, result.ll_no_bill.visibility)

        // Status 3 shows the feedback as the cancel reason and hides the finish button.
        detail.loadSuccess(OrderHandleDetail0Data(opStatus = 3, opFeedback = "客户已自行处理"))
        assertEquals("取消原因：客户已自行处理", detail.textOf(R.id.tvCancelReason))
        assertEquals(View.GONE, detail.finish0.visibility)
    }

    @Test
    fun departmentAdminListsOrdersAndTheDetailShowsResultsAndBillsAssignsAPersonAndFinishes() {
        // A departmentAdmin permission sends the entry to the admin list instead of the pool.
        StandIn.answer("mortar/api/orderHandle/userPermission", "{\"departmentAdmin\":1}")
        tapOrderHandling()
        val orders = started(OrderHandle1Activity::class.java).findViewById<RecyclerView>(R.id.rv_list)
        assertEquals(listOf("星河智能科技有限公司", "待确认"), listOf(R.id.tv_name, R.id.tv_state).map { row(orders, 0).textOf(it) })
        assertEquals(listOf("无企业名称", "待处理"), listOf(R.id.tv_name, R.id.tv_state).map { row(orders, 1).textOf(it) })
        // Every state in one list (no status), two pages in all
        row(orders, 2)
        StandIn.idleUntil { StandIn.requests("getLeaderList").size == 2 }
        // The time parameter is cut off before comparing; both pages are asked with an empty
        // status.
        assertEquals(listOf("status=&pageIndex=1", "status=&pageIndex=2"), StandIn.requests("getLeaderList").map { it.query.substringBefore("&time") })
        noMoreAt(orders, 4)
        assertEquals(2, StandIn.requests("getLeaderList").size)

        row(orders, 0).performClick()
        val detail = started(OrderHandleDetail1Activity::class.java)
        // The detail loads the order by odId, and the test waits for its state text.
        StandIn.idleUntil { detail.tv_state.text == "工单待确认" }
        assertTrue(StandIn.requests("api/orderHandle/getOrderDetail").single().query.contains("odId=701"))
        assertEquals("处理反馈", detail.tv_result_title.text.toString())
        val done = row(detail.rv_result, 0)
        // The first result row shows the operator's name, a finished state and the feedback.
        assertEquals(listOf("张强", "已完成", "已清洗滤网"), listOf(R.id.tv_operator_name, R.id.tv_operator_state, R.id.tv_operator_des).map { done.textOf(it) })
        val waiting = row(detail.rv_result, 1)
        assertEquals("未接单", waiting.textOf(R.id.tv_operator_state))
        // An operator who has not taken the order shows no time.
        assertEquals(View.GONE, waiting.findViewById<View>(R.id.tv_operator_time).visibility)
        // Finish, assign and add bill show, while assign new stays hidden.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE),
                listOf(detail.tv_ack_finished, detail.tv_assign, detail.tvAddBill, detail.tv_assign_new).map { it.visibility })

        // A bill row opens the bill detail by its id. Opened this way, without isShowConfirm, it
        // shows no confirm button.
        row(detail.billMsgRlv, 0).performClick()
        val bill = started(PropertyServiceBillDetailActivity::class.java)
        val line = row(bill.findViewById(R.id.rv_list), 1)
        assertEquals(listOf("过滤网", "20.00", "2"), listOf(R.id.tvName, R.id.tvPrice, R.id.tvAmount).map { line.textOf(it) })
        assertTrue(StandIn.requests("api/billCharge/getBillDetail").single().query.contains("id=9002"))
        assertEquals(View.GONE, bill.tv_confirm.visibility)

        // The customer has not confirmed the bill yet: the order can't be finished.
        tap(detail.tv_ack_finished)
        // The refusal dialog offers only a close button on the left, and nothing is started.
        assertEquals("关闭", dialogText(R.id.tv_dialog_left))
        assertNull(shadowOf(app).nextStartedActivity)

        detail.tv_assign.performClick()
        val assign = started(OrderAssignActivity::class.java)
        val people = assign.findViewById<RecyclerView>(R.id.rv_list)
        assertEquals("张强", row(people, 1).textOf(R.id.tv_dep_person))
        // The person already on the order starts checked.
        assertTrue(row(people, 1).findViewById<CheckBox>(R.id.cb_dep_person).isChecked)
        // Picked people from the order bring the free mode; clearing it leaves no mode.
        tap(assign.ivCheckFree)
        // Clearing the free mode leaves no mode chosen, so confirming is refused.
        assertEquals("请选择工单分配模式！", tap(assign.tvConfirm))
        tap(assign.ivCheckAssign)
        tap(row(people, 1).findViewById(R.id.cb_dep_person))
        // With the assign mode but nobody checked, confirming is refused again.
        assertEquals("请选择工单指派对象！", tap(assign.tvConfirm))
        tap(row(people, 0).findViewById(R.id.cb_dep_person))
        // Only the person in row 0 is checked when confirming.
        assign.tvConfirm.performClick()
        StandIn.idleUntil { assign.isFinishing }
        assertEquals("指派成功！", ShadowToast.getTextOfLatestToast())
        val sent = StandIn.requests("api/orderHandle/addDistributeOrder").single().body
        // The people list is asked for with both the order and its department.
        assertTrue(StandIn.requests("getDepartmentPerson").single().query.contains("odId=701&odDepartmentId=11"))
        // Bodies are compared as parsed JSON, so key order and spacing don't matter: mode 1 with
        // only the row 0 person.
        assertEquals(JsonParser.parseString("{\"odDistributionMode\":1,\"odId\":701,\"staffList\":[{\"depStaffUserId\":2001,\"depStaffName\":\"王磊\"}]}"),
                JsonParser.parseString(sent))

        // The loaded detail is fed back with isUnFinish cleared, which lets finishing go ahead.
        detail.loadSuccess(detail.mDetailData.copy(isUnFinish = 0))
        detail.tv_ack_finished.performClick()
        val result = started(OrderHandleResultActivity::class.java)
        assertEquals(View.GONE, result.ll_no_bill.visibility)
        result.et_result.setText("已复查，制冷正常")
        result.tv_submit.performClick()
        StandIn.idleUntil { result.isFinishing }
        val finished = StandIn.requests("api/orderHandle/completeOrder").single().query
        // The admin finishes through completeOrder, sending an empty no-bill reason and image url.
        assertTrue(finished, finished.contains("odId=701&odFeedback=已复查，制冷正常&odNoBillReason=&odImgUrl=&"))
    }

    @Test
    fun anOrderWithNoStaffYetOpensTheAssignment() {
        ARouter.getInstance().build("/needLogin/orderAssign").withInt("odId", 702).withInt("odDepartmentId", 11).navigation()
        val assign = started(OrderAssignActivity::class.java)
        // Order 702 has no staff, so row 1 starts unchecked, unlike the order assigned above.
        assertTrue(!row(assign.findViewById(R.id.rv_list), 1).findViewById<CheckBox>(R.id.cb_dep_person).isChecked)
    }

    @Test
    fun customerConfirmsPaymentOfABill() {
        ARouter.getInstance().build("/main/propertyServiceBillDetail").withLong("id", 9002).withDouble("totalPrice", 120.0)
                .withBoolean("isShowConfirm", true).navigation()
        val bill = started(PropertyServiceBillDetailActivity::class.java)
        // The passed total of 120.0 is shown as the Double prints, with one decimal, unlike the
        // two decimals on the add-bill screen.
        assertEquals("￥120.0", bill.tv_total.text.toString())
        assertEquals("空调清洗", row(bill.findViewById(R.id.rv_list), 0).textOf(R.id.tvName))
        bill.tv_confirm.performClick()
        StandIn.idleUntil { bill.isFinishing }
        // Confirming sends the bill id and closes the screen.
        assertTrue(StandIn.requests("api/billCharge/sureForBillPayment").single().query.contains("id=9002"))
    }
}
