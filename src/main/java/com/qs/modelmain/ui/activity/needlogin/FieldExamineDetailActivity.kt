/*
 * Shows one appointment record and, when it is still awaiting approval, lets the user pass or
 * reject it with a written opinion. initData reads the ids and state from the launching intent,
 * chooses which panels to show, wires the buttons and asks the presenter for the detail. The
 * presenter calls back appointmentDetailSuccess to fill the views, or updateAppointmentSuccess and
 * showErrorMsg after an approval attempt. timeList is shared between this screen and the time
 * adapter.
 */
package com.qs.modelmain.ui.activity.needlogin

import android.annotation.SuppressLint
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.modelmain.R
import com.qs.modelmain.presenter.FieldExamineDetailPresenter
import com.qs.modelmain.ui.adapter.FieldExamineDetailTimeAdapter
import com.qs.modelmain.util.ParkUtils
import com.qs.modelmain.view.FieldExamineDetailView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.model.bean.FieldExamineDetailData
import com.syrira.shenhai.mvpbase.model.bean.FieldSelectItem
import com.syrira.shenhai.mvpbase.utils.BaseUtils
import com.syrira.shenhai.mvpbase.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_field_examine_detail.*

@Route(path = "/needLogin/fieldExamineDetail")
class FieldExamineDetailActivity : BaseActivity<FieldExamineDetailPresenter>(), FieldExamineDetailView {
    private lateinit var timeAdapter: FieldExamineDetailTimeAdapter
    // appId and appMrId both default to 0 when the intent lacks them; both are passed to the
    // presenter unchanged, and only appId is used for the detail request.
    private var appMrId: Long = 0
    private var appId: Long = 0
    // Kept after initData because appointmentDetailSuccess uses it again to decide whether to fill
    // the approval-information views.
    private var appState: Int = 0
    // The same list object is handed to the adapter and later cleared and refilled, so it must not
    // be reassigned.
    private var timeList = ArrayList<FieldSelectItem>()

    override fun initPresenter() {
        mPresenter = FieldExamineDetailPresenter(mContext)

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_field_examine_detail
    }

    override fun initData() {
        tv_title.text = "预约记录详情"
        iv_back.clickWithTrigger {
            finish()
        }
        appId = intent.getLongExtra("appId", 0)
        appMrId = intent.getLongExtra("appMrId", 0)
        appState = intent.getIntExtra("appState", 0)
        // appState 1: awaiting approval, show the opinion input and buttons
        if (appState == 1) {
            approvalOpinionCtl.visibility = View.VISIBLE
            btnLl.visibility = View.VISIBLE
            approvalInformationCtl.visibility = View.GONE
        } else {
            approvalOpinionCtl.visibility = View.GONE
            btnLl.visibility = View.GONE
            approvalInformationCtl.visibility = View.VISIBLE
        }
        tvPhone.clickWithTrigger {
            // Dials whatever text the phone view shows, which is empty until the detail has
            // loaded.
            BaseUtils.Call(tvPhone.text.toString(), this)
        }

        tvReject.clickWithTrigger {
            // A whitespace-only opinion is rejected here, but the untrimmed text is what gets
            // sent.
            if (etApprovalOpinion.text.toString().trim() == "") {
                ToastUtil.shortShowCenter("请填写审批意见")
            } else {
                // The reject button sends 3 as the new state, where the pass button below sends 2;
                // nothing else differs between the two handlers.
                mPresenter.updateAppointment(appId, appMrId, 3, etApprovalOpinion.text.toString())

            }
        }

        tvPass.clickWithTrigger {
            if (etApprovalOpinion.text.toString().trim() == "") {
                ToastUtil.shortShowCenter("请填写审批意见")
            } else {
                mPresenter.updateAppointment(appId, appMrId, 2, etApprovalOpinion.text.toString())

            }
        }
        // Three columns, so the time items are laid out three per row.
        timeRlv.layoutManager =
            StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        timeAdapter = FieldExamineDetailTimeAdapter(timeList)
        timeRlv.adapter = timeAdapter
        // Must run after the adapter is set, since the success callback calls
        // timeAdapter.setNewData.
        mPresenter.appointmentDetail(appId)
    }

    @SuppressLint("SetTextI18n")
    override fun appointmentDetailSuccess(data: FieldExamineDetailData) {
        timeList.clear()
        timeList.addAll(data.appHourIntervalVOList)
        timeAdapter.setNewData(timeList)
        tvOrderName.text = data.appName
        tvPhone.text = data.appMobile
        tvCompanyName.text = data.companyName
        tvPlaceName.text = data.fieldName
        tvDate.text = data.currentDate
        // The spans below cover only the final character. For a price of "120" the string is "120
        // 元", length 5, so the span runs from 4 to 5.
        val string: String = data.appTotalPrice + " 元"
        val builder = SpannableStringBuilder(string)
        builder.setSpan(
            AbsoluteSizeSpan(ParkUtils.dip2px(this, 12f)),
            string.length - 1,
            string.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.FF686868)),
            string.length - 1,
            string.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tvMoney.text = builder
        // Only an exactly empty remark gets the placeholder; whitespace is shown as is.
        if (data.appRemark.equals("")) {
            tvRemarkContent.text = "无备注信息"
        } else {
            tvRemarkContent.text = data.appRemark
        }
        // These views sit in the panel that initData makes visible only when appState is not 1.
        if (appState !=1){
            tvExamineName.text = data.appReviewerName
            tvExamineTime.text = data.appCheckTime
            tvExamineResult.text =data.appStateShow
            tvApprovalOpinion2Content.text = data.appReason
        }
    }

    override fun updateAppointmentSuccess() {
        // The same result code is set here and in showErrorMsg, so the caller gets one code both
        // on success and when the record was already handled.
        setResult(456)
        finish()
    }

    override fun showErrorMsg(msg: String) {
        ToastUtil.shortShowCenter(msg)
        // Only this exact server message closes the screen; any other error just shows a toast and
        // keeps it open.
        if (msg == "该预约已被审批") {
            setResult(456)
            finish()
        }
    }
}
