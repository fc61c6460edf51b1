/*
 * Robolectric tests of the bill list and the bill detail screens. Each screen is opened by
 * navigating from a blank host activity and then building the activity from the intent that the
 * navigation recorded. The assertions wait with StandIn.idleUntil and check the requests StandIn
 * records, along with the text and visibility on screen. Two tests run on the default channel and
 * two on channel 41, which signInAt41 stores before the screen is built so that the newer contract
 * endpoints are called.
 */
package com.qs.ceceppark

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import com.qs.modelmain.R
import com.qs.modelmain.arouter.ARouterCenter
import com.qs.modelmain.ui.activity.needlogin.BillDetailActivity
import com.qs.modelmain.ui.activity.needlogin.BillPaymentActivity
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import kotlinx.android.synthetic.main.activity_bill_detail.*
import kotlinx.android.synthetic.main.activity_bill_payment.tabLayout
import kotlinx.android.synthetic.main.activity_bill_payment.tvDidNotPayBill
import kotlinx.android.synthetic.main.activity_bill_payment.tvOverdueBill
import kotlinx.android.synthetic.main.activity_bill_payment.tvPaidBill
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BillTest {
    /**
     * A bare Activity used only as the caller, so its shadow records which activity each
     * navigation starts.
     */
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Before
    fun signIn() {
        // Runs before each test; the request counts asserted later start from this StandIn.reset
        // or from a later one.
        Session.signIn()
        StandIn.reset()
    }

    /** The park whose bills come from the new contract endpoints (channel 41), as its login stores it. */
    private fun signInAt41() {
        val pref = RuntimeEnvironment.getApplication().getSharedPref()
        // Written to the preferences before bills() or detail() builds the screen, so the screen
        // sees channel 41 when it loads.
        pref.channelId = 41
        pref.talentBackUrl = "http://bay.example/talent-api"
    }

    /** Starts the activity that [navigate] asks the host screen to start, as the app does. */
    private fun <T : Activity> start(type: Class<T>, navigate: () -> Unit): ActivityController<T> {
        navigate()
        // navigate only records the intent on host; the activity is then built from a copy of it,
        // which keeps extras such as billId.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, Intent(intent)).setup()
    }

    /**
     * Goes through interceptActivity with the bill page path, and start() fails the test unless
     * BillPaymentActivity is what it launches.
     */
    private fun bills() = start(BillPaymentActivity::class.java) { ARouterCenter.interceptActivity(host, "/needLogin/billPayment") }.get()

    /**
     * Bill 1002; the detail test later finds billId=1002 in the query of the detail request.
     */
    private fun detail() = start(BillDetailActivity::class.java) { ARouterCenter.goBillDetail(1002, 100, host) }

    /**
     * Fragment i of the tab pages: 0 holds the bill list and 1 the payment records.
     */
    private fun page(bills: BillPaymentActivity, i: Int) = bills.supportFragmentManager.fragments[i].view!!

    private fun rows(bills: BillPaymentActivity, i: Int) = page(bills, i).findViewById<RecyclerView>(R.id.rv_list)

    @Test
    fun billsShowCountsListAndRecordsAndABillOpensItsDetail() {
        val bills = bills()
        // Waits until the counts have arrived; unpaid, overdue and paid each read 1.
        StandIn.idleUntil { bills.tvPaidBill.text.isNotEmpty() }
        assertEquals(listOf("1", "1", "1"), listOf(bills.tvDidNotPayBill, bills.tvOverdueBill, bills.tvPaidBill).map { it.text.toString() })
        assertEquals("我的缴费记录", bills.tabLayout.getTabAt(1)!!.text)
        assertTrue(StandIn.requests("apartmentContract/billCount").isNotEmpty())

        // Position 1 of the bill list holds the 3200.0 bill, and positions 2 and 3 hold the next
        // ones.
        val unpaid = row(rows(bills, 0), 1)
        assertEquals(listOf("公寓租金", "3200.0", "2024-07-01 至 2024-07-31"), listOf(R.id.tvBillName, R.id.tvAmount, R.id.tvTime).map { unpaid.textOf(it) })
        assertEquals(listOf("公寓物业租金", "6400.0"), listOf(row(rows(bills, 0), 2).textOf(R.id.tvBillName), row(rows(bills, 0), 3).textOf(R.id.tvAmount)))
        val record = row(rows(bills, 1), 0)
        assertEquals("公寓租金保证金 6400.0", record.textOf(R.id.tvBillName) + " " + record.textOf(R.id.tvAmount))
        assertEquals(View.GONE, record.findViewById<View>(R.id.ivPayState).visibility)

        unpaid.performClick()
        // Started for result, so the list can react to the result code that the detail screen
        // returns.
        val detail = shadowOf(bills).nextStartedActivityForResult
        assertEquals(BillDetailActivity::class.java.name, detail.intent.component!!.className)
        assertEquals(1002L, detail.intent.getLongExtra("billId", 0))
        // Back from a detail where pay was tapped (result 100): the counts and the bills are fetched again.
        StandIn.reset()
        val refresh = page(bills, 0).findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        // Set by hand, so the wait below can show that the refetch turned the spinner off.
        refresh.isRefreshing = true
        // Result 100 is what the detail screen sets on back, as the second test asserts, and it
        // makes the list fetch the counts and the bills again.
        shadowOf(bills).receiveResult(detail.intent, 100, null)
        // The count and the list are answered in either order
        StandIn.idleUntil { StandIn.requests("billList").isNotEmpty() && StandIn.requests("billCount").isNotEmpty() && !refresh.isRefreshing }
        // Exactly one count request since the reset: the result triggers one refetch, not two.
        assertEquals(1, StandIn.requests("billCount").size)
        assertEquals("公寓租金", row(rows(bills, 0), 1).textOf(R.id.tvBillName))
    }

    @Test
    fun aBillShowsItsChargesAndPayingLeavesItUnpaid() {
        val controller = detail()
        val detail = controller.get()
        StandIn.idleUntil { detail.tvBillAmountHead.text.isNotEmpty() }
        // single() also fails if the detail was requested more than once on opening.
        assertTrue(StandIn.requests("apartmentContract/billDetail").single().query.contains("billId=1002"))
        assertEquals(listOf("公寓租金", "3200.0", "2024-07-01 至 2024-07-31", "2024-01-01 至 2024-12-31", "1月一付", "人才公寓2栋1203\n人才公寓2栋1204", "请在2024-07-31日完成支付"),
                listOf(detail.tvBillType, detail.tvBillAmount, detail.tvBillLimit, detail.tvContractDuration, detail.tvPayMode, detail.tvRentHousing, detail.tvTimeLimit).map { it.text.toString() })
        // The payment block stays hidden for an unpaid bill.
        assertEquals(View.GONE, detail.payCostCtl.visibility)

        detail.tvOnlinePayment.performClick()
        StandIn.idleUntil { StandIn.requests("apartmentContract/appPayment").isNotEmpty() }
        val pay = StandIn.requests("apartmentContract/appPayment").single()
        // The pay request is a POST whose query carries the bill id, the price and the Android
        // platform.
        assertTrue(pay.method == "POST" && pay.query.contains("billId=1002") && pay.query.contains("price=3200.0") && pay.query.contains("type=Android"))
        // No WeChat app here: the pay request is not carried out, and back on the screen the bill is still unpaid.
        controller.pause().resume()
        StandIn.idleUntil { StandIn.requests("apartmentContract/billDetail").size == 2 }
        // Resuming fetches the detail a second time, and draining the main looper applies that
        // response before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, detail.tvOnlinePayment.visibility)
        assertEquals("请在2024-07-31日完成支付", detail.tvTimeLimit.text.toString())
        detail.iv_back.performClick()
        assertTrue(detail.isFinishing)
        // Result 100 here is the code that the list test feeds back to trigger its refetch.
        assertEquals(100, shadowOf(detail).resultCode)
    }

    @Test
    fun channel41BillsComeFromTheNewEndpointsEmptyOrFailing() {
        signInAt41()
        val bills = bills()
        // Channel 41 calls the apartmentContractNew endpoints; the end of the test asserts that
        // the old billList was never called.
        StandIn.idleUntil { StandIn.requests("apartmentContractNew/billList").isNotEmpty() }
        // The bill list's empty view
        val empty = rows(bills, 0)
        // The empty list shows one row, its empty view, at position 0.
        StandIn.idleUntil { empty.findViewHolderForAdapterPosition(0) != null }
        assertEquals("暂时没有账单信息哦~", empty.findViewHolderForAdapterPosition(0)!!.itemView.textOf(R.id.tv_text))
        // The payment records fail to load here, and the screen reports this with a toast.
        StandIn.idleUntil { ShadowToast.getTextOfLatestToast() == "缴费记录查询失败" }
        val refresh = page(bills, 1).findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        refresh.isRefreshing = true
        ShadowToast.reset()
        // setRefreshing does not call the listener, so the private mListener is fetched by
        // reflection and fired as a swipe would fire it.
        SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
                .let { (it.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh() }
        StandIn.idleUntil { ShadowToast.getTextOfLatestToast() == "缴费记录查询失败" }
        // A failed refresh must still stop the spinner.
        assertFalse(refresh.isRefreshing)
        // Two calls: one on opening and one from the refresh.
        assertEquals(2, StandIn.requests("apartmentContractNew/paymentRecord").size)
        assertTrue(StandIn.requests("apartmentContract/billList").isEmpty())
    }

    @Test
    fun aPaidBillShowsItsPaymentAndNoPay() {
        signInAt41()
        val detail = detail().get()
        StandIn.idleUntil { detail.tvPayCostAmount.text.isNotEmpty() }
        // A paid bill shows its paid amount with the "元" suffix, and a completion message in place
        // of a deadline.
        assertEquals(listOf("6400.0元", "6400.0", "账单已缴费完成！", "公寓租金保证金"),
                listOf(detail.tvPayCostAmount, detail.tvBillAmount, detail.tvTimeLimit, detail.tvBillType).map { it.text.toString() })
        // For a paid bill the payment block is shown, and the pay button and the amount head are
        // hidden.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), listOf(detail.payCostCtl, detail.tvOnlinePayment, detail.tvBillAmountHead).map { it.visibility })
    }
}
