/*
 * Screen that shows camera video in a single, four-cell or nine-cell layout above a paged list of
 * alarm records. Which layout is showing is kept in viewNum. Tapping a video area opens the video
 * selection screen with the layout size and a cell index; that screen's choice comes back through
 * shared preferences. onResume reads the choice and loads it into the player or the matching grid
 * cell, and onDestroy clears those preferences. The presenter delivers the alarm list in pages,
 * first as a refresh that resets paging, then through load-more calls.
 */
package com.qs.modelmain.ui.activity.main

import android.app.Dialog
import android.media.MediaPlayer
import android.net.Uri
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.qs.m.FourGridAdapter
import com.qs.modelmain.R
import com.qs.modelmain.arouter.ARouterCenter
import com.qs.modelmain.presenter.SecurityPresenter
import com.qs.modelmain.ui.adapter.EmergencyRecordAdapter
import com.qs.modelmain.ui.adapter.NineGridAdapter
import com.qs.modelmain.ui.widget.SlideInBottomAnimation
import com.qs.modelmain.util.ParkUtils
import com.qs.modelmain.view.SecurityView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.adapterClickWithTrigger
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.model.bean.Channel
import com.syrira.shenhai.mvpbase.model.bean.EmergencyData
import com.syrira.shenhai.mvpbase.model.bean.FourLayoutBean
import com.syrira.shenhai.mvpbase.model.bean.NineLayoutBean
import com.syrira.shenhai.mvpbase.model.bean.PartList
import com.syrira.shenhai.mvpbase.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_security.*

/**
 * 智慧安防
 */
@Route(path = "/main/security")
class SecurityActivity : BaseActivity<SecurityPresenter>(), SecurityView,MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener{

    // Adapter for the alarm list; it shares warnList, so clearing and refilling that list changes
    // what the adapter shows.
    private lateinit var adapter: EmergencyRecordAdapter
    private var warnList = ArrayList<PartList>()
    // Next alarm page to request; a refresh sets it to 2 because the refresh returns page 1.
    private var pageIndex = 0
    // Page count reported by the last refresh; load-more stops once pageIndex is greater than
    // this.
    private var totalPage = 0
    // Created on first use and reused for every later show and dismiss.
    private var loadingDialog: Dialog? = null

    //四个View 的adapter
     lateinit var fourAdapter: FourGridAdapter
    //四个View 的data
    var fourList = ArrayList<FourLayoutBean>()
    //四个未初始化数据的View 的data
    private var fourList_null = ArrayList<FourLayoutBean>()
    //九个View 的data
    var nineList = ArrayList<NineLayoutBean>()
    // Set only when the nine tab is tapped, so code that reads it must run only while viewNum is
    // 9.
    lateinit var mAdapter: NineGridAdapter

    // Current layout, one of 1, 4 or 9. It is passed to the selection screen and decides which
    // branch onResume takes.
    var viewNum = 1

    override fun initPresenter() {
        mPresenter = SecurityPresenter(mContext)

    }

    override fun getLayoutId(): Int = R.layout.activity_security

