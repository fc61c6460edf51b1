/*
 * Shows one service work order, identified by the odId intent extra, and routes the user to
 * follow-up screens. Each onResume asks OrderHandleDetail1Presenter to load the order, and the
 * presenter answers through loadSuccess. loadSuccess stores the result in mDetailData and rebuilds
 * the status header, the action buttons and dividers, the handler list, the contact block, the
 * request images and the charge-bill list. The click handlers wired in initData read mDetailData
 * only when clicked, so they need loadSuccess to have run at least once. Because loading happens
 * on every resume, returning from the assign, add-bill or result screens redraws the page with the
 * order's latest state.
 */
package com.qs.modelmain.ui.activity.needlogin

import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.modelmain.R
import com.qs.modelmain.arouter.ARouterCenter
import com.qs.modelmain.presenter.OrderHandleDetail1Presenter
import com.qs.modelmain.ui.adapter.OrderHandleImgAdapter
import com.qs.modelmain.ui.adapter.OrderHandleResultAdapter
import com.qs.modelmain.ui.adapter.ServiceDestBillAdapter
import com.qs.modelmain.util.DateUtils
import com.qs.modelmain.util.DialogUtil
import com.qs.modelmain.view.OrderHandleDetail1View
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.adapterClickWithTrigger
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.model.bean.OrderHandleDetail1Data
import com.syrira.shenhai.mvpbase.model.bean.OrderHandleEmployee
import com.syrira.shenhai.mvpbase.utils.BaseUtils
import com.syrira.shenhai.mvpbase.utils.SystemFit
import kotlinx.android.synthetic.main.activity_order_handle_detail1.*

@Route(path = "/needLogin/orderHandleDetail1")
class OrderHandleDetail1Activity : BaseActivity<OrderHandleDetail1Presenter>(), OrderHandleDetail1View {
    override fun initPresenter() {
        // The presenter receives mContext and is later used by onResume to fetch the order whose
        // result comes back through loadSuccess.
        mPresenter = OrderHandleDetail1Presenter(mContext)
    }

