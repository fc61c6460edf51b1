/*
 * Shows one work order's details to the staff member handling it and drives the accept and
 * complete actions. Intent extras pick which presenter call reloads the order on every resume: the
 * pool detail by odId, or the user's own order by opId. loadSuccess keeps the result in
 * mDetailData and sets up the views for the order's opStatus, including the label of the bottom
 * button. That label then decides what a tap does: accept through the presenter, or go to the
 * result screen, possibly after a dialog about charge bills. After a successful accept,
 * confirmOrderSuccess switches to the returned opId and reloads.
 */
package com.qs.modelmain.ui.activity.needlogin

import android.graphics.Color
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.support.v7.widget.StaggeredGridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.modelmain.R
import com.qs.modelmain.presenter.OrderHandleDetail0Presenter
import com.qs.modelmain.ui.adapter.OrderHandleImgAdapter
import com.qs.modelmain.ui.adapter.ServiceDestBillAdapter
import com.qs.modelmain.util.DateUtils
import com.qs.modelmain.view.OrderHandleDetail0View
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.adapterClickWithTrigger
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.model.bean.OrderHandleDetail0Data
import com.syrira.shenhai.mvpbase.utils.BaseUtils
import com.syrira.shenhai.mvpbase.utils.SystemFit
import com.qs.modelmain.arouter.ARouterCenter
import com.qs.modelmain.util.DialogUtil
import kotlinx.android.synthetic.main.activity_order_handle_detail0.*

@Route(path = "/needLogin/orderHandleDetail0")
class OrderHandleDetail0Activity : BaseActivity<OrderHandleDetail0Presenter>(), OrderHandleDetail0View {

    // Chooses the load call in onResume, and is cleared once the order has been accepted.
    private var isPool = false//是否为工单池的工单

    // Assigned only in loadSuccess, so a tap on tv_ack_finished before the first load completes
    // would throw an uninitialized-property exception.
    private lateinit var mDetailData: OrderHandleDetail0Data
    // odId keys the pool detail and the accept call; opId keys the user's own detail, adding a
    // bill and the result screen. Both default to 0 when the extra is absent.
    private var odId = 0
    private var opId = 0
    override fun initPresenter() {
        mPresenter = OrderHandleDetail0Presenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_order_handle_detail0
    }

    // The click lambdas read opId and odId when tapped, not when registered, so they use the
    // values confirmOrderSuccess assigns later.
    override fun initData() {
        ivBack.clickWithTrigger {
            finish()
        }
        opId = intent.getIntExtra("opId", 0)
        odId = intent.getIntExtra("odId", 0)
        isPool = intent.getBooleanExtra("isPool", false)
        //添加账单
        tvAddBill.clickWithTrigger {
            ARouter.getInstance().build("/needLogin/orderAddBill")
                    .withInt("opId", opId)
                    .withInt("odId", odId)
                    .navigation()
        }
        // Fee orders being completed split three ways: with no bill, a dialog offers to add one or
        // finish without charge; with bills the customer has not confirmed (isUnFinish == 1),
        // completion is blocked; otherwise the result screen opens. Non-fee orders go straight to
        // the result screen.
        tv_ack_finished.clickWithTrigger {
            if (mDetailData.isFee == 1) {
                // The branch keys off the exact label strings set in loadSuccess, so a label
                // changed there must be changed here as well.
                if (tv_ack_finished.text == "确认处理完成") {
                    if (mDetailData.billChargeList.isEmpty()) {
                        DialogUtil.showNormalDialog(this, "当前服务为收费服务，您暂未添加\n收费单，是否直接确认处理完成？", "添加收费单", "无需收费，完成", object : DialogUtil.OnNormalDialogListener {
                            override fun leftClick() {
                                ARouter.getInstance().build("/needLogin/orderAddBill")
                                        .withInt("opId", opId)
                                        .withInt("odId", odId)
                                        .navigation()
                            }

                            override fun rightClick() {
                                // Passes false as the last argument here, where no bill exists,
                                // and true in the branch with bills.
                                ARouterCenter.goOrderHandleResultActivity(0, opId, mDetailData.isFee, false)
                            }
                        })
                    } else {
                        if (mDetailData.isUnFinish == 1) {
                            // Only informs: the right button label is empty and both handlers do
                            // nothing.
                            DialogUtil.showNormalDialog(this, "客户尚未确认收费单，暂无法确认\n完成工单", "关闭", "", object :DialogUtil.OnNormalDialogListener{
                                override fun leftClick() {

                                }

                                override fun rightClick() {

                                }
                            })
                        } else {
                            ARouterCenter.goOrderHandleResultActivity(0, opId, mDetailData.isFee, true)
                        }
                    }
                } else if (tv_ack_finished.text == "确认接单") {
                    mPresenter.confirmOrder(odId, getSharedPref().userId)
                }
            } else {
                if (tv_ack_finished.text == "确认处理完成") ARouterCenter.goOrderHandleResultActivity(0, opId, mDetailData.isFee, false)
                else if (tv_ack_finished.text == "确认接单") {
                    mPresenter.confirmOrder(odId, getSharedPref().userId)
                }
            }
        }
    }

