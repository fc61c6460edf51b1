/*
 * Exercises the tabs of MainActivity, and the screens they open, against a private copy of the
 * served data that single tests edit in place before opening a screen. The copy is made once per
 * class, and the standin.data property is pointed at it. A test's edits stay in the copy for the
 * tests that run after it, unless the test restores the file itself, as
 * aFailedFirstLoadOfTheCircleHidesItsLoading does. Each test opens the main screen, moves the
 * ViewPager to a tab and acts on views. It then checks texts, toasts, the next started activity,
 * LostRoutes entries and the StandIn requests recorded since forgetRequests.
 */
package com.qs.ceceppark

import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qs.modelmain.R
import com.qs.modelmain.arouter.ARouterCenter
import com.qs.modelmain.ui.activity.login.LoginActivity
import com.qs.modelmain.ui.activity.main.ActivityAllActivity
import com.qs.modelmain.ui.activity.main.CircleDetailActivity
import com.qs.modelmain.ui.activity.main.MainActivity
import com.qs.modelmain.ui.adapter.ActivityAllAdapter
import com.qs.modelmain.ui.fragment.FriendCircleFragment
import com.qs.modelmain.ui.fragment.MyFragment
import com.qs.modelmain.ui.fragment.ServiceFragment
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.utils.BaseUtils
import kotlinx.android.synthetic.main.activity_all_activity.*
import kotlinx.android.synthetic.main.activity_circle_detail.*
import kotlinx.android.synthetic.main.activity_main.vp_main
import kotlinx.android.synthetic.main.fragment_index.tv_hot_more
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class TabsTest {
    /**
     * The folder is created when the class loads, so every test in the class shares it.
     */
    companion object {
        // A copy of the stand-in's data, so that a test can change an answer
        private val data = Files.createTempDirectory("standin").toFile()

        @BeforeClass
        @JvmStatic
        fun copyTheData() {
            File(System.getProperty("standin.data", "stubs/data")).copyRecursively(data)
            // From here on, Session.data and any other reader of the property see the copy instead
            // of the shipped folder.
            System.setProperty("standin.data", data.path)
        }
    }

    @Before
    fun forgetRequests() {
        // Both run before each test, so request checks and LostRoutes.requests.single() see only
        // what that test itself caused.
        StandIn.reset()
        LostRoutes.requests.clear()
    }

    /** The main screen on tab [index]; the view of that tab's fragment. */
    private fun tab(index: Int, fragment: Class<*>): Pair<MainActivity, View> {
        val main = MainScreen.open()
        main.vp_main.currentItem = index
        // Takes the first attached fragment of the wanted class. The view!! fails if that fragment
        // has no view yet.
        return main to main.supportFragmentManager.fragments.first { fragment.isInstance(it) }.view!!
    }

    /**
     * Returns the class name of the next activity the application started and takes it off
     * Robolectric's queue. Throws if no activity was started.
     */
    private fun started() = shadowOf(app).nextStartedActivity.component!!.className

    @Test
    fun theServiceTabOpensItsServicesForTheUser() {
        // Gives one served service the visitor-management label that the last tap of this test
        // relies on. The file stays edited for later tests.
        File(data, "media/api/service/serviceListNewType.json").run { writeText(readText().replace("服务电话", "访客管理")) }
        val (_, view) = tab(1, ServiceFragment::class.java)
        val groups = view.findViewById<RecyclerView>(R.id.serviceRlv)
        // Row 0 of the outer list is a group that holds its own RecyclerView of services. Row 1 is
        // the next group.
        assertEquals("生活服务", row(groups, 1).textOf(R.id.tvServiceType))
        assertTrue(app.getSharedPref().serviceCenter.contains("智慧门禁"))
        val park = row(groups, 0).findViewById<RecyclerView>(R.id.serviceBeanRlv)!!
        // Row 0 only raises a toast. Row 1 routes to /needLogin/companyServiceCenter while a token
        // is stored, and starts LoginActivity once the token is emptied.
        park.tapRow(0)
        assertEquals("请联系园区管理人员为您开启该服务", ShadowToast.getTextOfLatestToast())
        park.tapRow(1)
        assertEquals("/needLogin/companyServiceCenter", LostRoutes.requests.single().path)
        app.getSharedPref().token = ""
        park.tapRow(1)
        assertEquals(LoginActivity::class.java.name, started())
        // Visitor management with no user stored yet opens nothing
        app.getSharedPref().userInfo = ""
        park.tapRow(3)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun theCircleTabListsPostsToLikeShareAndOpen() {
        // Claiming two pages makes the list ask for page 2. The server answers that from the same
        // file, so two posts per page give 4 entries in all.
        File(data, "media/api/interactionInfo/interactionInfoList.json").run { writeText(readText().replace("\"pages\":1", "\"pages\":2")) }
        val (_, view) = tab(2, FriendCircleFragment::class.java)
        val list = view.findViewById<RecyclerView>(R.id.rv_list)
        // Two pages of two posts: the second is added once, then no more
        row(list, 2)
        noMoreAt(list, 4)
        assertEquals(4, (list.adapter as BaseQuickAdapter<*, *>).data.size)
        val tabs = view.findViewById<TabLayout>(R.id.tabLayout)
        // The titles are read from each tab's custom view, in tab order.
        assertEquals(listOf("全部类别", "求职招聘", "闲置转让", "活动组队"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.textOf(R.id.tv_title) })
        val first = row(list, 0)
        assertEquals("周敏", first.textOf(R.id.tv_name))
        first.findViewById<CheckBox>(R.id.cb_dianz).performClick()
        // Liking the first post sends updateZan for post 7001. The row's counter, read from the
        // checkbox text, goes up to (4).
        StandIn.idleUntil { list.findViewHolderForAdapterPosition(0)?.itemView?.textOf(R.id.cb_dianz) == "(4)" }
        assertTrue(StandIn.requests("api/interactionInfo/updateZan").single().query.contains("interactionInfoId=7001"))
        Thread.sleep(850)
        row(list, 1).findViewById<View>(R.id.iv_share).performClick()
        pickFirstShareApp()

        tabs.getTabAt(1)!!.select()
        // Selecting the second category reloads the list with classifyId=1. The trailing & in the
        // match keeps classifyId=10 or 11 from counting.
        StandIn.idleUntil { StandIn.requests("api/interactionInfo/interactionInfoList").any { it.query.contains("classifyId=1&") } }
        Thread.sleep(850)
        list.tapRow(0)
        val detail = shadowOf(app).nextStartedActivity
        assertEquals(CircleDetailActivity::class.java.name, detail.component!!.className)
        // Opening a post passes its id to CircleDetailActivity as a long extra named id.
        assertEquals(7001L, detail.getLongExtra("id", 0))
    }

    @Test
    fun aFailedFirstLoadOfTheCircleHidesItsLoading() {
        val posts = File(data, "media/api/interactionInfo/interactionInfoList.json")
        val shipped = posts.readText()
        // With the file gone, the server has no file to answer the first list request from. The
        // test passes once the loading view is GONE, and the finally block writes the shipped text
        // back so that later tests still get the posts.
        posts.delete()
        try {
            val (_, view) = tab(2, FriendCircleFragment::class.java)
            StandIn.idleUntil { view.findViewById<View>(R.id.cl_loading).visibility == View.GONE }
        } finally {
            posts.writeText(shipped)
        }
    }

    @Test
    fun aPostShowsItsLikesAndTakesComments() {
        val comments = File(data, "media/api/interactionInfo/messageList.json")
        // Nine pages keep the comment list asking for further pages on scroll. The pages value
        // keeps the edited text so it can be written back after the file is deleted below.
        val pages = comments.readText().replace("\"pages\":1", "\"pages\":9").also { comments.writeText(it) }
        // The detail is opened from a stored session instead of from the main screen.
        Session.signIn()
        ARouterCenter.goCircleDetailActivity(7001)
        // The activity is built from the intent that ARouter left in Robolectric's
        // started-activity queue.
        val detail = Robolectric.buildActivity(CircleDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        StandIn.idleUntil { detail.rv_comment.findViewHolderForAdapterPosition(1) != null }
        assertEquals("周敏", detail.tv_name.text.toString())
        // Two images in the first image row, two likers and a comment count of (2) all come from
        // the served detail.
        assertEquals(2, (detail.img_layout.getChildAt(0) as android.view.ViewGroup).childCount)
        assertEquals(2, detail.rv_like.adapter!!.itemCount)
        assertEquals("(2)", detail.tv_comment.text.toString())

        detail.tv_comment.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.tv_send).performClick()
        // Sending an empty comment stops with a prompt toast.
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<EditText>(R.id.et_message).setText("九点开始，球拍自带")
        Thread.sleep(850)
        dialog.findViewById<View>(R.id.tv_send).performClick()
        StandIn.idleUntil { detail.tv_comment.text.toString() == "(3)" }
        val comment = StandIn.requests("api/interactionInfo/interactionMsgPublish").single().query
        // A top-level comment carries interLastMsgId=0 and interTargetUserId=0. The reply below
        // carries the message id 6102 and the user id 2090 of the comment that was tapped.
        assertTrue(comment, comment.contains("interInteractionInfoId=7001&interContent=九点开始，球拍自带&interLastMsgId=0&interTargetUserId=0"))

        // A tap on a comment replies to it
        detail.rv_comment.tapRow(2)
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_message)!!.run {
            assertEquals("回复陈静", hint.toString())
            setText("九点")
        }
        tapDialog(R.id.tv_send)
        // Waits for the second publish request, which is the reply.
        StandIn.idleUntil { StandIn.requests("api/interactionInfo/interactionMsgPublish").size == 2 }
        assertTrue(StandIn.requests("api/interactionInfo/interactionMsgPublish")[1].query.contains("interLastMsgId=6102&interTargetUserId=2090"))

        detail.cb_dianz.performClick()
        // Liking from the detail raises the counter from (2) to (3), and the likers list grows
        // from 2 to 3.
        StandIn.idleUntil { detail.cb_dianz.text.toString() == "(3)" }
        assertTrue(detail.cb_dianz.isChecked)
        assertEquals(3, detail.rv_like.adapter!!.itemCount)
        detail.iv_share.performClick()
        pickFirstShareApp()

        // A comment page that fails is asked for again at the next scroll to the bottom
        val further = { StandIn.requests("api/interactionInfo/messageList").count { !it.query.contains("pageIndex=1&") } }
        // Scrolling to the top first makes the move to the bottom a real scroll change, even when
        // the view already sits at the bottom.
        val toBottom = { detail.scrollView.run { scrollTo(0, 0); scrollTo(0, getChildAt(0).height) } }
        val asked = further()
        comments.delete()
        toBottom()
        // One more page request goes out. The toast condition waits until a newer toast than the
        // share's has been shown.
        StandIn.idleUntil { further() == asked + 1 && ShadowToast.getTextOfLatestToast() != "分享成功" }
        comments.writeText(pages)
        toBottom()
        // After the file is restored, scrolling again asks for the page once more, so the count
        // reaches asked + 2.
        StandIn.idleUntil { further() == asked + 2 }
    }

    @Test
    fun theMyTabRecallsTheAuthenticationAndShowsALogout() {
        // The served user detail is edited from userConfirmState 3 to 2 before the tab loads it.
        // The test then expects tv_audit to show.
        File(data, "media/api/myData/getUserDetail.json").run { writeText(readText().replace("\"userConfirmState\":3", "\"userConfirmState\":2")) }
        val (main, view) = tab(3, MyFragment::class.java)
        StandIn.idleUntil { view.findViewById<View>(R.id.tv_audit).visibility == View.VISIBLE }
        assertEquals("林晓", view.textOf(R.id.tv_name))
        assertEquals("星河智能科技有限公司", view.textOf(R.id.tv_company))
        assertEquals("星河科技园", view.textOf(R.id.tv_park))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.managingFirmCtl).visibility)

        view.findViewById<View>(R.id.topMsgCtl).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.tv_recall).performClick()
        assertEquals("是否确认撤回已提交的认证信息？", dialog.findViewById<TextView>(R.id.tv_msg).text.toString())
        // The reload after a confirmed recall is detected when the count of getUserDetail requests
        // grows past the count taken here.
        val loads = StandIn.requests("api/myData/getUserDetail").size
        dialog.findViewById<View>(R.id.tv_sure).performClick()
        StandIn.idleUntil { StandIn.requests("api/myData/getUserDetail").size > loads }
        assertEquals("认证撤回成功", ShadowToast.getTextOfLatestToast())
        // Exactly one cancelCheck request went out.
        assertEquals(1, StandIn.requests("api/myData/cancelCheck").size)
        view.findViewById<View>(R.id.tvMyCollect).performClick()
        assertEquals("/needLogin/collect", LostRoutes.requests.single().path)

        // After BaseUtils.clean, moving the pager away and back shows the signed-out texts, and
        // the same header tap now starts LoginActivity.
        BaseUtils.clean()
        main.vp_main.currentItem = 0
        main.vp_main.currentItem = 3
        assertEquals("未登录", view.textOf(R.id.tv_name))
        assertEquals("请登录您的账户", view.textOf(R.id.tv_company))
        Thread.sleep(850)
        view.findViewById<View>(R.id.topMsgCtl).performClick()
        assertEquals(LoginActivity::class.java.name, started())
    }

    @Test
    fun allActivitiesOpenFromTheHomeTab() {
        val main = MainScreen.open()
        main.tv_hot_more.performClick()
        val all = started(ActivityAllActivity::class.java)
        StandIn.idleUntil { (all.rv_list.adapter as ActivityAllAdapter).data.size == 4 }
        // Kotlin types these literals as Long because they exceed Int.MAX_VALUE. toInt keeps the
        // low 32 bits, which give the signed ARGB ints that Android colours use. For example,
        // 0xFFFF8C3F becomes -29633.
        assertEquals(listOf(0xFFFF8C3F, 0xFF266FFF, 0xFFB178FF, 0xFFBBBBBB).map { it.toInt() }, (0..3).map { row(all.rv_list, it).badgeColour(R.id.tv_state) })
        all.rv_list.tapRow(2)
        // Row 2 routes to /main/activityDetail with a long extra id of 503.
        assertEquals("/main/activityDetail", LostRoutes.requests.single().path)
        assertEquals(503L, LostRoutes.requests.single().extras.getLong("id"))
    }
}
