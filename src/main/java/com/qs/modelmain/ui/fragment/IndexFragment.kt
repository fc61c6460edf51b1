/*
 * Builds the home screen: on view creation it restores the last IndexData saved as JSON in shared
 * preferences, so the entry grid, notice marquee, news row and activity list have content at once.
 * It then asks IndexPresenter to load fresh data. loadSuccess saves that response back as JSON and
 * refills the same ArrayList fields the adapters were built on, and it also rebuilds the banner
 * and its dots. Pull-to-refresh and MainActivity's refreshData both run loadData again, and
 * loadSuccess or showErrorMsg stops the spinner. Taps on an entry are routed by its choose-type
 * codes and by user state read from the parent MainActivity.
 */
package com.qs.modelmain.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.qs.modelmain.R
import com.google.gson.Gson
import com.qs.modelmain.arouter.ARouterCenter
import com.qs.modelmain.extension.marqueeViewClickWithTrigger
import com.qs.modelmain.presenter.IndexPresenter
import com.qs.modelmain.ui.activity.main.MainActivity
import com.qs.modelmain.ui.adapter.ActivityAdapter
import com.qs.modelmain.ui.adapter.IndexNewsAdapter
import com.qs.modelmain.ui.adapter.IndexTabAdapter
import com.qs.modelmain.util.DateUtils
import com.qs.modelmain.util.ParkUtils
import com.qs.modelmain.view.IndexView
import com.syrira.shenhai.mvpbase.base.BaseFragment
import com.syrira.shenhai.mvpbase.extension.adapterClickWithTrigger
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.model.bean.ActivityBean
import com.syrira.shenhai.mvpbase.model.bean.AppBanner
import com.syrira.shenhai.mvpbase.model.bean.AppEntrance
import com.syrira.shenhai.mvpbase.model.bean.Channel
import com.syrira.shenhai.mvpbase.model.bean.IndexData
import com.syrira.shenhai.mvpbase.model.bean.InformationPublish
import com.syrira.shenhai.mvpbase.model.bean.ParkNotice
import com.syrira.shenhai.mvpbase.model.http.ApiConfig
import com.syrira.shenhai.mvpbase.utils.BaseUtils
import com.syrira.shenhai.mvpbase.utils.IndexImageLoader
import com.syrira.shenhai.mvpbase.utils.ToastUtil
import com.youth.banner.BannerConfig
import com.youth.banner.Transformer
import kotlinx.android.synthetic.main.fragment_index.*

/**
 * 首页
 */
class IndexFragment : BaseFragment<IndexPresenter>(), IndexView, MainActivity.RefreshDataListener {

    // Assigned only in onViewCreated, and getActivityList uses it, so load results must not arrive
    // before the view exists.
    private lateinit var activityAdapter: ActivityAdapter
    // The cast throws ClassCastException if the host activity is not a MainActivity.
    private lateinit var parentActivity: MainActivity
    // Index of the dot now drawn white. getQuickList resets it to 0 when the dots are rebuilt.
    private var oldPosition = 0//轮播图
    // Holds only the cached copy read in onViewCreated. loadSuccess works on its own parameter and
    // never reassigns this.
    private var indexData = IndexData()
    // These lists are the adapters' backing data: the get*List methods clear and refill them in
    // place.
    private var newsList = ArrayList<InformationPublish>()
    private var activityList = ArrayList<ActivityBean>()
    private var tabList = ArrayList<AppEntrance>()
    private var noticeList = ArrayList<ParkNotice>()

    private lateinit var newsAdapter: IndexNewsAdapter
    private lateinit var tabAdapter: IndexTabAdapter

    override fun initPresenter() {
        mPresenter = IndexPresenter(mContext)
    }