    /**
     * 初始化数据
     */
    override fun initData() {
        // Without stored channel data the default Channel is kept, so the park name shows whatever
        // its default channelName is.
        var channel: Channel = Channel()
        val data = mContext.getSharedPref().channelData

        if(data != ""){
             channel = Gson().fromJson(data,Channel::class.java)
        }
        tv_park_name.text = channel.channelName
        tv_title.text = "智慧安防"

        single_video_view.setOnErrorListener(this@SecurityActivity)
        single_video_view.setOnInfoListener(this@SecurityActivity)

        iv_back.clickWithTrigger{
            finish()
        }

        tv_single_view.clickWithTrigger{
            this.selectTab(tv_single_view,tv_four_view,tv_nine_view)
            viewNum = 1
            nine_layout.visibility = View.GONE
            single_video_Rel.visibility = View.VISIBLE

            // An empty stored URL means no single video has been chosen, so the placeholder is
            // shown and the player is suspended.
            if(mContext.getSharedPref().singleVediosUrl != ""){
                non_video_view.visibility = View.GONE
                single_video_view.visibility = View.VISIBLE
                single_video_view.setVideoURI(Uri.parse(mContext.getSharedPref().singleVediosUrl))
                single_video_view.start()
                showLoading_()
            }else{
                non_video_view.visibility = View.VISIBLE
                single_video_view.visibility = View.GONE
                single_video_view.suspend()
            }

            // Swapping in the adapter with no cells empties the grid while it is hidden. It also
            // makes sure fourAdapter has been created.
            fourAdapter = FourGridAdapter(fourList_null)
            nine_layout.adapter = fourAdapter
            fourAdapter.notifyDataSetChanged()
        }

        tv_four_view.clickWithTrigger{
            this.selectTab(tv_four_view,tv_single_view,tv_nine_view)
            viewNum = 4
            single_video_view.suspend()
            nine_layout.visibility = View.VISIBLE
            single_video_Rel.visibility = View.GONE
                // makeFourData appends four blank cells, so this fills the list on the first visit
                // only. After that, cells keep the URLs set in onResume.
                if(fourList.size < 4) {
                    makeFourData()
                }

            // Two columns, so the four cells form a 2 by 2 grid.
            val gridLayoutManager = GridLayoutManager(mContext, 2)
            gridLayoutManager.orientation = GridLayoutManager.VERTICAL
            fourAdapter = FourGridAdapter(fourList)
            nine_layout.layoutManager = gridLayoutManager
            nine_layout.adapter = fourAdapter
            // The cell position is passed to the selection screen; onResume later uses the id that
            // screen stores to update the same cell.
            fourAdapter.adapterClickWithTrigger {
                ARouterCenter.goSelectVedioActivity(viewNum,it)
            }

        }

        tv_nine_view.clickWithTrigger{
            this.selectTab(tv_nine_view,tv_single_view,tv_four_view)
            viewNum = 9
            single_video_view.suspend()
            nine_layout.visibility = View.VISIBLE
            single_video_Rel.visibility = View.GONE
                // After the first fill nineList holds nine cells, so this check stops a second tab
                // visit from adding more.
                if(nineList.size < 4) {
                    makeNineData()
                }

            // Three columns give a 3 by 3 grid for the nine cells.
            val gridLayoutManager = GridLayoutManager(mContext, 3)
            gridLayoutManager.orientation = GridLayoutManager.VERTICAL
            mAdapter = NineGridAdapter(nineList)
            nine_layout.layoutManager = gridLayoutManager
            nine_layout.adapter = mAdapter
            mAdapter.adapterClickWithTrigger{
                ARouterCenter.goSelectVedioActivity(viewNum,it)
            }

        }

        single_video_Rel.clickWithTrigger{
            // Index -1 tells the selection screen the single player was tapped and not a grid
            // cell.
            ARouterCenter.goSelectVedioActivity(viewNum,-1)
        }


        // The single tab is marked at start to match the single player layout set up below.
        selectTab(tv_single_view,tv_nine_view,tv_four_view)

        swipe_refresh_.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_orange_light, R.color.holo_red_light, R.color.holo_green_light)
        //设置刷新监听
        swipe_refresh_.setOnRefreshListener {
            // A refresh reloads from the first page; loadEmergencySuccess then resets paging.
            mPresenter.loadEmergencyData()
        }

