/*
 * Shows one visitor invitation's details. It reads visitorId and isCompany from the launching
 * intent, asks the presenter for the record on every resume, and renders the result in
 * loadSuccess. loadSuccess also stores the data and sets isOverdue, which the face and QR click
 * handlers check before they navigate, so taps do nothing until a load reports an active visitor.
 * The QR entry opens a web page whose query differs only in noPublic: 1 for a company visitor and
 * 2 otherwise.
 */
package com.qs.modelmain.ui.activity.needlogin

import android.graphics.Color
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.modelmain.R
import com.qs.modelmain.arouter.ARouterCenter
import com.qs.modelmain.presenter.ManageVisitorSystemDetailPresenter
import com.qs.modelmain.view.ManageVisitorSystemDetailView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.extension.sharedPref
import com.syrira.shenhai.mvpbase.model.bean.ManageVisitorSystemDetailData
import com.syrira.shenhai.mvpbase.model.http.ApiConfig
import com.syrira.shenhai.mvpbase.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_manage_visitor_system_detail.*

/*
    需要登录才能看
    权限管理-访客出入系统
 */
@Route(path = "/needLogin/manageVisitorSystemDetail")
class ManageVisitorSystemDetailActivity : BaseActivity<ManageVisitorSystemDetailPresenter>(), ManageVisitorSystemDetailView {

    // Assigned only in loadSuccess. The face handler reads it only after isOverdue turns false,
    // which also happens only in loadSuccess, so it is set before it is read.
    private lateinit var detailData: ManageVisitorSystemDetailData

    private var isCompany = false

    private var visitorId = 0

    // Starts true, so face and QR taps are ignored until a load reports visitorState 1.
    private var isOverdue = true

    override fun initPresenter() {
        mPresenter = ManageVisitorSystemDetailPresenter(mContext)
    }

    override fun getLayoutId() = R.layout.activity_manage_visitor_system_detail

    override fun initData() {
        tv_title.text = "访客详情"
        iv_back.clickWithTrigger { this@ManageVisitorSystemDetailActivity.finish() }
        // Defaults to 0 when the extra is missing, and that 0 is still passed to loadData.
        visitorId = intent.getIntExtra("visitorId", 0)
        isCompany = intent.getBooleanExtra("isCompany", false)
        tv_face.clickWithTrigger {
            if (isOverdue) return@clickWithTrigger
            val url = detailData.photoServiceUrl
            // A null or empty URL means no face photo was recorded, so a toast is shown instead of
            // navigating.
            if (url.isNullOrEmpty()) {
                ToastUtil.shortShow("该访客未录入人脸")
                return@clickWithTrigger
            }
            ARouterCenter.goVisitorLookFaceActivity(url)
        }
        rl_qr.clickWithTrigger {
            if (isOverdue) return@clickWithTrigger
            if (isCompany) {
                ARouterCenter.goWebActivity(ApiConfig.getH5Url(mContext, "visitingCode?id=${visitorId}&noPublic=1&userId=${sharedPref.userId}"), 0, true)
            } else {
                ARouterCenter.goWebActivity(ApiConfig.getH5Url(mContext, "visitingCode?id=${visitorId}&noPublic=2&userId=${sharedPref.userId}"), 0, true)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the details are fetched again each time the screen returns to
        // the foreground.
        mPresenter.loadData(visitorId)
    }

    override fun loadSuccess(data: ManageVisitorSystemDetailData) {
        this.detailData = data
        if (data.visitor.visitorState == 1) {
            isOverdue = false
            tvOverdue.setTextColor(Color.parseColor("#999999"))
            // d is the milliseconds left until visitorEndTime. With 36 hours left, d is
            // 129,600,000, which is above 86,400,000, so it shows "1天后过期". With 5.5 hours left it
            // shows "5小时后过期", and under one hour it shows "0小时后过期".
            val d = data.visitor.visitorEndTime - System.currentTimeMillis()
            if (d > 0) {
                // The comparison is strict, so exactly 24 hours falls to the hours branch and
                // shows "24小时后过期".
                if (d > 24 * 60 * 60 * 1000) {
                    tvOverdue.text = "${d / (24 * 60 * 60 * 1000)}天后过期"
                } else {
                    tvOverdue.text = "${d / (60 * 60 * 1000)}小时后过期"
                }
            } else {
                tvOverdue.setTextColor(Color.parseColor("#999999"))
                tvOverdue.text = "已过期"
            }
            tv_face.text = ""
            // One drawable instance serves both rows. setCompoundDrawables draws using the
            // drawable's own bounds, so the bounds must be set first or the arrow would not
            // appear.
            val rightDrawable = mContext.resources.getDrawable(R.drawable.ic_my_more)
            rightDrawable.setBounds(0, 0, rightDrawable.intrinsicWidth, rightDrawable.intrinsicHeight)
            tv_face.setCompoundDrawables(null, null, rightDrawable, null)
            tv_qr.text = ""
            tv_qr.setCompoundDrawables(null, null, rightDrawable, null)
        } else {
            isOverdue = true
            tvOverdue.setTextColor(Color.parseColor("#999999"))
            tvOverdue.text = "已过期"
            tv_face.text = "已过期"
            tv_face.setCompoundDrawables(null, null, null, null)
            tv_qr.text = "已过期"
            tv_qr.setCompoundDrawables(null, null, null, null)
        }
        // When visitorIsReceive is 0, the content panel is hidden with INVISIBLE, which keeps its
        // layout space, and the waiting panel is shown. Any other value fills in the visitor
        // fields.
        if (data.visitor.visitorIsReceive == 0) {
            tvState.text = "邀请已发送"
            ll_content.visibility = View.INVISIBLE
            ll_wait.setVisibility(View.VISIBLE)
        } else {
            tvState.text = "对方已接受邀请"
            ll_wait.setVisibility(View.INVISIBLE)
            ll_content.setVisibility(View.VISIBLE)
            tvName.text = data.visitor.visitorName
            tv_phone.text = data.visitor.visitorContract
            // A visitorNum of 5 is shown as "4人以上", and any other value is shown as is, e.g. 3
            // gives "3人".
            tv_number.text = if (data.visitor.visitorNum == 5) {
                "4人以上"
            } else {
                "${data.visitor.visitorNum}人"
            }
            // A number of 0 shows "无", and otherwise the count is shown, e.g. 2 gives "2辆".
            if (data.number == 0) {
                tv_car.text = "无"
            } else {
                tv_car.text = "${data.number}辆"
            }
        }
    }
}