    override fun getLayoutId() = R.layout.fragment_index

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        parentActivity = this.activity as MainActivity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // On a first run nothing is cached yet, so the default empty IndexData stays and every
        // list starts empty.
        if (mContext.getSharedPref().indexData != "") {
            indexData = Gson().fromJson<IndexData>(mContext.getSharedPref().indexData, IndexData::class.java)
        }
        swipe_refresh.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_orange_light, R.color.holo_red_light, R.color.holo_green_light)
        swipe_refresh.setOnRefreshListener {
            mPresenter.loadData()
        }
        banner.setOffscreenPageLimit(3)
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR)
        banner.setImageLoader(IndexImageLoader())
        banner.setBannerAnimation(Transformer.ZoomOutSlide)
        banner.isAutoPlay(true)
        banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {    }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {  }
            // Turns the previous dot gray and the new one white, then remembers the new index for
            // the next swap.
            override fun onPageSelected(position: Int) {
                mPoints[oldPosition].setBackgroundResource(R.drawable.point_shape_gray)
                mPoints[position].setBackgroundResource(R.drawable.point_shape_white)
                oldPosition = position
            }
        })

        // Shows at most 8 entries, the same cap as loadSuccess: 11 entries give the first 8, which
        // fill two rows of the 4-column grid.
        if (indexData.appEntranceList.size > 8) {
            tabList.addAll(indexData.appEntranceList.take(8))
        } else {
            tabList.addAll(indexData.appEntranceList)
        }
        rv_list.layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
        tabAdapter = IndexTabAdapter(tabList)
        tabAdapter.adapterClickWithTrigger {
            val mainActivity = mActivity as MainActivity
            // This is worked out before any branch but is only used in the final goTargetActivity
            // call. Taps that return early ignore it.
            val isQuick =
                    (tabList[it].appEntranChooseType == 4 && tabList[it].appEntranChooseTypeType == 1)
                            || (tabList[it].appEntranChooseType == 2 && tabList[it].appEntranChooseTypeType == 6)
            //资讯
            if (tabList[it].appEntranChooseType == 1) {
                // Choose type 1 opens the news list, using the entry's sub-type as its argument.
                ARouterCenter.goNewsActivity(tabList[it].appEntranChooseTypeType)
                return@adapterClickWithTrigger
            }
            //我的园区跳转h5页面
            if (tabList[it].appEntranChooseType == 4 && tabList[it].appEntranChooseTypeType == 53) {
                // Leading slashes and spaces are removed from the entry URL before it is joined to
                // the H5 base URL.
                ARouterCenter.goWebActivity(ApiConfig.getBaseH5Url(mContext, tabList[it].appEntranChooseUrl.removePrefix("/").trim()))
                return@adapterClickWithTrigger
            }
            //提前对园区通加以验证
            if (tabList[it].appEntranChooseType == 4 && tabList[it].appEntranChooseTypeType == 4) {
                // Type 4/4 checks the user before routing. Any confirm state other than 3 opens
                // the check dialog with 0.
                if (parentActivity.userInfoData.user.userConfirmState != 3) {
                    mainActivity.showCheckDialog(0)
                    return@adapterClickWithTrigger
                }
                // Position states 1 and 2 need a company and a guard state other than 1. States 3
                // and 4 below need only a company. Any other position state falls through to the
                // URL lookup at the end.
                if (parentActivity.userInfoData.user.userPostionState == 1 || parentActivity.userInfoData.user.userPostionState == 2) {
                    if (!parentActivity.userInfoData.havaCompany) {
                        ToastUtil.shortShow("请联系园区管理人员为您的企业添加位置")
                    } else if (parentActivity.userInfoData.user.userGuardState == 1) {
                        ToastUtil.shortShow("请联系园区管理人员为您开启该服务")
                    } else {
                        ARouterCenter.goDoorCheckActivity()
                    }
                    return@adapterClickWithTrigger
                }
                if (parentActivity.userInfoData.user.userPostionState == 3 || parentActivity.userInfoData.user.userPostionState == 4) {
                    if (!parentActivity.userInfoData.havaCompany) {
                        ToastUtil.shortShow("请联系园区管理人员为您添加通行区域")
                    } else {
                        ARouterCenter.goDoorCheckActivity()
                    }
                    return@adapterClickWithTrigger
                }
            }
            // For type 5, role 1 is compared against the userType string in shared preferences.
            // Roles 3 and 4 skip the confirm-state check. Unlike the type 4 branch, this one reads
            // confirm state from preferences, not from parentActivity.
            if (tabList[it].appEntranChooseType == 5) {//权限判断
                //仅企业管理员可用
                if (tabList[it].appEntranChooseRole == 1 && mContext.getSharedPref().userType != "企业管理员") {
                    ToastUtil.shortShowCenter("该服务仅面向企业管理员用户")
                    return@adapterClickWithTrigger
                }
                if (tabList[it].appEntranChooseRole != 3 && tabList[it].appEntranChooseRole != 4) {
                    if (mContext.getSharedPref().userConfirmState != 3) {//未通过认证时重新弹出认证审核弹窗
                        mainActivity.showCheckDialog(mContext.getSharedPref().userConfirmState)
                        return@adapterClickWithTrigger
                    }
                }
            }
            // An empty URL means ParkUtils could not map the entry, so the user is told to upgrade
            // instead of being navigated.
            val url = ParkUtils.indexTabChoose(mContext, tabList[it], parentActivity.userInfoData.user.userIsAdmin)
            if (url.isEmpty()) {
                ToastUtil.shortShow("当前版本暂不支持该服务,请升级到最新版本后重试")
            } else {
                ARouterCenter.goTargetActivity(mActivity, url, isQuick)
            }
        }

        rv_list.adapter = tabAdapter
        rv_list.isNestedScrollingEnabled = false

        //公告
        val noticeStringList = ArrayList<String>()
        // Cached notices are not capped here, but getNoticeList keeps at most 6.
        noticeList.addAll(indexData.parkNoticeList)
        for (i in 0 until noticeList.size) {
            noticeStringList.add(noticeList[i].parkNoticeTitle)
        }
        // The placeholder keeps the marquee from being empty. The click handler checks noticeList,
        // not these strings, so tapping the placeholder does nothing.
        if (noticeStringList.size == 0) {
            noticeStringList.add("暂无公告")
        }
        // The marquee is started the first time and only given new text after that.
        if (tv_notice.getNotices().size == 0) {
            tv_notice.startWithList(noticeStringList)
        } else {
            tv_notice.setNotices(noticeStringList)
        }
        // pos indexes noticeList directly, because the titles were added in the same order.
        tv_notice.marqueeViewClickWithTrigger { pos, _ ->
            if (noticeList.isNotEmpty()) {
                ARouterCenter.goWebActivity("${ApiConfig.getH5Url(mContext, "noticeDetail")}&parkNoticeId=${noticeList[pos].parkNoticeId}", 0, true)
            }
        }



        //资讯列表
        newsList.addAll(indexData.informationPublishList)
        // Uses a horizontal layout so the news items scroll sideways.
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        newsAdapter = IndexNewsAdapter(newsList)
        newsAdapter.adapterClickWithTrigger {
            // The news id is passed twice: as a string argument and as the id query parameter of
            // the H5 detail URL.
            ARouterCenter.goNewsDetailActivity(newsList[it].informationPublishId.toString(), "${ApiConfig.getH5Url(mContext, "newsDetail")}&id=${newsList[it].informationPublishId}")
        }
        rv_news.layoutManager = linearLayoutManager
        rv_news.adapter = newsAdapter

        //活动列表
        activityList.addAll(indexData.activityList)
        activityAdapter = ActivityAdapter(activityList)
        activityAdapter.adapterClickWithTrigger {
            // The activity id goes both to the route and into the H5 detail URL.
            ARouterCenter.goActivityDetailActivity(activityList[it].parkActivityId, "${ApiConfig.getH5Url(mContext, "activityDetials")}&id=${activityList[it].parkActivityId}")
        }
        rv_hot.adapter = activityAdapter
        rv_hot.isNestedScrollingEnabled = false

    }

    // Listeners are attached before the first network load.
    override fun initData() {
        initListener()
        mPresenter.loadData()
    }

    private fun initListener() {
        tvChannel.clickWithTrigger {
            // The current channel name on screen is passed to the park chooser.
            ARouterCenter.goParkChooseActivity(tvChannel.text.toString())
        }
        iv_support.clickWithTrigger {
            showToastDialog()
        }
        ivSearch.clickWithTrigger {
            ARouterCenter.goSearchActivity()
        }
        tv_notice_more.clickWithTrigger {
            ARouterCenter.goNoticeActivity()
        }
        tv_news_more.clickWithTrigger {
            ARouterCenter.goNewsActivity()
        }
        tv_hot_more.clickWithTrigger {
            ARouterCenter.goActivityActivity()
        }
    }

    // Holds one dot per banner image, in page order, so onPageSelected can index it by page
    // position.
    private val mPoints = ArrayList<ImageView>()

    // channelData is read again on each resume, so the title shows whatever channel is stored at
    // that moment.
    override fun onResume() {
        super.onResume()
        //显示当前园区名称
        val channel = Gson().fromJson<Channel>(mContext.getSharedPref().channelData, Channel::class.java)
        tvChannel.text = channel.channelName
    }

    override fun loadSuccess(data: IndexData) {
        swipe_refresh.isRefreshing = false
        // The whole response is stored, so the next onViewCreated starts from it.
        mContext.getSharedPref().indexData = Gson().toJson(data, IndexData::class.java)
        getNoticeList(data.parkNoticeList)
        getQuickList(data.appBannerList)
        getActivityList(data.activityList)
        getNewsList(data.informationPublishList)
        // Applies the same 8-entry cap as onViewCreated.
        if (data.appEntranceList.size > 8) {
            getTabList(data.appEntranceList.take(8))
        } else {
            getTabList(data.appEntranceList)
        }
        // An empty user name gets the visitor greeting. Otherwise the name follows the time-based
        // greeting.
        if (parentActivity.userInfoData.user.userName == "") {
            tvHello.text = "${DateUtils.getHelloStr()}！访客"
        } else {
            tvHello.text = "${DateUtils.getHelloStr()}！${parentActivity.userInfoData.user.userName}"
        }
    }

    // Rebuilds the dots from scratch on each load, so refreshing leaves no stale dots. The first
    // dot starts white to match page 0.
    private fun getQuickList(data: List<AppBanner>) {
        val imageUrlList = ArrayList<String>()
        mPoints.clear()
        ll_circle.removeAllViews()
        oldPosition = 0
        for (i in 0 until data.size) {
            val point = ImageView(mContext)
            point.scaleType = ImageView.ScaleType.CENTER_CROP
            // Each dot is 6dp square, and every dot after the first has a 6dp left gap. With 3
            // banners the dots span 0–6, 12–18 and 24–30dp.
            val px = dip2px(mContext, 6f)
            val params = LinearLayout.LayoutParams(px, px)
            if (i == 0) {
                params.leftMargin = 0
                point.setBackgroundResource(R.drawable.point_shape_white)
            } else {
                params.leftMargin = px
                point.setBackgroundResource(R.drawable.point_shape_gray)
            }
            mPoints.add(point)
            ll_circle.addView(point, params)
            imageUrlList.add(data[i].appBannerPic)
        }
        // The images are set and the banner restarted in the same order as the dots.
        banner.setImages(imageUrlList)
        banner.start()
    }

    private fun getNoticeList(data: List<ParkNotice>) {
        val noticeStringList = ArrayList<String>()
        noticeList.clear()

        // Keeps at most 6 notices: 0..5 is inclusive, so 9 notices give the first 6.
        if (data.size > 6) {
            for (i in 0..5) {
                noticeList.add(data[i])
            }
        } else noticeList.addAll(data)
        for (i in 0 until noticeList.size) {
            noticeStringList.add(noticeList[i].parkNoticeTitle)
        }

        if (noticeStringList.size == 0) {
            noticeStringList.add("暂无公告")
        }

        // Always restarts the marquee with the new list, unlike onViewCreated, which chooses
        // between startWithList and setNotices.
        tv_notice.startWithList(noticeStringList)
    }

    private fun getActivityList(data: List<ActivityBean>) {
        val itemCount = data.size
        activityList.clear()
        // Keeps at most the first 2 activities. For example, 5 activities give items 0 and 1.
        if (itemCount > 2) {
            activityList.add(data[0])
            activityList.add(data[1])
        } else {
            activityList.addAll(data)
        }
        // The adapter gets back the same list instance it already holds.
        activityAdapter.setNewData(activityList)
    }

    private fun getNewsList(data: List<InformationPublish>) {
        newsList.clear()
        // The news list is not capped, unlike the notice, activity and tab lists.
        newsList.addAll(data)
        newsAdapter.setNewData(newsList)
    }

    private fun getTabList(data: List<AppEntrance>) {
        tabList.clear()
        tabList.addAll(data)
        tabAdapter.setNewData(tabList)
    }

    // MainActivity calls this through RefreshDataListener to reload without a swipe.
    override fun refreshData() {
        mPresenter.loadData()
    }

    @SuppressLint("SetTextI18n")
    private fun showToastDialog() {
        val dialog = AlertDialog.Builder(mContext)
        dialog.setMessage("确定拨打客服热线：0000-00000000")
                .setPositiveButton("确定") { _, _ ->
                    BaseUtils.Call("0000-00000000", mContext)
                }.setNegativeButton("取消", null)
        // The dialog cannot be dismissed by tapping outside it, so the user must pick call or
        // cancel.
        dialog.setCancelable(false)
        dialog.create()
        dialog.show()
    }

    // Without this the refresh spinner would keep turning after a failed load.
    override fun showErrorMsg(msg: String) {
        super.showErrorMsg(msg)
        swipe_refresh.isRefreshing = false
    }

}