    // Runs on first show and again on return from the add-bill, bill detail and result screens, so
    // the details refresh after each.
    override fun onResume() {
        super.onResume()
        if (isPool) mPresenter.orderDepartmentDetail(odId)
        else mPresenter.loadData(opId)
    }

    // Each opStatus branch sets the icon, colour, label and which sections show. For an opStatus
    // outside 0 to 3 these views are left as they were, but the fields after the when are still
    // filled.
    override fun loadSuccess(data: OrderHandleDetail0Data) {
        mDetailData = data
        // Going by the labels, 0 is awaiting acceptance, 1 in progress, 2 finished and 3
        // cancelled.
        when (data.opStatus) {
            0 -> {
                iv_state.setImageResource(R.mipmap.order_wait)
                tv_state.setTextColor(resources.getColor(R.color.FF2E73FF))
                tv_state.text = "等待接单"
                cl_result.visibility = View.GONE
                cl_contact.visibility = View.VISIBLE
                tv_ack_finished.visibility = View.VISIBLE
                tv_ack_finished.text = "确认接单"
                tvAddBill.visibility = View.GONE
            }
            1 -> {
                iv_state.setImageResource(R.drawable.order_handling)
                tv_state.setTextColor(resources.getColor(R.color.FF2E73FF))
                tv_state.text = "工单处理中"
                cl_result.visibility = View.GONE
                cl_contact.visibility = View.VISIBLE
                tv_ack_finished.visibility = View.VISIBLE
                tv_ack_finished.text = "确认处理完成"
                // The bill list is shown when bills exist; the add-bill button shows only for a
                // fee order that has none yet.
                if (data.billChargeList.isEmpty()) {
                    billMsgCtl.visibility = View.GONE
                    //判断是否为收费的增值服务
                    if (data.isFee == 1) tvAddBill.visibility = View.VISIBLE
                    else tvAddBill.visibility = View.GONE
                } else {
                    tvAddBill.visibility = View.GONE
                    showBillMsg(data)
                }
            }
            2 -> {
                iv_state.setImageResource(R.drawable.order_finished)
                tv_state.setTextColor(resources.getColor(R.color.FF00B319))
                tv_state.text = "工单已处理完成"
                cl_result.visibility = View.VISIBLE
                cl_contact.visibility = View.GONE
                tv_ack_finished.visibility = View.GONE
                tvAddBill.visibility = View.GONE
                if (data.billChargeList.isEmpty()) {
                    billMsgCtl.visibility = View.GONE
                } else {
                    showBillMsg(data)
                }

            }
            3 -> {
                iv_state.setImageResource(R.mipmap.order_cancel)
                tv_state.setTextColor(resources.getColor(R.color.FFFF2E2E))
                tv_state.text = "工单已被取消"
                cl_result.visibility = View.GONE
                cl_contact.visibility = View.VISIBLE
                tv_ack_finished.visibility = View.GONE
                tvCancelReason.visibility = View.VISIBLE
                tvAddBill.visibility = View.GONE
                // The "reason" label and the feedback text are given two different colours through
                // HTML font tags.
                val s = "<font color='#333333'>取消原因：</font><font color='#777777'>${data.opFeedback}</font>"
                tvCancelReason.text = Html.fromHtml(s)
            }
        }
        tv_time.text = DateUtils.getYearMonthDayHourMinute(data.opCreateTime)
        when (data.odPriority) {
            1 -> {
                tv_priority.text = "优先级：低"
                val msp = SpannableStringBuilder(tv_priority.text)
                // "优先级：" is 4 characters, so the span from 4 to 5 colours only the
                // one-character level.
                msp.setSpan(ForegroundColorSpan(Color.RED), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_priority.text = msp
            }
            2 -> {
                tv_priority.text = "优先级：中"
                val msp = SpannableStringBuilder(tv_priority.text)
                msp.setSpan(ForegroundColorSpan(Color.RED), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_priority.text = msp
            }
            3 -> {
                tv_priority.text = "优先级：高"
                val msp = SpannableStringBuilder(tv_priority.text)
                msp.setSpan(ForegroundColorSpan(Color.RED), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_priority.text = msp
            }
            4 -> {
                tv_priority.text = "优先级：紧急"
                val msp = SpannableStringBuilder(tv_priority.text)
                // "紧急" is 2 characters, so the span runs from 4 to 6.
                msp.setSpan(ForegroundColorSpan(Color.RED), 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_priority.text = msp
            }
            5 -> {
                tv_priority.text = "优先级：非常紧急"
                val msp = SpannableStringBuilder(tv_priority.text)
                // "非常紧急" is 4 characters, so the span runs from 4 to 8.
                msp.setSpan(ForegroundColorSpan(Color.RED), 4, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_priority.text = msp
            }
        }
        // A null or empty remark shows "无" after the label.
        tv_remarks.text = "工单备注：" + if (!data.odRemarks.isNullOrEmpty()) "${data.odRemarks}" else "无"
        // With empty feedback the text view keeps whatever it already held.
        if (!data.opFeedback.isNullOrEmpty()) tv_result_des.text = data.opFeedback
        if (!data.opImgUsrl.isNullOrEmpty()) {
            rv_result_img.visibility = View.VISIBLE
            val layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
            // The URLs arrive as one comma-separated string; for example "a,b" splits into two
            // images laid out in a 3-column grid.
            val imgApapter = data.opImgUsrl.split(",").let { OrderHandleImgAdapter(it) }
            rv_result_img.layoutManager = layoutManager
            rv_result_img.adapter = imgApapter
        }
        tv_contact_company.text = data.osCompanyName
        tv_contact_name.text = data.osUserName
        tv_contact_position.text = data.osCompanyAddress
        // The listener is registered again on every load, so the call uses the phone number of the
        // latest data.
        iv_contact_call.clickWithTrigger {
            BaseUtils.Call(data.osUserPhone, mContext)
        }
        tv_customer_requirements_des.text = data.osDescription
        // Same split-and-grid handling as the result images, for the customer's request images.
        if (!data.osImgUrl.isNullOrEmpty()) {
            rv_customer_requirements_img.visibility = View.VISIBLE
            val layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
            val imgApapter = data.osImgUrl.split(",").let { OrderHandleImgAdapter(it) }
            rv_customer_requirements_img.layoutManager = layoutManager
            rv_customer_requirements_img.adapter = imgApapter
        }
    }

    /**
     * 显示账单信息
     */
    private fun showBillMsg(data: OrderHandleDetail0Data) {
        // The adapter's click lambda receives the tapped position and opens that bill's detail
        // with its id and total price, with isShowConfirm false.
        billMsgCtl.visibility = View.VISIBLE
        val adapter = ServiceDestBillAdapter(data.billChargeList)
        adapter.adapterClickWithTrigger {
            ARouter.getInstance().build("/main/propertyServiceBillDetail")
                    .withLong("id", data.billChargeList[it].id)
                    .withDouble("totalPrice",data.billChargeList[it].totalPrice)
                    .withBoolean("isShowConfirm",false)
                    .navigation()
        }
        billMsgRlv.adapter=adapter
    }

    override fun confirmOrderSuccess(data: Int) {
        // The accepted order is now the user's own: the returned value is its opId, so the
        // refreshed detail, later reloads and the bill and result screens all go by it.
        opId = data
        // Clearing the flag makes later resumes call loadData with the new opId instead of the
        // pool detail by odId.
        isPool = false
        mPresenter.loadData(data)
    }

    // Delegates the window fitting to SystemFit for this activity.
    override fun fitSystem() {
        SystemFit.fitSystem(this)
    }

}