    override fun initData() {
        ivBack.clickWithTrigger {
            finish()
        }
        // A missing extra yields 0, and that value flows unchanged into loadData and every
        // navigation call below.
        odId = intent.getIntExtra("odId", 0)
        // Same destination as tv_assign below; loadSuccess shows only one of the two buttons,
        // depending on order status and distribution mode.
        tv_assign_new.clickWithTrigger {
            ARouterCenter.goOrderAssignActivity(odId, mDetailData.odDepartmentId, mDetailData.staffList)
        }

        tvAddBill.clickWithTrigger {
            // Same route and extras as the left button of the no-bill dialog below, so both paths
            // reach the same add-bill screen.
            ARouter.getInstance().build("/needLogin/orderAddBill").withInt("opId", opId).withInt("odId", odId).navigation()
        }
        tv_ack_finished.clickWithTrigger {
            // For fee orders, completion is gated in order: first a missing bill prompts a choice,
            // then an unconfirmed bill blocks. Only when both checks pass does the flag passed to
            // the result screen become true.
            if (mDetailData.isFee == 1) {
                if (mDetailData.billChargeList.isEmpty()) {
                    // The left button goes to add a bill. The right button finishes without a
                    // charge, passing false as the last argument.
                    DialogUtil.showNormalDialog(this@OrderHandleDetail1Activity, "当前服务为收费服务，您暂未添加\n收费单，是否直接确认处理完成？", "添加收费单", "无需收费，完成", object : DialogUtil.OnNormalDialogListener {

                        override fun leftClick() {
                            ARouter.getInstance().build("/needLogin/orderAddBill").withInt("opId", opId).withInt("odId", odId).navigation()
                        }

                        override fun rightClick() {
                            ARouterCenter.goOrderHandleResultActivity(1, odId, mDetailData.isFee, false)
                        }

                    })
                    return@clickWithTrigger
                }
                // Reached only when at least one bill exists. Both listener bodies are empty, so
                // this dialog only informs and the return keeps navigation from happening.
                if (mDetailData.isUnFinish == 1) {
                    DialogUtil.showNormalDialog(this@OrderHandleDetail1Activity, "客户尚未确认收费单，暂无法确认\n完成工单", "关闭", "", object : DialogUtil.OnNormalDialogListener {

                        override fun leftClick() {
                        }

                        override fun rightClick() {
                        }

                    })
                    return@clickWithTrigger
                }
                // This is the one path that passes true. Example: isFee=1 with two bills and
                // isUnFinish=0 gives true, while isFee=0 takes the else branch and passes false.
                ARouterCenter.goOrderHandleResultActivity(1, odId, mDetailData.isFee, true)
            } else {
                ARouterCenter.goOrderHandleResultActivity(1, odId, mDetailData.isFee, false)
            }
        }
        tv_assign.clickWithTrigger {
            ARouterCenter.goOrderAssignActivity(odId, mDetailData.odDepartmentId, mDetailData.staffList)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_order_handle_detail1

    // A single list instance is cleared and refilled on each load instead of being replaced.
    private val mResultList = arrayListOf<OrderHandleEmployee>()
    private lateinit var mResultAdapter: OrderHandleResultAdapter
    override fun onResume() {
        super.onResume()
        // Reloading on every resume is what refreshes the page after the user comes back from a
        // screen this one launched.
        mPresenter.loadData(odId)
    }

    var odId: Int = 0
    var opId: Int = 0
    // Set only by loadSuccess. Any click handler that reads it before the first load completes
    // throws UninitializedPropertyAccessException.
    lateinit var mDetailData: OrderHandleDetail1Data

    override fun loadSuccess(data: OrderHandleDetail1Data) {
        mDetailData = data
        //修改页面内容
        if (data.billChargeList.isEmpty()) {
            // An empty bill list hides the bill block. A non-empty one goes through showBillMsg,
            // which makes the block visible and binds its adapter.
            billMsgCtl.visibility = View.GONE
        } else {
            showBillMsg(data)
        }
        // Status selects icon, title, colour, result section and buttons. A value outside 1 to 5
        // leaves all of these as they were.
        when (data.odStatus) {
            1 -> {
                ll_bottom.visibility = View.VISIBLE
                // Distribution mode 2 renders like status 2, with the reassign button. Any other
                // mode renders like status 3, with the finish and assign buttons, but without the
                // result section.
                if (data.odDistributionMode == 2) {
                    iv_state.setImageResource(R.mipmap.order_wait)
                    tv_state.text = "等待接单"
                    tv_state.setTextColor(resources.getColor(R.color.FF2E73FF))
                    if (data.employeeList.isNotEmpty()) {
                        cl_result.visibility = View.VISIBLE
                        tv_result_title.text = "处理人"
                    } else {
                        cl_result.visibility = View.GONE
                    }
                    tv_assign_new.visibility = View.VISIBLE
                    tv_ack_finished.visibility = View.GONE
                    tv_assign.visibility = View.GONE
                    // The add-bill button appears only when isFee is 1 and isAdminAdd is 2. Its
                    // paired divider is view3 in the reassign layout and view2 in the
                    // finish/assign layout.
                    if (data.isFee == 1 && data.isAdminAdd == 2) {
                        tvAddBill.visibility = View.VISIBLE
                        view3.visibility = View.VISIBLE
                    } else {
                        tvAddBill.visibility = View.GONE
                        view3.visibility = View.GONE
                    }
                    // The divider set matches the visible buttons: view1 and view2 for the
                    // reassign layout, and view3 to view5 for the finish/assign layout.
                    view1.visibility = View.VISIBLE
                    view2.visibility = View.VISIBLE
                    view4.visibility = View.GONE
                    view5.visibility = View.GONE
                } else {
                    iv_state.setImageResource(R.drawable.order_unhandle)
                    tv_state.text = "服务工单已派发给您"
                    tv_state.setTextColor(resources.getColor(R.color.FF333333))
                    cl_result.visibility = View.GONE
                    tv_assign_new.visibility = View.GONE
                    tv_ack_finished.visibility = View.VISIBLE
                    tv_assign.visibility = View.VISIBLE
                    if (data.isFee == 1 && data.isAdminAdd == 2) {
                        tvAddBill.visibility = View.VISIBLE
                        view2.visibility = View.VISIBLE
                    } else {
                        tvAddBill.visibility = View.GONE
                        view2.visibility = View.GONE
                    }
                    view1.visibility = View.GONE
                    view3.visibility = View.VISIBLE
                    view4.visibility = View.VISIBLE
                    view5.visibility = View.VISIBLE
                }
            }
            2 -> {
                iv_state.setImageResource(R.drawable.order_handling)
                tv_state.text = "工单处理中"
                tv_state.setTextColor(resources.getColor(R.color.FF2E73FF))
                cl_result.visibility = View.VISIBLE
                tv_result_title.text = "处理人"
                ll_bottom.visibility = View.VISIBLE
                tv_assign_new.visibility = View.VISIBLE
                tv_ack_finished.visibility = View.GONE
                tv_assign.visibility = View.GONE
                if (data.isFee == 1 && data.isAdminAdd == 2) {
                    tvAddBill.visibility = View.VISIBLE
                    view3.visibility = View.VISIBLE
                } else {
                    tvAddBill.visibility = View.GONE
                    view3.visibility = View.GONE
                }
                view1.visibility = View.VISIBLE
                view2.visibility = View.VISIBLE
                view4.visibility = View.GONE
                view5.visibility = View.GONE
            }
            3 -> {
                iv_state.setImageResource(R.drawable.order_wait_ack)
                tv_state.text = "工单待确认"
                tv_state.setTextColor(resources.getColor(R.color.FFFF9A2E))
                cl_result.visibility = View.VISIBLE
                tv_result_title.text = "处理反馈"
                ll_bottom.visibility = View.VISIBLE
                tv_assign_new.visibility = View.GONE
                tv_ack_finished.visibility = View.VISIBLE
                tv_assign.visibility = View.VISIBLE
                if (data.isFee == 1 && data.isAdminAdd == 2) {
                    tvAddBill.visibility = View.VISIBLE
                    view2.visibility = View.VISIBLE
                } else {
                    tvAddBill.visibility = View.GONE
                    view2.visibility = View.GONE
                }
                view1.visibility = View.GONE
                view3.visibility = View.VISIBLE
                view4.visibility = View.VISIBLE
                view5.visibility = View.VISIBLE
            }
            4 -> {
                iv_state.setImageResource(R.drawable.order_finished)
                tv_state.text = "工单已处理完成"
                tv_state.setTextColor(resources.getColor(R.color.FF00B319))
                cl_result.visibility = View.VISIBLE
                tv_result_title.text = "处理结果"

                // Statuses 4 and 5 hide the whole bottom bar, so the buttons inside cannot be
                // reached however their own visibility is set.
                ll_bottom.visibility = View.GONE
                tv_assign_new.visibility = View.GONE
                tv_ack_finished.visibility = View.GONE
                tv_assign.visibility = View.GONE
            }
            5 -> {
                iv_state.setImageResource(R.mipmap.order_cancel)
                tv_state.text = "工单已被取消"
                tv_state.setTextColor(resources.getColor(R.color.FFFF2E2E))
                cl_result.visibility = View.GONE
                ll_bottom.visibility = View.GONE
                tv_assign_new.visibility = View.GONE
                tv_ack_finished.visibility = View.GONE
                tv_assign.visibility = View.GONE
                tvCancelReason.visibility = View.VISIBLE
                // The cancel reason comes from odFeedback, HTML-encoded. The label and the reason
                // are coloured separately through HTML font tags.
                val content = "<font color='#333333'>取消原因：</font><font color='#777777'>" + TextUtils.htmlEncode(data.odFeedback.orEmpty()) + "</font>"
                // htmlEncode escapes characters such as < and &, so feedback text shows up
                // literally and cannot open or close the surrounding font tags.
                tvCancelReason.text = Html.fromHtml(content)
            }
        }
        //时间
        tv_time.text = DateUtils.getYearMonthDayHourMinute(data.odUpdateTime)
        //紧急程度
        when (data.odPriority) {
            1 -> {
                //低
                tv_priority.text = "优先级：低"
                // The prefix before the level word is four characters long, so span 4 to 5 colours
                // exactly the one-character level.
                val priorityBuilder = SpannableStringBuilder(tv_priority.text)
                val priorityColor = resources.getColor(R.color.FFFF2E2E)
                priorityBuilder.setSpan(ForegroundColorSpan(priorityColor), 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_priority.text = priorityBuilder
            }
            2 -> {
                //中
                tv_priority.text = "优先级：中"
                val priorityBuilder = SpannableStringBuilder(tv_priority.text)
                val priorityColor = resources.getColor(R.color.FFFF2E2E)
                priorityBuilder.setSpan(ForegroundColorSpan(priorityColor), 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_priority.text = priorityBuilder
            }
            3 -> {
                //高
                tv_priority.text = "优先级：高"
                val priorityBuilder = SpannableStringBuilder(tv_priority.text)
                val priorityColor = resources.getColor(R.color.FFFF2E2E)
                priorityBuilder.setSpan(ForegroundColorSpan(priorityColor), 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_priority.text = priorityBuilder
            }
            4 -> {
                //紧急
                tv_priority.text = "优先级：紧急"
                val priorityBuilder = SpannableStringBuilder(tv_priority.text)
                val priorityColor = resources.getColor(R.color.FFFF2E2E)
                // The level word here is two characters, so the span end moves to 6.
                priorityBuilder.setSpan(ForegroundColorSpan(priorityColor), 4, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_priority.text = priorityBuilder
            }
            5 -> {
                //非常紧急
                tv_priority.text = "优先级：非常紧急"
                val priorityBuilder = SpannableStringBuilder(tv_priority.text)
                val priorityColor = resources.getColor(R.color.FFFF2E2E)
                // The level word here is four characters, so the span covers indices 4 to 8.
                priorityBuilder.setSpan(ForegroundColorSpan(priorityColor), 4, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_priority.text = priorityBuilder
            }
        }
        //工单备注
        tv_remarks.text = "工单备注：" + if (data.odRemarks == null || data.odRemarks.isEmpty()) "无" else data.odRemarks
        //处理人/处理反馈
        mResultList.clear()
        // Each load replaces the list contents and builds a new adapter, which also takes
        // data.distribute.
        mResultList.addAll(data.employeeList)
        mResultAdapter = OrderHandleResultAdapter(mResultList, data.distribute)
        rv_result.adapter = mResultAdapter
        //联系信息
        tv_contact_company.text = data.osCompanyName
        tv_contact_name.text = data.osUserName
        tv_contact_position.text = data.osCompanyAddress
        // The listener is set again on every load and captures that load's data, so the call uses
        // the most recent phone number.
        iv_contact_call.clickWithTrigger {
            BaseUtils.Call(data.osUserPhone, mContext)
        }
        //客户需求描述
        tv_customer_requirements_des.text = data.osDescription
        // Images appear only for a non-null, non-empty string. Comma splitting of "a,b,c,d" gives
        // four tiles, laid out as two rows in the three-column staggered grid.
        if (!data.osImgUrl.isNullOrEmpty()) {
            rv_customer_requirements_img.visibility = View.VISIBLE
            val sGridLayoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
            val imgs = data.osImgUrl.split(",")
            val mImgGoodsAdapter = OrderHandleImgAdapter(imgs)
            rv_customer_requirements_img.layoutManager = sGridLayoutManager
            rv_customer_requirements_img.adapter = mImgGoodsAdapter
        }
    }

    // Called only with a non-empty billChargeList. It makes the bill block visible and binds a new
    // adapter on every load.
    private fun showBillMsg(detailData: OrderHandleDetail1Data) {
        billMsgCtl.visibility = View.VISIBLE
        val adapter = ServiceDestBillAdapter(detailData.billChargeList)
        // it is the clicked position. It indexes the same billChargeList the adapter was built
        // from, to pick up that bill's id and totalPrice.
        adapter.adapterClickWithTrigger {
            //点击收费明细
            ARouter.getInstance().build("/main/propertyServiceBillDetail")
                    .withLong("id", detailData.billChargeList[it].id)
                    .withDouble("totalPrice", detailData.billChargeList[it].totalPrice)
                    .withBoolean("isShowConfirm", false)
                    .navigation()
        }
        billMsgRlv.adapter = adapter
    }

    override fun fitSystem() {
        // System-bar fitting is delegated to SystemFit with this activity.
        SystemFit.fitSystem(this)
    }
}
