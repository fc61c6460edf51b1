/*
 * Runs a visitor-management screen with two tabs, a visitor list and a pending-review list, each a
 * pull-to-refresh RecyclerView backed by its own ArrayList and adapter. The presenter answers
 * through view callbacks such as loadSuccess and loadCheckSuccess, which refill a list and redraw
 * its adapter, and onResume reloads both lists. Deletes go through one reused confirmation dialog.
 * When an action succeeds, its callback sets a flag and triggers a reload, so the toast appears
 * only after fresh data arrives. The bottom button's text, set by selectTab, decides whether it
 * shares a registration link or asks the presenter for a role check before opening the invite
 * screen.
 */
package com.qs.modelmain.ui.activity.needlogin

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.qs.modelmain.R
import com.qs.modelmain.arouter.ARouterCenter
import com.qs.modelmain.presenter.ManageVisitorSystemPresenter
import com.qs.modelmain.ui.adapter.ManageVisitorCheckAdapter
import com.qs.modelmain.ui.adapter.ManageVisitorSystemAdapter
import com.qs.modelmain.util.DialogUtil
import com.qs.modelmain.util.ParkUtils
import com.qs.modelmain.view.ManageVisitorSystemView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.adapterChildClickWithTrigger
import com.syrira.shenhai.mvpbase.extension.adapterClickWithTrigger
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.extension.sharedPref
import com.syrira.shenhai.mvpbase.model.bean.JudgeUserRoleData
import com.syrira.shenhai.mvpbase.model.bean.ManageVisitorCheckData
import com.syrira.shenhai.mvpbase.model.bean.ManageVisitorSystem
import com.syrira.shenhai.mvpbase.model.bean.ManageVisitorSystemData
import com.syrira.shenhai.mvpbase.model.bean.UseInfoBean
import com.syrira.shenhai.mvpbase.model.http.ApiConfig
import com.syrira.shenhai.mvpbase.utils.ToastUtil
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import kotlinx.android.synthetic.main.activity_manage_visitor_system.*

//访客系统
@Route(path = "/needLogin/manageVisitorSystem")
class ManageVisitorSystemActivity : BaseActivity<ManageVisitorSystemPresenter>(), ManageVisitorSystemView {

    // Backs the visitor-list tab; the adapter is built on this instance, so a click position
    // indexes straight into it.
    private val list = ArrayList<ManageVisitorSystem>()
    private lateinit var adapter: ManageVisitorSystemAdapter
    // Backs the review tab in the same way as list, for adapter1.
    private val list1 = ArrayList<ManageVisitorCheckData>()
    private lateinit var adapter1: ManageVisitorCheckAdapter
    // Each flag is set by a success callback and cleared by the next matching load callback, so
    // each action shows one toast after the refreshed data.
    private var deleteSuccess = false
    private var passSuccess = false
    // Created once and kept; each showAckDialog call replaces its content view.
    private var dialog : Dialog? = null
    override fun initPresenter() {
        mPresenter = ManageVisitorSystemPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_manage_visitor_system
    }

    override fun initData() {
        tv_title.text = "访客管理"

        iv_back.clickWithTrigger {
            finish()
        }

        //刷新控件
        swipe_refresh.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_orange_light, R.color.holo_red_light, R.color.holo_green_light)
        // Pulling this list reloads only the visitor list.
        swipe_refresh.setOnRefreshListener {
            //下拉刷新
            mPresenter.loadData()
        }

