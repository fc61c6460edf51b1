/*
 * Works through the user audit list (with its search, reject and pass flows), the car list reached
 * from the my tab, and the feedback list, all with a stored session. Each test starts from
 * Session.signIn followed by StandIn.reset, so query returns only the query strings that the test
 * caused, oldest first. Screens are opened by route or by tapping. Results that come back to a
 * caller are checked through the list it reloads and through the requests sent.
 */
package com.qs.ceceppark

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import com.alibaba.android.arouter.launcher.ARouter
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Company user audit (service tab), my cars (my tab) and feedback (service tab). */
@RunWith(RobolectricTestRunner::class)
class UserAuditTest {
    @Before
    fun signIn() {
        Session.signIn()
        // Resetting after signing in limits request checks to this test.
        StandIn.reset()
    }

    /**
     * Returns the user names in the adapter's data order.
     */
    private fun names(list: RecyclerView) = (list.adapter as UserAuditAdapter).data.map { it.userName }

    private fun query(path: String) = StandIn.requests(path).map { it.query }

    @Test
    fun usersAreFilteredRejectedAndPassed() {
        val audit = open("/needLogin/userAudit", UserAuditActivity::class.java)
        val list = audit.findViewById<RecyclerView>(R.id.userAuditRlv)
        // The stand-in has two pages (the same two users each time)
        StandIn.idleUntil { names(list).size == 4 }
        assertEquals(listOf("name=&pageIndex=1&pageSize=10", "name=&pageIndex=2&pageSize=10"), query("mhapi/appUser/mhUserListServer"))
        assertEquals("联系方式：13912345678", row(list, 0).textOf(R.id.tvPhone))
        assertEquals("所在企业：星河智能科技有限公司", row(list, 1).textOf(R.id.tvCompany))

        StandIn.reset()
        audit.findViewById<EditText>(R.id.etSearch).setText("王")
        // Typing starts again from page 1, with name set to the text. The wait needs both pages of
        // the filtered search and a list that again holds 4 entries.
        StandIn.idleUntil { query("mhapi/appUser/mhUserListServer").size == 2 && names(list).size == 4 }
        assertEquals(listOf("name=王&pageIndex=1&pageSize=10", "name=王&pageIndex=2&pageSize=10"), query("mhapi/appUser/mhUserListServer"))

        list.tapRow(0)
        answer(audit, UserAuditDetailActivity::class.java, 101) { detail ->
            StandIn.idleUntil { detail.tvUserName.text.toString() == "王芳" }
            assertEquals("userId=3101", query("mhapi/appUser/getUserById").single())
            // The time is formatted with the same DateUtils call as the screen uses, so the check
            // holds in any time zone.
            assertEquals("认证时间：${DateUtils.getDetailDay(1715655600000)}", detail.tvTime.text.toString())
            detail.tvRejected.performClick()
            assertEquals("是否确认驳回用户认证申请", dialogText(R.id.tv_dialog_msg))
            // Confirming the reject sends noPassMhUser for user 3101 and closes the detail.
            tapDialog(R.id.tv_dialog_right)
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
                tapDialog(R.id.tv_dialog_right)
            }
        }
        // Staff is sent as userPostionState=1, together with that user's mobile and name.
        assertEquals("userId=3102&userPostionState=1&userMobile=13787654321&userName=赵磊", query("mhapi/appUser/passMhUser").single())
        assertEquals(listOf("王芳", "赵磊"), names(list))
    }

    @Test
    fun theAdministratorRoleIsSentUnlessStaffIsChosen() {
        // Opens the pass screen straight by route, with three string extras.
        ARouter.getInstance().build("/needLogin/userAuditPass").withString("userId", "3102")
                .withString("userMobile", "13787654321").withString("userName", "赵磊").navigation()
        val pass = started(UserAuditPassActivity::class.java)
        pass.tvStaff.performClick()
        // Picking staff and then administrator leaves administrator chosen, which is sent as
        // userPostionState=2.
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
        assertEquals("粤B6M789", row(cars.rv_list, 1).textOf(R.id.tv_car_number))
        assertEquals("到期时间：2025-12-31", row(cars.rv_list, 0).textOf(R.id.tv_end_time))
        // Only the first page is asked for.
        assertEquals("pageIndex=1&pageSize=10", query("mhapi/vehicle/getMyCarList").single())
        cars.rv_list.tapRow(1)
        // Tapping row 1 fetches that car's detail (vehicleId=802) and fills tv_detail.
        StandIn.idleUntil { cars.tv_detail.visibility == View.VISIBLE }
        assertEquals("vehicleId=802", query("mhapi/vehicle/getCarDetail").single())
        // tv_detail holds one line per fact. The dates use the app's DateUtils, so they match
        // whatever zone the JVM runs in.
        assertEquals(listOf("粤B6M789", "停车场：B 栋地面停车场", "车位类型：月租车位", "到期时间：${DateUtils.getYearMonthDay(1751212800000)}",
                "进出记录：", "${DateUtils.getYearMonthDayHourMinute(1716168600000)}  东门入口"), cars.tv_detail.text.split("\n"))
    }

    @Test
    fun feedbackListsItsState() {
        val feedback = open("/needLogin/proFeedback", ProFeedbackActivity::class.java).findViewById<RecyclerView>(R.id.rv_list)
        assertEquals("正在处理", row(feedback, 0).textOf(R.id.tv_result))
        assertEquals("B 栋三楼走廊灯不亮", row(feedback, 0).textOf(R.id.tv_pro_title))
        assertEquals("已处理", row(feedback, 1).textOf(R.id.tv_result))
        assertEquals("意见建议", row(feedback, 1).textOf(R.id.tv_type))
        // The feedback query starts with page 1 followed by a time parameter, whose value the test
        // does not check.
        assertTrue(query("mhapi/feedback/getFeedbackList").single().startsWith("pageIndex=1&time="))
    }
}
