/*
 * Shows one visitor review record and lets a manager approve or reject it. initData reads the
 * review id from the launching intent, wires the buttons, and asks the presenter to load the
 * record; loadSuccess then fills the views, switching layout on review status 1, 2 or 3. Each
 * button opens a confirmation dialog whose callback records the choice in isPass and sends status
 * 2 or 3 through the presenter. passSuccess reads isPass to pick its toast, then closes the
 * screen.
 */
package com.qs.modelmain.ui.activity.needlogin

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.modelmain.R
import com.qs.modelmain.presenter.ManageVisitorCheckDetailPresenter
import com.qs.modelmain.view.ManageVisitorCheckDetailView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.model.bean.ManageVisitorCheckDetailData
import com.syrira.shenhai.mvpbase.utils.ToastUtil
import com.qs.modelmain.util.DialogUtil

import kotlinx.android.synthetic.main.activity_manage_visitor_check_detail.*

import java.text.SimpleDateFormat
import java.util.Date

/**
 * 管理者访客审核详情
 */
@Route(path = "/needLogin/manageVisitorCheckDetail")
class ManageVisitorCheckDetailActivity : BaseActivity<ManageVisitorCheckDetailPresenter>(), ManageVisitorCheckDetailView {

    /**
     * Review id from the intent extra, 0 if absent; used both for loading and for the pass/reject
     * request.
     */
    private var visitorReviewId = 0

    /**
     * Set in the dialog callback just before passVisitor, so passSuccess can tell which action
     * finished.
     */
    private var isPass = false

    override fun initPresenter() {
        mPresenter = ManageVisitorCheckDetailPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_manage_visitor_check_detail
    }

    override fun initData() {
        tv_title.text = "访客审核"
        iv_back.clickWithTrigger {
            finish()
        }
        // Must be read before loadData below, which uses it right away.
        visitorReviewId = intent.getIntExtra("visitorReviewId", 0)
        tvReject.clickWithTrigger {
            // Dialog mode 1 is the reject variant; confirming sends status 3, the value
            // loadSuccess renders as rejected.
            DialogUtil.showVisitCheckDialog(this@ManageVisitorCheckDetailActivity, 1, object: DialogUtil.OnVisitCheckListener {
                override fun visitCheck() {
                    isPass = false
                    mPresenter.passVisitor(visitorReviewId, 3)
                }
            })

        }
        tvPass.clickWithTrigger {
            // Dialog mode 0 is the approve variant; confirming sends status 2, rendered as
            // approved.
            DialogUtil.showVisitCheckDialog(this@ManageVisitorCheckDetailActivity, 0, object: DialogUtil.OnVisitCheckListener {
                override fun visitCheck() {
                    isPass = true
                    mPresenter.passVisitor(visitorReviewId, 2)
                }
            })
        }
        mPresenter.loadData(visitorReviewId)
    }

    override fun loadSuccess(data: ManageVisitorCheckDetailData) {
        tvName.text = data.visitorReview?.visitorReviewName
        tvPhone.text = data.visitorReview?.visitorReviewContract
        // A count of 0 shows "无"; otherwise the count plus a unit, e.g. 2 becomes "2辆".
        if (data.carNums == 0) {
            tvVisitCar.text = "无"
        } else {
            tvVisitCar.text = "${data.carNums}" + "辆"
        }
        tvVisitor.text = data.visitorReview?.visitorReviewPersonName
        tvRemark.text = data.visitorReview?.visitorReviewRemark
        // Status 1 is pending: action buttons shown, reviewer rows hidden, time taken from
        // visitorCreateTime, which must be non-null or `!!` throws.
        if (data.visitorReview?.visitorReviewStatus ==1) {
            tvState.text = "对方正等待审核"
            tvCheckPerson.visibility = View.GONE
            tvPersonType.visibility = View.GONE
            ivState.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_visit_wait))
            tvApplyTime.text = SimpleDateFormat("yyyy-MM-dd HH:mm")
                .format(Date(data.visitorCreateTime!!)) + "申请"
            tvReject.visibility = View.VISIBLE
            tvPass.visibility = View.VISIBLE
        } else if (data.visitorReview?.visitorReviewStatus == 2) {
            tvState.text = "已通过"
            tvReject.visibility = View.GONE
            tvPass.visibility = View.GONE
            tvCheckPerson.visibility = View.VISIBLE
            tvPersonType.visibility = View.VISIBLE
            tvPersonType.text = "通过人"
            tvCheckPerson.text = data.visitorReview?.visitorReviewAuditUserName
            ivState.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_visit_pass))
            tvApplyTime.text = SimpleDateFormat("yyyy-MM-dd HH:mm")
                .format(Date(data.visitorReview?.visitorReviewCheckTime!!)) + "通过申请"
        } else if (data.visitorReview?.visitorReviewStatus == 3) {
            tvState.text = "已驳回"
            tvReject.visibility = View.GONE
            tvPass.visibility = View.GONE
            tvCheckPerson.visibility = View.VISIBLE
            tvPersonType.visibility = View.VISIBLE
            tvPersonType.text = "驳回人"
            tvCheckPerson.text = data.visitorReview?.visitorReviewAuditUserName
            ivState.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_visit_reject))
            tvApplyTime.text = SimpleDateFormat("yyyy-MM-dd HH:mm")
                .format(Date(data.visitorReview?.visitorReviewCheckTime!!)) + "驳回申请"
        }

        // Visit time comes from the launching intent, not from the loaded data.
        tvVisitTime.text = intent.getStringExtra("timeStr")
        tvVisitCompany.text = data.companyContractName
        // A stored count of 5 is shown as "4人以上"; other values show as the number plus 人, e.g. 3
        // gives "3人".
        tvVisitNum.text = if (data.visitorReview?.visitorReviewNum == 5) {
            "4人以上"
        } else {
            "${data.visitorReview?.visitorReviewNum}人"
        }
        // Types 1 to 4 map to fixed reasons; any other or null value shows the same text as type
        // 4.
        when (data.visitorReview?.visitorReviewVisitType) {
            1 -> tvVisitReason.text = "业务来访"
            2 -> tvVisitReason.text = "人员面试"
            3 -> tvVisitReason.text = "参观访问"
            4 -> tvVisitReason.text = "其他来访"
            else ->  tvVisitReason.text = "其他来访"
        }

    }

    /**
     * Finishing right after the toast returns to the previous screen once the request succeeds.
     */
    override fun passSuccess() {
        if (isPass) {
            ToastUtil.shortShow("通过成功")
        } else {
            ToastUtil.shortShow("驳回成功")
        }
        finish()
    }
}
