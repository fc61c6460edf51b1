/*
 * Shows a paged, category-filtered list of community posts with pull-to-refresh, load-more, likes,
 * sharing and a moving loading icon. The presenter drives it. loadData answers in loadSuccess,
 * which builds the category tabs and asks for the first page. getListSuccess replaces the list,
 * and loadMoreDataSuccess appends pages while pageIndex and totalPage decide when to stop. tagId
 * is shared by tab selection, refresh and load-more, so every list request uses the current
 * category, and initData must run first because the callbacks use the adapter and animation it
 * creates.
 */
package com.qs.modelmain.ui.fragment

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.qs.modelmain.R
import com.qs.modelmain.arouter.ARouterCenter
import com.qs.modelmain.presenter.FriendCirclePresenter
import com.qs.modelmain.ui.adapter.CircleAdapter
import com.qs.modelmain.ui.widget.AnimatorPath
import com.qs.modelmain.ui.widget.BezierEvaluator
import com.qs.modelmain.ui.widget.PathPoint
import com.qs.modelmain.view.FriendCircleView
import com.qs.modelthird.utils.ShareUtil
import com.syrira.shenhai.mvpbase.base.BaseFragment
import com.syrira.shenhai.mvpbase.extension.adapterChildClickWithTrigger
import com.syrira.shenhai.mvpbase.extension.adapterClickWithTrigger
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.model.bean.CircleListBean
import com.syrira.shenhai.mvpbase.model.bean.CircleListData
import com.syrira.shenhai.mvpbase.model.bean.CircleTypeData
import com.syrira.shenhai.mvpbase.model.bean.Classify
import com.syrira.shenhai.mvpbase.model.http.ApiConfig
import kotlinx.android.synthetic.main.empty_circle.view.*
import kotlinx.android.synthetic.main.fragment_friend_circle.*

/**
 * 交友圈
 */
class FriendCircleFragment : BaseFragment<FriendCirclePresenter>(), FriendCircleView {

    // Backing list given to CircleAdapter; the click handlers read posts from it by adapter
    // position, and getListSuccess refills it in place.
    private val list = ArrayList<CircleListBean>()
    // Categories last used to build the tabs; only its size is compared to decide whether the tabs
    // are rebuilt.
    private var tagList: ArrayList<Classify> = ArrayList()
    private lateinit var adapter: CircleAdapter
    // Next page to request on load-more; getListSuccess sets it to 2 and each appended page raises
    // it by one.
    private var pageIndex = 0
    private var totalPage = 0
    // Category id of the selected tab, 0 for the all-categories tab; sent with first-page and
    // load-more requests.
    private var tagId = 0
    private lateinit var path: AnimatorPath
    // Kept so that getListSuccess and showErrorMsg can cancel the loading animation.
    private lateinit var animation: ValueAnimator

    // Row of the most recent like click, read by dianZSuccess.
    private var mChoosePosition = 0

    override fun initPresenter() {
        mPresenter = FriendCirclePresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_friend_circle
    }

