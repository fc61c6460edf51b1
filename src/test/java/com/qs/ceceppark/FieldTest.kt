/*
 * Robolectric tests for field booking: the field list, the field detail, the reserve screen with
 * date picker, day arrows and slot choice, and the confirm screen with face choice and payment.
 * They also cover the manager's approval of a booking and the tabs of the records screen. Screens
 * are opened through ARouterCenter and picked up with started(). Network answers are awaited with
 * StandIn.idleUntil and checked through the requests StandIn recorded. Dates are built from
 * today's clock with day() and date(), so the expected query and label text follow the day the
 * test runs.
 */
package com.qs.ceceppark

import android.app.Activity
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.NumberPicker
import com.qs.modelmain.R
import com.qs.modelmain.arouter.ARouterCenter
import com.qs.modelmain.ui.activity.needlogin.FieldDetailActivity
import com.qs.modelmain.ui.activity.needlogin.FieldExamineDetailActivity
import com.qs.modelmain.ui.activity.needlogin.FieldOrderActivity
import com.qs.modelmain.ui.activity.needlogin.FieldOrderManagerActivity
import com.qs.modelmain.ui.activity.needlogin.FieldReserveAckActivity
import com.qs.modelmain.ui.activity.needlogin.FieldReserveActivity
import com.qs.modelmain.ui.fragment.FieldExamineFragFragment
import com.qs.modelmain.ui.fragment.FieldSelectFragment
import com.qs.modelmain.ui.fragment.MyFieldFragment
import com.syrira.shenhai.mvpbase.model.bean.FieldReserveAckData
import com.syrira.shenhai.mvpbase.model.bean.FieldSelectItem
import com.syrira.shenhai.mvpbase.model.http.ApiConfig
import kotlinx.android.synthetic.main.activity_field_examine_detail.etApprovalOpinion
import kotlinx.android.synthetic.main.activity_field_examine_detail.tvOrderName
import kotlinx.android.synthetic.main.activity_field_examine_detail.tvPass
import kotlinx.android.synthetic.main.activity_field_order.tv_my_order
import kotlinx.android.synthetic.main.activity_field_order.tv_order_select
import kotlinx.android.synthetic.main.activity_field_order_manager.tvOrderExamine
import kotlinx.android.synthetic.main.activity_field_reserve.*
import kotlinx.android.synthetic.main.activity_field_reserve_ack.rl_face_msg
import kotlinx.android.synthetic.main.activity_field_reserve_ack.tv_go_pay
import kotlinx.android.synthetic.main.activity_field_reserve_ack.tv_total
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class FieldTest {
    @Before
    fun signIn() {
        Session.signIn()
        StandIn.reset()
        LostRoutes.requests.clear()
    }

    /**
     * The fragment's root view is the list itself; !! fails the test if the fragment is missing.
     */
    private fun rows(page: Fragment?) = page!!.view as RecyclerView

    /**
     * A new Calendar moved by offset days from now, e.g. day(1) is tomorrow and day(-1) is
     * yesterday.
     */
    private fun day(offset: Int) = Calendar.getInstance().apply { add(Calendar.DATE, offset) }

    /**
     * %tF gives year-month-day with zero padding (e.g. 2026-05-18), the form used in tvDate and in
     * the date query.
     */
    private fun date(day: Calendar) = "%tF".format(day)

    @Test
    fun aManagerBooksAFieldForTwoSlotsWithAFaceAndIsSentToWeChatPay() {
        ARouterCenter.goFieldRecordManagerActivity(false)
        val fields = started(FieldOrderManagerActivity::class.java)
        assertEquals("场地预约", fields.textOf(R.id.tv_title))
        val first = row(rows(fields.findFragment(FieldSelectFragment::class.java)), 0)
        assertEquals("一号会议室" to "50.0元/时段", first.textOf(R.id.tv_name) to first.textOf(R.id.tv_money))
        // The second field is priced by half or full day rather than by slot.
        assertEquals("半天800元 全天1500元", row(rows(fields.findFragment(FieldSelectFragment::class.java)), 1).textOf(R.id.tv_money))

        first.performClick()
        val detail = started(FieldDetailActivity::class.java)
        StandIn.idleUntil { detail.textOf(R.id.tv_name) == "一号会议室" }
        assertEquals(listOf("星河科技园", "50.0元/时段", "场地容量：可容纳20人"), listOf(R.id.tv_title, R.id.tv_money, R.id.tv_capacity).map { detail.textOf(it) })
        // Field 11 is the first row's field; its id is also sent later in the confirm and booking
        // bodies.
        assertTrue(StandIn.requests("api/field/getFieldDetail").single().query.contains("fieldId=11"))

        detail.findViewById<View>(R.id.tv_order).performClick()
        val reserve = started(FieldReserveActivity::class.java)
        StandIn.idleUntil { reserve.cl_loading.visibility == View.GONE }
        val tomorrow = day(1)
        reserve.tvDate.performClick()
        val picker = ShadowDialog.getLatestDialog()
        // The month picker counts from 1 while Calendar.MONTH counts from 0, hence the + 1.
        listOf(R.id.year_pv to tomorrow.get(Calendar.YEAR), R.id.month_pv to tomorrow.get(Calendar.MONTH) + 1, R.id.day_pv to tomorrow.get(Calendar.DATE))
                .forEach { (id, value) -> picker.findViewById<NumberPicker>(id).value = value }
        picker.findViewById<View>(R.id.tv_select).performClick()
        StandIn.idleUntil { StandIn.requests("api/field/fieldDetailWithTime").size == 2 && reserve.cl_loading.visibility == View.GONE }
        // The second time request, sent after picking, asks for tomorrow at midnight.
        assertTrue(StandIn.requests("api/field/fieldDetailWithTime")[1].query.contains("date=${date(tomorrow)} 00:00:00"))
        // The arrows step from the picked day.
        reserve.ivDayRight.performClick()
        StandIn.idleUntil { StandIn.requests("api/field/fieldDetailWithTime").size == 3 && reserve.cl_loading.visibility == View.GONE }
        // Right arrow from tomorrow gives day(2); the left arrow below brings it back to tomorrow,
        // which the slot checks rely on.
        assertEquals(date(day(2)), reserve.tvDate.text.toString())
        reserve.ivDayLeft.performClick()
        StandIn.idleUntil { StandIn.requests("api/field/fieldDetailWithTime").size == 4 && reserve.cl_loading.visibility == View.GONE }

        // The morning row: 08:00 and 08:30 are free, 09:00 is booked.
        listOf(0, 1, 2).forEach { Thread.sleep(850); row(reserve.secondTimePeriodRlv, it).performClick() }
        val slots = listOf("08:00" to "08:30", "08:30" to "09:00").map { (from, to) -> FieldSelectItem("${date(tomorrow)} $from:00", "${date(tomorrow)} $to:00") }
        // Each selected slot is one line, e.g. "2026-05-18 08:00-08:30": take(16) keeps the start
        // date and hh:mm, and substring(11, 16) keeps only the end's hh:mm.
        assertEquals(slots.joinToString("\n") { "${it.appStartTime.take(16)}-${it.appEndTime.substring(11, 16)}" }, reserve.tvSelectedTime.text.toString())
        // Two slots at 50.0 each make 100.0.
        assertEquals("100.0元", reserve.tv_lease_fee.text.toString())
        reserve.etRemark.setText("部门周例会")
        reserve.tv_order.performClick()

        val ack = started(FieldReserveAckActivity::class.java)
        StandIn.idleUntil { ack.tv_total.text.toString() == "￥100.0" }
        assertTrue(StandIn.requests("api/field/fieldDetailConfirm").single().body.contains("\"fieldId\":11"))
        // With no face chosen, paying stops at a message.
        assertEquals("请先选择人脸", tap(ack.tv_go_pay))
        ack.rl_face_msg.performClick()
        // The face chooser is opened with -1 because no face is chosen yet.
        assertEquals(-1, lost("/needLogin/fieldFace").getInt("fieldFaceId"))
        // The part after # becomes the fieldFaceId in the booking body (7 below).
        ack.setFaceInfo("林晓#7")
        tap(ack.tv_go_pay)
        StandIn.idleUntil { ApiConfig.wxPayFrom == 1 }
        val booking = StandIn.requests("api/appointment/addAppointmentOfZH").single().body
        // The two adjacent slots are sent as one span: the first slot's start (08:00) to the
        // second slot's end (09:00).
        assertTrue(booking, listOf("\"fieldId\":11", "\"appRemark\":\"部门周例会\"", "\"fieldFaceId\":7", "\"appStartTime\":\"${slots[0].appStartTime}\"",
                "\"appEndTime\":\"${slots[1].appEndTime}\"").all { booking.contains(it) })
        assertEquals("wx5d3a1b2c4e6f7a8b", FieldReserveAckActivity.wxAppId)
        // The screen stays open while the payment hands off to WeChat.
        assertFalse(ack.isFinishing)
    }

    @Test
    fun noSlotOrAPastSlotStopsTheBooking() {
        ARouterCenter.goFieldAckActivity(11, 1, "30", "20", "50.0元/时段", 50f)
        val reserve = started(FieldReserveActivity::class.java)
        StandIn.idleUntil { reserve.cl_loading.visibility == View.GONE }
        // Ordering with no slot chosen stops at a message.
        assertEquals("请选择预约时间", tap(reserve.tv_order))
        reserve.ivDayLeft.performClick()
        StandIn.idleUntil { StandIn.requests("api/field/fieldDetailWithTime").size == 2 && reserve.cl_loading.visibility == View.GONE }
        // The left arrow from today reaches yesterday, whose slots are all in the past.
        assertEquals(date(day(-1)), reserve.tvDate.text.toString())
        assertEquals("当前时间段已锁定", tap(row(reserve.secondTimePeriodRlv, 0)))
        // Tapping the locked slot is followed by a third time request.
        StandIn.idleUntil { StandIn.requests("api/field/fieldDetailWithTime").size == 3 }
        assertEquals("", reserve.tvSelectedTime.text.toString())
        // No screen is started, so the booking never reaches the confirm step.
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aFreeBookingIsDoneWithoutPayAndOpensTheRecords() {
        ARouterCenter.goFieldReserveAckActivity(11, "", arrayListOf(FieldSelectItem("2026-05-18 08:00:00", "2026-05-18 08:30:00")))
        val ack = started(FieldReserveAckActivity::class.java)
        StandIn.idleUntil { ack.tv_total.text.isNotEmpty() }
        // Called after the first load has settled so that the network answer cannot overwrite the
        // zero total set here.
        ack.loadSuccess(FieldReserveAckData(facePersonName = "林晓", fieldFaceId = 7, totalFee = 0.0))
        ack.tv_go_pay.performClick()
        StandIn.idleUntil { ack.isFinishing }
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast())
        // A zero total uses addAppointment rather than addAppointmentOfZH and skips payment.
        assertTrue(StandIn.requests("api/appointment/addAppointment").single().body.contains("\"fieldFaceId\":7"))
        val records = shadowOf(app).nextStartedActivity
        assertEquals(FieldOrderManagerActivity::class.java.name, records.component!!.className)
        // After a free booking, the records screen opens on the records view (isRecord true).
        assertTrue(records.getBooleanExtra("isRecord", false))
    }

    @Test
    fun aManagerApprovesABookingWithAnOpinionAndTheListReloads() {
        ARouterCenter.goFieldRecordManagerActivity(false)
        val fields = started(FieldOrderManagerActivity::class.java)
        fields.tvOrderExamine.performClick()
        assertEquals("预约审批", fields.textOf(R.id.tv_title))
        val examine = fields.findFragment(FieldExamineFragFragment::class.java)
        // Waits until the examine page is shown and the selection page is hidden.
        StandIn.idleUntil { examine.isVisible && fields.findFragment(FieldSelectFragment::class.java).isHidden }
        val booking = row(rows(examine), 0)
        assertEquals("周文 云帆数据有限公司" to "待审批", booking.textOf(R.id.tv_app_name) to booking.textOf(R.id.tv_state))
        booking.performClick()

        // The detail is started for a result, so the test builds it from the captured intent and
        // later hands its result back by hand.
        val request = shadowOf(fields).nextStartedActivityForResult
        val detail = Robolectric.buildActivity(FieldExamineDetailActivity::class.java, request.intent).setup().get()
        StandIn.idleUntil { detail.tvOrderName.text.toString() == "周文" }
        assertEquals("100.0 元", detail.textOf(R.id.tvMoney))
        assertEquals("08:00-08:30", row(detail.findViewById(R.id.timeRlv), 0).textOf(R.id.tv_time))
        // Approval needs an opinion; without one only a message appears.
        assertEquals("请填写审批意见", tap(detail.tvPass))
        detail.etApprovalOpinion.setText("同意使用")
        tap(detail.tvPass)
        StandIn.idleUntil { detail.isFinishing }
        val sent = StandIn.requests("api/appointment/updateAppointment").single().body
        // Approval sends the booking id 401, field 11, state 2 and the opinion text.
        assertTrue(sent, listOf("\"appId\":401", "\"appMrId\":11", "\"appState\":2", "\"appReason\":\"同意使用\"").all { sent.contains(it) })

        // Passing the detail's result back to the list screen makes it request appointmentList a
        // second time.
        shadowOf(fields).receiveResult(request.intent, shadowOf(detail).resultCode, shadowOf(detail).resultIntent)
        StandIn.idleUntil { StandIn.requests("api/appointment/appointmentList").size == 2 }
    }

    @Test
    fun theRecordsOpenOnTheUsersBookingsAndTheTabsSwitch() {
        // true opens the records screen on the user's own bookings, with the selection page
        // hidden.
        ARouterCenter.goFieldRecordActivity(true)
        val fields = started(FieldOrderActivity::class.java)
        assertEquals("我的预约", fields.textOf(R.id.tv_title))
        assertTrue(fields.tv_my_order.isSelected && fields.findFragment(FieldSelectFragment::class.java).isHidden)
        val booking = row(rows(fields.findFragment(MyFieldFragment::class.java)), 1)
        assertEquals("一号会议室" to "已通过", booking.textOf(R.id.tv_name) to booking.textOf(R.id.tv_state))
        fields.tv_order_select.performClick()
        assertEquals("场地预约", fields.textOf(R.id.tv_title))
        // Switching to the selection tab clears the my-bookings selection and hides that page.
        assertFalse(fields.tv_my_order.isSelected)
        StandIn.idleUntil { fields.findFragment(MyFieldFragment::class.java).isHidden }
    }
}
