package com.qs.ceceppark

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qs.modelmain.R
import com.qs.modelmain.ui.activity.needlogin.MyCarActivity
import com.qs.modelmain.ui.activity.needlogin.ProFeedbackActivity
import com.qs.modelmain.ui.activity.needlogin.UserAuditActivity
import com.qs.modelmain.ui.activity.needlogin.UserAuditDetailActivity
import com.qs.modelmain.ui.activity.needlogin.UserAuditPassActivity
import com.qs.modelmain.ui.adapter.UserAuditAdapter
import com.qs.modelmain.util.DateUtils
import kotlinx.android.synthetic.main.activity_main.vp_main
import kotlinx.android.synthetic.main.activity_my_car.*
import kotlinx.android.synthetic.main.activity_user_audit_detail.*
import kotlinx.android.synthetic.main.activity_user_audit_pass.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Company user audit (service tab), my cars (my tab) and feedback (service tab). */
@RunWith(RobolectricTestRunner::class)
class UserAuditTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        Session.signIn()
        StandIn.reset()
    }

    /** Starts the screen that the last navigation asked for. */
    private fun <T : Activity> started(cls: Class<T>): T {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Opens the screen that [from] started for result [code], lets [act] work there and hands its result back. */
    private fun <T : Activity> answer(from: Activity, cls: Class<T>, code: Int, act: (T) -> Unit) {
        val request = shadowOf(from).nextStartedActivityForResult
        assertEquals(code, request.requestCode)
        val screen = Robolectric.buildActivity(cls, request.intent).setup().get()
        act(screen)
        assertTrue(screen.isFinishing)
        shadowOf(from).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    private fun row(list: RecyclerView, position: Int): View {
        // Until the answer arrives, the list's first row is its empty view.
        StandIn.idleUntil { ((list.adapter as? BaseQuickAdapter<*, *>)?.data?.size ?: 0) > position && list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun names(list: RecyclerView) = (list.adapter as UserAuditAdapter).data.map { it.userName }

    private fun query(path: String) = StandIn.requests(path).map { it.query }

    @Test
    fun usersAreFilteredRejectedAndPassed() {
        ARouter.getInstance().build("/needLogin/userAudit").navigation()
        val audit = started(UserAuditActivity::class.java)
        val list = audit.findViewById<RecyclerView>(R.id.userAuditRlv)
        // The stand-in has two pages (the same two users each time)
        StandIn.idleUntil { names(list).size == 4 }
        assertEquals(listOf("name=&pageIndex=1&pageSize=10", "name=&pageIndex=2&pageSize=10"), query("mhapi/appUser/mhUserListServer"))
        assertEquals("联系方式：13912345678", row(list, 0).text(R.id.tvPhone))
        assertEquals("所在企业：星河智能科技有限公司", row(list, 1).text(R.id.tvCompany))

        StandIn.reset()
        audit.findViewById<EditText>(R.id.etSearch).setText("王")
        StandIn.idleUntil { query("mhapi/appUser/mhUserListServer").size == 2 && names(list).size == 4 }
        assertEquals(listOf("name=王&pageIndex=1&pageSize=10", "name=王&pageIndex=2&pageSize=10"), query("mhapi/appUser/mhUserListServer"))

        list.tapRow(0)
        answer(audit, UserAuditDetailActivity::class.java, 101) { detail ->
            StandIn.idleUntil { detail.tvUserName.text.toString() == "王芳" }
            assertEquals("userId=3101", query("mhapi/appUser/getUserById").single())
            assertEquals("认证时间：${DateUtils.getDetailDay(1715655600000)}", detail.tvTime.text.toString())
            detail.tvRejected.performClick()
            val confirm = ShadowDialog.getLatestDialog()
            assertEquals("是否确认驳回用户认证申请", confirm.findViewById<TextView>(R.id.tv_dialog_msg).text.toString())
            confirm.findViewById<View>(R.id.tv_dialog_right).performClick()
            StandIn.idleUntil { detail.isFinishing }
        }
        assertEquals("userId=3101", query("mhapi/appUser/noPassMhUser").single())
        assertEquals(listOf("赵磊", "王芳", "赵磊"), names(list))

        list.tapRow(0)
        answer(audit, UserAuditDetailActivity::class.java, 101) { detail ->
            detail.tvPass.performClick()
            answer(detail, UserAuditPassActivity::class.java, 123) { pass ->
                pass.tvStaff.performClick()
                pass.tvConfirm.performClick()
                StandIn.idleUntil { query("mhapi/appUser/passMhUser").isNotEmpty() && ShadowDialog.getLatestDialog().isShowing }
                ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_right).performClick()
            }
        }
        assertEquals("userId=3102&userPostionState=1&userMobile=13787654321&userName=赵磊", query("mhapi/appUser/passMhUser").single())
        assertEquals(listOf("王芳", "赵磊"), names(list))
    }

    @Test
    fun theAdministratorRoleIsSentUnlessStaffIsChosen() {
        ARouter.getInstance().build("/needLogin/userAuditPass").withString("userId", "3102")
                .withString("userMobile", "13787654321").withString("userName", "赵磊").navigation()
        val pass = started(UserAuditPassActivity::class.java)
        pass.tvStaff.performClick()
        pass.tvAdministrator.performClick()
        pass.tvConfirm.performClick()
        StandIn.idleUntil { query("mhapi/appUser/passMhUser").isNotEmpty() }
        assertTrue(query("mhapi/appUser/passMhUser").single().contains("userPostionState=2"))
    }

    @Test
    fun myCarsOpenFromTheMyTabWithTheirDetail() {
        val main = MainScreen.open()
        main.vp_main.currentItem = 3
        main.findViewById<View>(R.id.tvMyCar).performClick()
        val cars = started(MyCarActivity::class.java)
        assertEquals("粤B6M789", row(cars.rv_list, 1).text(R.id.tv_car_number))
        assertEquals("到期时间：2025-12-31", row(cars.rv_list, 0).text(R.id.tv_end_time))
        assertEquals("pageIndex=1&pageSize=10", query("mhapi/vehicle/getMyCarList").single())
        cars.rv_list.tapRow(1)
        StandIn.idleUntil { cars.tv_detail.visibility == View.VISIBLE }
        assertEquals("vehicleId=802", query("mhapi/vehicle/getCarDetail").single())
        assertEquals(listOf("粤B6M789", "停车场：B 栋地面停车场", "车位类型：月租车位", "到期时间：${DateUtils.getYearMonthDay(1751212800000)}",
                "进出记录：", "${DateUtils.getYearMonthDayHourMinute(1716168600000)}  东门入口"), cars.tv_detail.text.split("\n"))
    }

    @Test
    fun feedbackListsItsState() {
        ARouter.getInstance().build("/needLogin/proFeedback").navigation()
        val feedback = started(ProFeedbackActivity::class.java).findViewById<RecyclerView>(R.id.rv_list)
        assertEquals("正在处理", row(feedback, 0).text(R.id.tv_result))
        assertEquals("B 栋三楼走廊灯不亮", row(feedback, 0).text(R.id.tv_pro_title))
        assertEquals("已处理", row(feedback, 1).text(R.id.tv_result))
        assertEquals("意见建议", row(feedback, 1).text(R.id.tv_type))
        assertTrue(query("mhapi/feedback/getFeedbackList").single().startsWith("pageIndex=1&time="))
    }
}