        adapter = EmergencyRecordAdapter(warnList)
        adapter.setHeaderView(ParkUtils.getWhiteHead(mContext))
        adapter.setEmptyView(ParkUtils.getEmptyView(mContext, "暂时还没有告警信息~~"))
        adapter.openLoadAnimation(SlideInBottomAnimation())
        // Example: if pages is 3, after a refresh pageIndex is 2. Loading pages 2 and 3 brings it
        // to 4, and the next trigger sees 4 > 3 and ends loading.
        adapter.setOnLoadMoreListener({
            if (pageIndex > totalPage) {
                adapter.loadMoreEnd()
            } else {
                // Requests page pageIndex with 8 records per page; loadMoreSuccess moves the index
                // forward only when the page arrives.
                mPresenter.loadMoreWarn(pageIndex,8)
            }
        }, rv_warn)
        adapter.adapterClickWithTrigger {
            // Reads warnList by position, and the adapter adds load-more records through its own
            // data.
            ARouterCenter.goWarnDetailActivity(warnList[it].id, warnList[it].state,warnList[it].imageUrl)
        }
        val animator = rv_warn.itemAnimator!!
        // A zero change duration stops rows from cross-fading when the adapter reports an item
        // change.
        animator.changeDuration = 0
        rv_warn.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Image loads are paused while the list moves and resumed once it stops, so fast
                // scrolling does not start requests for rows passing by.
                Glide.with(mContext).run {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) resumeRequests() else pauseRequests()
                }
            }
        })


        rv_warn.adapter = adapter

        nine_layout.visibility = View.GONE
        single_video_Rel.visibility = View.VISIBLE

        // Same setup as the single tab, but no loading dialog is shown for this first start.
        if(mContext.getSharedPref().singleVediosUrl != ""){
            non_video_view.visibility = View.GONE
            single_video_view.visibility = View.VISIBLE
            single_video_view.setVideoURI(Uri.parse(mContext.getSharedPref().singleVediosUrl))
            single_video_view.start()
        }else{
            non_video_view.visibility = View.VISIBLE
            single_video_view.visibility = View.GONE
            single_video_view.suspend()
        }

        // First alarm load; the result arrives in loadEmergencySuccess.
        mPresenter.loadEmergencyData()

    }

    // Marks one tab as selected and the other two as not selected, so exactly one tab shows the
    // selected state.
    fun selectTab(selectedTab: TextView, otherTab1: TextView, otherTab2: TextView) {
        selectedTab.isSelected = true
        otherTab1.isSelected = false
        otherTab2.isSelected = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Suspending the player releases its media resources when the screen closes.
        if (single_video_view != null){
            single_video_view.suspend()
        }
        dismissLoading_()
        // Clearing the stored choices means the next time this screen opens, no video or cell
        // choice is carried over.
        mContext.getSharedPref().singleVediosUrl = ""
        mContext.getSharedPref().fourVediosUrl = ""
        mContext.getSharedPref().fourVediosId = ""
        mContext.getSharedPref().nineVediosUrl = ""
        mContext.getSharedPref().nineVediosId = ""
    }

    /**
     * 加载告警信息成功
     */
    override fun loadEmergencySuccess(data: EmergencyData) {
        // Stops the swipe spinner, whether the load came from a pull or from initData.
        swipe_refresh_.isRefreshing = false
        totalPage = data.pages
        pageIndex = 2
        warnList.clear()
        // The list is cleared and refilled in place because the adapter was built on this same
        // list.
        warnList.addAll(data.partList)
        adapter.setNewData(warnList)
    }

    override fun loadMoreSuccess(data: EmergencyData) {
        // Moves to the next page only after a page has loaded, so a failed request asks for the
        // same page again.
        pageIndex++
        adapter.addData(data.partList)
        adapter.loadMoreComplete()
    }


    // Only the first rendered frame is handled; it closes the dialog that showLoading_ opened.
    // Other info codes are ignored.
    override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        when (what) {
            MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                // 开始渲染画面后关闭加载框
                dismissLoading_()
            }
        }
        return true
    }

    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        // Each known error closes the loading dialog and shows a message; other codes leave the
        // dialog open.
        when (what) {
            MediaPlayer.MEDIA_ERROR_IO -> {
            dismissLoading_()
            ToastUtil.shortShow("文件或网络相关的IO操作错误")
        }
            MediaPlayer.MEDIA_ERROR_SERVER_DIED -> {
            dismissLoading_()
            ToastUtil.shortShow("网络服务错误")
        }
            MediaPlayer.MEDIA_ERROR_UNKNOWN ->{
                dismissLoading_()
                ToastUtil.shortShow("网络连接异常")
            }
            MediaPlayer.MEDIA_ERROR_TIMED_OUT -> {
                dismissLoading_()
                ToastUtil.shortShow("时间超时")
            }
        }
        // Returning false does not mark the error as handled, so VideoView carries on with its own
        // default error handling.
        return false
    }


    // Runs on return from the selection screen, and also on first start, and applies the stored
    // choice to the current layout.
    override fun onResume() {
        super.onResume()
        if(viewNum == 1){
            if(getSharedPref().singleVediosUrl != ""){
                non_video_view.visibility = View.GONE
                single_video_view.visibility = View.VISIBLE
                single_video_view.setVideoURI(Uri.parse(getSharedPref().singleVediosUrl))
                single_video_view.start()
                showLoading_()
            }else{
                non_video_view.visibility = View.VISIBLE
                single_video_view.visibility = View.GONE
                single_video_view.suspend()
            }
        }else if(viewNum == 4){
            if(getSharedPref().fourVediosUrl != ""){
                // fourVediosId is parsed as the cell position; it must be a numeric index within 0
                // to 3, or parsing or indexing throws.
                fourAdapter.data[getSharedPref().fourVediosId.toInt()].pathUrl = getSharedPref().fourVediosUrl
                fourAdapter.notifyDataSetChanged()
            }
        }else if(viewNum == 9){
            if(mContext.getSharedPref().nineVediosUrl != ""){
                // Same as the four-cell branch, with a position in 0 to 8 within the nine cells.
                mAdapter.data[mContext.getSharedPref().nineVediosId.toInt()].pathUrl = mContext.getSharedPref().nineVediosUrl
                mAdapter.notifyDataSetChanged()
            }
        }

    }

    fun showLoading_() {
        if (loadingDialog == null) {
            loadingDialog = Dialog(mContext, com.syrira.shenhai.mvpbase.R.style.CustomDialog)
        }
        // A new view is inflated and set on each call, so the reused dialog always starts from a
        // fresh layout.
        val inflate = LayoutInflater.from(mContext).inflate(com.syrira.shenhai.mvpbase.R.layout.dialog_loading, null)
        loadingDialog!!.setContentView(inflate)
        loadingDialog!!.setCanceledOnTouchOutside(true)
        // Back press or a touch outside can dismiss the dialog before the video starts.
        loadingDialog!!.setCancelable(true)
        loadingDialog!!.show()
    }

    fun dismissLoading_() {
        // Does nothing if the dialog was never created, so it can be called from any error or
        // cleanup path.
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
    }

     // Appends nine cells with empty URLs; an empty pathUrl stands for a cell with no video chosen
     // yet.
     fun makeNineData() {
        val data1 = NineLayoutBean()
        data1.pathUrl = ""
        val data2 = NineLayoutBean()
        data2.pathUrl = ""
        val data3 = NineLayoutBean()
        data3.pathUrl = ""
        val data4 = NineLayoutBean()
        data4.pathUrl = ""
        val data5 = NineLayoutBean()
        data5.pathUrl = ""
        val data6 = NineLayoutBean()
        data6.pathUrl = ""
        val data7 = NineLayoutBean()
        data7.pathUrl = ""
        val data8 = NineLayoutBean()
        data8.pathUrl = ""
        val data9 = NineLayoutBean()
        data9.pathUrl = ""
        nineList.add(data1)
        nineList.add(data2)
        nineList.add(data3)
        nineList.add(data4)
        nineList.add(data5)
        nineList.add(data6)
        nineList.add(data7)
        nineList.add(data8)
        nineList.add(data9)
    }

     // Appends four cells with empty URLs; it is called only while fourList has fewer than four
     // entries.
     fun makeFourData() {
        val data1 = FourLayoutBean()
        data1.pathUrl = ""
        val data2 = FourLayoutBean()
        data2.pathUrl = ""
        val data3 = FourLayoutBean()
        data3.pathUrl = ""
        val data4 = FourLayoutBean()
        data4.pathUrl = ""
        fourList.add(data1)
        fourList.add(data2)
        fourList.add(data3)
        fourList.add(data4)
    }
}