        swipe_refresh1.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_orange_light, R.color.holo_red_light, R.color.holo_green_light)
        // Pulling this list reloads only the review list.
        swipe_refresh1.setOnRefreshListener {
            //下拉刷新
            mPresenter.showUnreviewedVisitorList()
        }

        // Starts on the review tab, so the bottom button first carries the share-link text.
        selectTab(tv_visitor_check, tv_visitor_list)
        adapter = ManageVisitorSystemAdapter(list)
        adapter.setHeaderView(ParkUtils.getWhiteHead(mContext))
        adapter.setEmptyView(ParkUtils.getEmptyVisitorView(mContext))
        adapter.adapterClickWithTrigger {
            ARouterCenter.goManageVisitorManageDetailActivity(list[it].visitorId)
        }
        adapter.adapterChildClickWithTrigger {
            // Type 0 makes the dialog delete from list by visitorId.
            showAckDialog(0,it)
        }
        rv_list.adapter = adapter

        adapter1 = ManageVisitorCheckAdapter(list1)
        adapter1.setHeaderView(ParkUtils.getWhiteHead(mContext))
        adapter1.setEmptyView(ParkUtils.getEmptyVisitorView(mContext))
        adapter1.adapterClickWithTrigger {
            ARouterCenter.goManageVisitorCheckDetailActivity(list1[it].visitorReviewId, list1[it].timeStr)
        }
        adapter1.adapterChildClickWithTrigger {
            // Type 1 makes the dialog delete a review record from list1.
            showAckDialog(1,it)
        }
        rv_list1.adapter = adapter1

        //访客清单
        tv_visitor_list.clickWithTrigger {
            selectTab(tv_visitor_list, tv_visitor_check)
            swipe_refresh.visibility = View.VISIBLE
            swipe_refresh1.visibility = View.INVISIBLE
        }

        //访客审核
        tv_visitor_check.clickWithTrigger {
            selectTab(tv_visitor_check, tv_visitor_list)
            swipe_refresh.visibility = View.INVISIBLE
            swipe_refresh1.visibility = View.VISIBLE
        }

        tv_add_visitor.clickWithTrigger {
            // Compares against the text written by selectTab, so the branch follows the last
            // selected tab; changing that label means changing this check too.
            if(tv_add_visitor.text == "分享访客登记链接"){
                shareLink()
            }else{
                // The answer comes back in judgeUserRoleSuccess.
                mPresenter.judgeUserRole(sharedPref.userId)
            }

        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads both tabs on every return to the screen, including the first start, so changes
        // made on detail or add screens show up here.
        mPresenter.showUnreviewedVisitorList()
        mPresenter.loadData()
    }

    // Only types 0 and 1 send a request; any other type just closes the dialog on confirm.
    // position defaults to 0.
    private fun showAckDialog(type : Int, position : Int = 0) {
        if(dialog == null){
            dialog = Dialog(mContext, R.style.CustomDialog)
        }

        // A fresh layout on each call lets the new listeners capture the current type and
        // position.
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_type, null)
        val tvMsg = inflate.findViewById<TextView>(R.id.tv_msg)
        val tvSure = inflate.findViewById<TextView>(R.id.tv_sure)
        val tvCancel = inflate.findViewById<TextView>(R.id.tv_cancel)

        tvMsg.text = "是否确定删除？"
        tvSure.clickWithTrigger {
            // Closed before the request so the result callbacks run with no dialog on screen.
            dialog!!.dismiss()
            if(type == 0){
                mPresenter.delVisitors(list[position].visitorId.toString())
            }else if(type == 1){
                mPresenter.deleteVisitorRecord(list1[position].visitorReview.visitorReviewId.toString())
            }
        }

        tvCancel.clickWithTrigger {
            dialog!!.dismiss()
        }

        dialog!!.setContentView(inflate)
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(true)
        dialog!!.show()
    }

    // Dismisses a showing dialog before the activity goes so its window is not left attached to a
    // destroyed activity.
    override fun onDestroy() {
        if(dialog != null){
            if(dialog!!.isShowing){
                dialog!!.dismiss()
                dialog = null
            }
        }
        super.onDestroy()
    }

    // Stops the spinner and replaces the list's contents with the server's visitorList.
    override fun loadSuccess(data : ManageVisitorSystemData) {
        swipe_refresh.isRefreshing = false
        rv_list.visibility = View.VISIBLE
        list.clear()
        list.addAll(data.visitorList)

        // tv_right is shown once a load returns visitors.
        if(list.isNotEmpty()){
            tv_right.visibility = View.VISIBLE
        }

        // Passes the same list instance the adapter already holds.
        adapter.setNewData(list)

        // The toast fires only when this load followed a delete.
        if(deleteSuccess){
            deleteSuccess = false
            ToastUtil.shortShow("删除成功")
        }
    }

    // Mirrors loadSuccess for the review tab and its passSuccess flag.
    override fun loadCheckSuccess(data: List<ManageVisitorCheckData>) {
        swipe_refresh1.isRefreshing = false
        rv_list1.visibility = View.VISIBLE
        list1.clear()
        list1.addAll(data)

        adapter1.setNewData(list1)

        if(passSuccess){
            passSuccess = false
            ToastUtil.shortShow("通过成功")
        }
    }

    // Sets the flag, then reloads the visitor list; loadSuccess shows the toast.
    override fun deleteSuccess() {
        deleteSuccess = true
        mPresenter.loadData()
    }

    // Sets the flag, then reloads the review list; loadCheckSuccess shows the toast.
    override fun passSuccess() {
        passSuccess = true
        mPresenter.showUnreviewedVisitorList()
    }

    // Clears both spinners because the message does not say which request failed.
    override fun showErrorMsg(msg: String) {
        super.showErrorMsg(msg)
        swipe_refresh.isRefreshing = false
        swipe_refresh1.isRefreshing = false
    }

    private fun selectTab(text1 : TextView, text2 : TextView) {
        text1.isSelected = true
        text2.isSelected = false

        // The review tab shows indicator v_2 and the share label; any other tab shows v_1 and the
        // invite label, which the button handler then checks.
        if(text1.text == "访客审核"){
            v_2.visibility = View.VISIBLE
            v_1.visibility = View.INVISIBLE
            tv_add_visitor.text = "分享访客登记链接"
        }else{
            v_2.visibility = View.INVISIBLE
            v_1.visibility = View.VISIBLE
            tv_add_visitor.text = "邀请访客"
        }
    }

    override fun judgeUserRoleSuccess(data: JudgeUserRoleData) {
        // Status 1 opens the add-visitor screen with argument 1; any other status shows the
        // cannot-invite dialog.
        if(data.status == 1){
            ARouterCenter.goAddManageVisitorActivity(1)
        }else{
            DialogUtil.showCannotInviteDialog(this)
        }
    }

    // Builds the link from the stored base URL and a fixed fragment path, with a query that adds
    // platform=Android, the stored phone and ApiConfig.CHANNEL_ID.
    private fun shareLink(){
        //创建分享链接
        val linkUrl = sharedPref.baseUrl + "#/parkVisitorRegister?platform=Android&phone="+sharedPref.phone+"&channelId="+ ApiConfig.CHANNEL_ID

        // An empty userInfo string gives the title with no prefix; otherwise the channelName
        // parsed from the stored JSON is put in front.
        val title = if(mContext.sharedPref.userInfo != "") {
            val fromJson = Gson().fromJson(sharedPref.userInfo, UseInfoBean::class.java)
            fromJson.channelName + "诚挚邀您拜访"
        }else{
            "诚挚邀您拜访"
        }

        // The app logo serves as the image and as its own thumbnail.
        val img = UMImage(this, R.drawable.logo)
        img.setThumb(UMImage(this, R.drawable.logo))
        val web =  UMWeb(linkUrl)
        web.title = title
        web.setThumb(img)
        web.description = "点击此链接，完善拜访信息并提交后即可快速通行，进出园区。"

        // Opens a share board limited to four platforms; picking one starts a second ShareAction
        // for that platform carrying the web link, and its listener reports success, failure or
        // cancel by toast while onStart does nothing.
        ShareAction(this).withText("分享")
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                .setShareboardclickCallback { snsPlatform, share_media ->
                    ShareAction(this)
                            .setPlatform(share_media)
                            .withMedia(web)
                            .setCallback(object : UMShareListener {
                                override fun onStart(share_media: SHARE_MEDIA) {
                                }

                                override fun onResult(share_media: SHARE_MEDIA) {
                                    ToastUtil.shortShow("分享成功")
                                }

                                override fun onError(share_media: SHARE_MEDIA, throwable: Throwable?) {
                                    ToastUtil.shortShow("分享失败")
                                }

                                override fun onCancel(share_media: SHARE_MEDIA) {
                                    ToastUtil.shortShow("分享取消")
                                }

                            })
                            .share()
                }.open()
    }
}
