/*
 * Lists users waiting for review, with search, pull-to-refresh, paging and a detail screen. The
 * first load, every refresh and every search edit call mhUserListServer with page size 10. Its
 * success replaces the rows and resets pageIndex to 2. Load-more calls moreMhUserListServer with
 * the current pageIndex, and its success appends rows and moves pageIndex on by one. Tapping a row
 * records its position and opens the detail route with request code 101. A 102 result removes that
 * row. The adapter is built on list, so any change to list needs a notify call.
 */
package com.qs.modelmain.ui.activity.needlogin

import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qs.modelmain.R
import com.qs.modelmain.presenter.UserAuditPresenter
import com.qs.modelmain.ui.adapter.UserAuditAdapter
import com.qs.modelmain.util.ParkUtils
import com.qs.modelmain.view.UserAuditView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.adapterClickWithTrigger
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.model.bean.UserAuditBean
import com.syrira.shenhai.mvpbase.model.bean.UserAuditData
import com.syrira.shenhai.mvpbase.model.helper.AbstractTextChangeWatcher
import com.syrira.shenhai.mvpbase.utils.SystemFit

@Route(path = "/needLogin/userAudit")
class UserAuditActivity : BaseActivity<UserAuditPresenter>(), UserAuditView {
    private lateinit var userAuditAdapter: UserAuditAdapter
    private val list: ArrayList<UserAuditBean> = arrayListOf()

    /**
     * Next page for load-more to fetch. mhUserListServerSuccess sets it to 2 after a non-empty
     * first load.
     */
    private var pageIndex: Int = 0
    /**
     * Taken from the server on each non-empty first load. Load-more ends once pageIndex is above
     * it: with totalPage 3, pages 2 and 3 are fetched, then pageIndex 4 ends loading.
     */
    private var totalPage: Int = 0
    /**
     * Current search filter, sent with every request. It becomes empty when the search box is
     * cleared.
     */
    private var searchStr: String = ""
    /**
     * Index of the last tapped row. onActivityResult uses it to know which row to remove.
     */
    private var clickPosition: Int = 0

    override fun initPresenter() {
        mPresenter = UserAuditPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_audit
    }

    override fun initData() {
        findViewById<TextView>(R.id.tvTitle).let {
            it.text = "用户审核"
        }

        findViewById<ImageView>(R.id.ivBack).clickWithTrigger {
            finish()
        }

        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).run {
            setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_orange_light, R.color.holo_red_light, R.color.holo_green_light)
            setOnRefreshListener {
                // A refresh keeps the current search text and starts again from the first page.
                mPresenter.mhUserListServer(searchStr, 10)
            }
        }

        findViewById<EditText>(R.id.etSearch).addTextChangedListener(object : AbstractTextChangeWatcher() {
            override fun afterTextChanged(editable: Editable) {
                searchStr = if (editable.isNotEmpty()) editable.toString() else ""
                // Each text change sends a new request, so typing fast sends one request per
                // keystroke.
                mPresenter.mhUserListServer(searchStr, 10)
            }
        })

        userAuditAdapter = UserAuditAdapter(list)
        userAuditAdapter.run {
            // Shown when list is empty, as after an empty search result.
            setEmptyView(ParkUtils.getNewEmptyView(mContext, "暂无待审核用户信息", -1))
            setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                override fun onLoadMoreRequested() {
                    if (pageIndex > totalPage) {
                        userAuditAdapter.loadMoreEnd()
                    } else {
                        mPresenter.moreMhUserListServer(searchStr, pageIndex, 10)
                    }
                }
            }, findViewById<RecyclerView>(R.id.userAuditRlv))

            adapterClickWithTrigger {
                // Saved before navigating, because the result carries only codes and no row
                // identity.
                clickPosition = it
                ARouter.getInstance().build("/needLogin/userAuditDetail")
                        .withLong("userId", list[it].userId)
                        .withString("userPostionState", list[it].userPostionState)
                        .withString("userMobile", list[it].userMobile)
                        .withString("userName", list[it].userName)
                        .navigation(this@UserAuditActivity, 101)
            }
        }
        findViewById<RecyclerView>(R.id.userAuditRlv).adapter = userAuditAdapter

        mPresenter.mhUserListServer(searchStr, 10)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a 102 result from the detail screen, opened with 101, removes the tapped row. The
        // row is dropped locally, with no reload.
        if (requestCode == 101 && resultCode == 102) {
            list.removeAt(clickPosition)
            userAuditAdapter.notifyDataSetChanged()
        }
    }

    override fun mhUserListServerSuccess(data: UserAuditData) {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).run {
            // The refresh spinner stops for empty and non-empty results alike.
            isRefreshing = false
        }

        // An empty response clears the rows so the empty view shows. totalPage and pageIndex keep
        // their old values.
        if (data.list1.isEmpty()) {
            list.clear()
            userAuditAdapter.notifyDataSetChanged()
        } else {
            totalPage = data.totalPage
            pageIndex = 2
            list.clear()
            list.addAll(data.list1)
            // setNewData gets the same list object that was just refilled.
            userAuditAdapter.setNewData(list)
        }
    }

    override fun moreMhUserListServerSuccess(data: UserAuditData) {
        // This is raised on every success, so the next load-more asks for the following page.
        pageIndex += 1
        userAuditAdapter.run {
            addData(data.list1)
            loadMoreComplete()
        }
    }

    override fun fitSystem() {
        SystemFit.fitSystem(this)
    }
}