    // Categories are reloaded each time the fragment becomes visible, and loadSuccess then reloads
    // the list.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            mPresenter.loadData()
        }
    }

    override fun initData() {
        swipe_refresh.setColorSchemeResources(
            R.color.holo_blue_bright,
            R.color.holo_orange_light,
            R.color.holo_red_light,
            R.color.holo_green_light
        )
        // Pulling down reloads the categories, and loadSuccess then requests the list for the
        // current tagId.
        swipe_refresh.setOnRefreshListener {
            mPresenter.loadData()
        }
        tvAdd.clickWithTrigger {
            ARouterCenter.interceptActivity(mActivity, "/needLogin/check/circleAdd")
        }
        adapter = CircleAdapter(list)
        val view = LayoutInflater.from(context).inflate(R.layout.empty_circle, null)
        // The empty view gets its own add button with the same route, since it is shown in place
        // of the list when there are no posts.
        view.tv_add.clickWithTrigger {
            ARouterCenter.interceptActivity(mActivity, "/needLogin/check/circleAdd")
        }
        adapter.apply {
            emptyView = view
            setOnLoadMoreListener({
                // With totalPage 3, pages 2 and 3 are requested as pageIndex moves 2→3→4, and the
                // next scroll finds 4 > 3 and ends load-more.
                if (pageIndex > totalPage) {
                    adapter.loadMoreEnd()
                } else {
                    mPresenter.getMoreList(tagId, pageIndex, 10)
                }
            }, rv_list)
            adapterClickWithTrigger {
                ARouterCenter.goCircleDetailActivity(list[it].interactionInfoId)
            }
            // Child views are told apart by id; any other clicked id is ignored.
            adapterChildClickWithTrigger { view, position ->
                when (view.id) {
                    R.id.ll_url -> {
                        //帖子上的链接
                        ARouterCenter.goWebActivity(list[position].interactionInfoLinkUrl)
                    }
                    R.id.cb_dianz -> {
                        //点赞
                        mChoosePosition = position
                        mPresenter.circleDianZ(list[position].interactionInfoId)
                    }
                    R.id.iv_share -> {
                        ShareUtil.share(
                            mActivity,
                            ApiConfig.getShareWebUrl("circle"),
                            "一起来星河社区讨论吧！",
                            "园区互动",
                            ""
                        )
                    }
                }
            }
        }
        // A zero change duration skips the fade that notifyItemChanged would otherwise play when a
        // like is toggled.
        rv_list.itemAnimator!!.changeDuration = 0
        // Image loads pause while the list moves and resume once scrolling is idle.
        rv_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    Glide.with(mContext).resumeRequests()
                else
                    Glide.with(mContext).pauseRequests()
            }
        })
        rv_list.adapter = adapter
        rotateAnim(iv_loading)
    }

    // Builds an AnimatorPath from a move and two secondBesselCurveTo calls, then animates the
    // first three entries of path.points through BezierEvaluator on the property "fab".
    // ObjectAnimator looks up setFab by that name, so renaming setFab breaks the animation.
    private fun rotateAnim(view: View) {
        path = AnimatorPath()
        path.moveTo(0f, 0f)
        path.secondBesselCurveTo(50f, -50f, 100f, 0f)
        path.secondBesselCurveTo(50f, 50f, 0f, 0f)
        val anim: ObjectAnimator =
            ObjectAnimator.ofObject(
                this, "fab",
                BezierEvaluator(),
                path.points[0], path.points[1], path.points[2]
            )
        anim.interpolator = LinearInterpolator()
        anim.duration = 1500
        // 1500 ms per cycle with 10 repeats runs up to 11 cycles, or 16.5 s, unless getListSuccess
        // or showErrorMsg cancels it first.
        anim.repeatCount = 10
        anim.start()
        animation = anim
    }

    // Called by the animator on each frame with the evaluated point, moving the loading icon by
    // translation only.
    fun setFab(newLoc: PathPoint) {
        iv_loading.translationX = newLoc.mX
        iv_loading.translationY = newLoc.mY
    }

    override fun loadSuccess(data: CircleTypeData) {
        // Tabs are rebuilt only when the category count changes, so a reload with the same count
        // keeps the current tabs and selection.
        if (tagList.size != data.classifyList.size) {
            tagList = data.classifyList
            tabLayout.clearOnTabSelectedListeners()
            tabLayout.removeAllTabs()
            // The range is inclusive, giving min(size, 6) + 1 tabs: 8 categories give 7 tabs (all
            // plus the first 6), and 3 give 4.
            for (i in 0..(if (data.classifyList.size > 6) 6 else data.classifyList.size)) {
                val tab = tabLayout.newTab()
                val customView = LayoutInflater.from(mContext).inflate(R.layout.tab_circle, null)
                val tv = customView.findViewById<TextView>(R.id.tv_title)
                val iv_choose = customView.findViewById<ImageView>(R.id.iv_choose)
                // Tab i shows category i - 1 because tab 0 is the all-categories entry, styled as
                // selected.
                if (i != 0) {
                    tv.text = data.classifyList[i - 1].interactionClassifyName
                    tv.setTextColor(mContext.resources.getColor(R.color.FF999999))
                    tv.textSize = 14f
                    iv_choose!!.visibility = View.GONE
                } else {
                    tv.text = "全部类别"
                    tv.setTextColor(mContext.resources.getColor(R.color.FF333333))
                    tv.textSize = 16f
                    iv_choose!!.visibility = View.VISIBLE
                }
                tab.customView = customView
                tabLayout.addTab(tab)
            }
            // Added after the tabs so that adding them does not trigger list requests.
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    if (tab != null && tab.customView != null) {
                        val tv = tab.customView!!.findViewById<TextView>(R.id.tv_title)
                        tv.setTextColor(mContext.resources.getColor(R.color.FF999999))
                        tv.textSize = 14f
                        tab.customView!!.findViewById<ImageView>(R.id.iv_choose).visibility =
                            View.GONE
                    }
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    if (tab != null && tab.customView != null) {
                        val tv = tab.customView!!.findViewById<TextView>(R.id.tv_title)
                        tv.setTextColor(mContext.resources.getColor(R.color.FF333333))
                        tv.textSize = 16f
                        tab.customView!!.findViewById<ImageView>(R.id.iv_choose).visibility =
                            View.VISIBLE
                    }
                    // The position-to-category mapping uses the data from the loadSuccess call
                    // that built these tabs.
                    tagId =
                        if (tab!!.position != 0) data.classifyList[tab.position - 1].interactionClassifyId else 0
                    // The spinner is shown by hand because this request is not started by a pull
                    // gesture.
                    swipe_refresh.isRefreshing = true
                    mPresenter.getCircleList(tagId)
                }
            })
        }
        // The list is requested on every category load, whether or not the tabs were rebuilt.
        mPresenter.getCircleList(tagId)
    }

    override fun refreshCircle() {
        // If another tab was selected, this runs onTabSelected, which sets tagId to 0 and requests
        // the list before the request below.
        tabLayout.getTabAt(0)?.select()
        mPresenter.getCircleList(tagId)
    }

    // Replaces the whole list with the first page and hides the loading overlay and spinner.
    override fun getListSuccess(data: CircleListData) {
        cl_loading.visibility = View.GONE
        animation.cancel()
        swipe_refresh.isRefreshing = false
        totalPage = data.pages
        // The first page is page 1, so load-more continues from 2.
        pageIndex = 2
        list.clear()
        list.addAll(data.partList)
        adapter.setNewData(list)
    }

    override fun loadMoreDataSuccess(data: CircleListData) {
        // The page counter advances only after a page arrives, so a failed load-more retries the
        // same page.
        pageIndex++
        adapter.addData(data.partList)
        adapter.loadMoreComplete()
    }

    override fun dianZSuccess() {
        // The like state is toggled locally on the row recorded in mChoosePosition, which is the
        // row whose like was clicked last.
        if (list[mChoosePosition].userZan == 1) {
            list[mChoosePosition].userZan = 0
            list[mChoosePosition].zanCount--
        } else {
            list[mChoosePosition].userZan = 1
            list[mChoosePosition].zanCount++
        }
        // Only the changed row is rebound.
        adapter.notifyItemChanged(mChoosePosition)
    }

    override fun showErrorMsg(msg: String) {
        super.showErrorMsg(msg)
        swipe_refresh.isRefreshing = false
        cl_loading.visibility = View.GONE
        animation.cancel()
        // Any error stops the refresh spinner, hides the loading overlay and marks load-more as
        // failed so it can be retried.
        adapter.loadMoreFail()
    }
}
