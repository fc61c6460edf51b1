/*
 * Shows the details of one service order for the order id passed in the intent, and lets the user
 * edit the customer's requirement text, reassign the order, cancel it or give feedback on it.
 * Every time the screen resumes, the presenter is asked to load the order. It answers through
 * loadSuccess, which sets up the progress steps, the two bottom buttons and the details for the
 * order status. loadSuccess then calls dealResult to fill in the handling records and showBillMsg
 * to fill in the bill list. The bottom buttons choose where to go by reading their own label text,
 * which loadSuccess sets. The fields osId, osStatus and osDealPersons carry the loaded values into
 * those navigation calls.
 */
package com.qs.modelmain.ui.activity.needlogin

import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.modelmain.R
import com.qs.modelmain.arouter.ARouterCenter
import com.qs.modelmain.presenter.ServiceDestDetailPresenter
import com.qs.modelmain.ui.adapter.OrderHandleImgAdapter
import com.qs.modelmain.ui.adapter.ServiceDestBillAdapter
import com.qs.modelmain.ui.adapter.ServiceDestResultAdapter
import com.qs.modelmain.ui.adapter.ServiceDestWorkerAdapter
import com.qs.modelmain.util.DateUtils
import com.qs.modelmain.view.ServiceDestDetailView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.adapterClickWithTrigger
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.extension.toast
import com.syrira.shenhai.mvpbase.model.bean.ServiceDestDetailData
import com.syrira.shenhai.mvpbase.utils.BaseUtils
import com.syrira.shenhai.mvpbase.utils.SystemFit
import kotlinx.android.synthetic.main.activity_service_dest_detail.*

@Route(path = "/needLogin/serviceDestDetail")
class ServiceDestDetailActivity : BaseActivity<ServiceDestDetailPresenter>(), ServiceDestDetailView {

    // Holds the data from the latest loadSuccess call; each reload replaces it.
    private var mDetailData: ServiceDestDetailData?
        = null

    // Order id from the "osId" intent extra, or 0 when the extra is missing; every presenter
    // request and navigation on this screen sends it.
    private var osId = 0

    // Status of the last loaded order; it is passed on to the cancel screen when tv1 or tv2 opens
    // it.
    private var osStatus = 0

    // Handler names passed on to the cancel screen; the value starts empty and stays as it was
    // when the loaded order has no names.
    private var osDealPersons = ""

    override fun initPresenter() {
        mPresenter = ServiceDestDetailPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_service_dest_detail
    }

    // Reloading on every resume means that after a cancel, feedback or reassign screen returns
    // here, the status, buttons and records show the server's current state.
    override fun onResume() {
        super.onResume()
        //网络请求
        mPresenter.loadData(osId)
    }

    override fun initData() {
        findViewById<ImageView>(R.id.ivBack).clickWithTrigger {
            finish()
        }
        //传值
        osId = intent.getIntExtra("osId", 0)
        // The label itself holds the edit state: "编辑" means the description is read-only and a
        // click unlocks it; any other label means editing is under way and a click saves.
        findViewById<TextView>(R.id.tv_edit).clickWithTrigger {
            if (tv_edit.text == "编辑") {
                tv_customer_requirements_des.isEnabled = true
                tv_edit.text = "完成"
                tv_edit.setCompoundDrawables(null, null, null, null)
                tv_customer_requirements_des.setBackgroundResource(R.drawable.shape_cc_line_3)
                tv_customer_requirements_des.setPadding(20, 20, 20 ,20)
                // Places the cursor after the last character so that typing continues the existing
                // text.
                tv_customer_requirements_des.setSelection(tv_customer_requirements_des.length())
            } else {
                // Locks the field and restores the read-only look, then sends the edited text with
                // osId to the presenter; editSuccess only shows a toast once the save succeeds.
                tv_customer_requirements_des.isEnabled = false
                tv_edit.text = "编辑"
                var drawable = resources.getDrawable(R.drawable.ic_edit)
                // setCompoundDrawables draws a drawable inside its bounds, so the intrinsic size
                // is set here; without bounds the edit icon would not appear.
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                tv_edit.setCompoundDrawables(drawable, null, null, null)
                tv_customer_requirements_des.setBackgroundResource(0)
                tv_customer_requirements_des.setPadding(0, 0, 0 ,0)
                //发起请求
                mPresenter.editRequire(osId, tv_customer_requirements_des.text.toString())
            }
        }
        findViewById<TextView>(R.id.tv_assign_new).clickWithTrigger {
            ARouterCenter.goServiceDestDepartmentActivity(osId)
        }
        // tv1 has no fixed job. Its label comes from loadSuccess: for statuses 1 and 2 it reads
        // "指派新的工单" and opens the department screen, and for status 3 it reads "完成处理并反馈" and opens
        // the result screen. The cancel branch applies only if some status sets that label on tv1.
        findViewById<TextView>(R.id.tv1).clickWithTrigger {
            if (tv1.text == "取消物业服务") {
                ARouterCenter.goServiceCancelActivity(osStatus, osId, 0, osDealPersons)
            } else if (tv1.text == "完成处理并反馈") {
                ARouterCenter.goServiceDestResultActivity(osId)
            } else if (tv1.text == "指派新的工单") {
                ARouterCenter.goServiceDestDepartmentActivity(osId)
            }
        }
        // For statuses 1 and 2 tv2 reads "取消物业服务" and opens the cancel screen with osStatus, osId,
        // 0 and osDealPersons; for status 3 it reads "指派新的工单" and opens the department screen.
        findViewById<TextView>(R.id.tv2).clickWithTrigger {
            if (tv2.text == "取消物业服务") {
                ARouterCenter.goServiceCancelActivity(osStatus, osId, 0, osDealPersons)
            }
            else if (tv2.text == "指派新的工单") {
                ARouterCenter.goServiceDestDepartmentActivity(osId)
            }
        }
        // Switches from the single collapsed record card to the full list in rv_result. dealResult
        // checks rv_result's visibility, so the list stays expanded after a reload.
        findViewById<TextView>(R.id.tv_result_more).clickWithTrigger {
            cl_result_0.visibility = View.GONE
            tv_result_more.visibility = View.GONE
            rv_result.visibility = View.VISIBLE
        }
        // tvComplete is shown only for status 5 and just closes the screen.
        findViewById<TextView>(R.id.tvComplete).clickWithTrigger {
            finish()
        }
    }

    // Step 1 of the progress bar is always selected. The when block then picks the tip text, time
    // source, buttons and further steps for the status. Statuses 2, 3 and 4 call dealResult;
    // statuses 2, 3 and 4 also call showBillMsg. The order fields below the status part are filled
    // for every status.
    override fun loadSuccess(data: ServiceDestDetailData) {
        mDetailData = data
        //绘制进度
        tv_progress_1.isSelected = true
        v_circle_1.isSelected = true
        osStatus = data.orderService.osStatus
        // Guards against a null from the server so that osDealPersons keeps a non-null String for
        // the cancel screen.
        if (data.orderService.osDealPersons != null) {
            osDealPersons = data.orderService.osDealPersons
        }
        // Statuses 1 to 5 each choose a layout; any other value leaves the status views as they
        // are and only fills in the order fields.
        when (data.orderService.osStatus) {
            1 -> {
                tvCancelText.visibility = View.GONE
                tvCancelReason.visibility = View.GONE
                tv_progress_tip.text = "服务待您处理"
                tv_time.text = DateUtils.getDetailDay(data.orderService.osCreateTime)
                tv_notice.visibility = View.VISIBLE
                tv_edit.visibility = View.VISIBLE
                ll_bottom.visibility = View.VISIBLE
                tv_assign_new.visibility = View.GONE
                tvComplete.visibility = View.GONE
                tv1.visibility = View.VISIBLE
                tv1.text = "指派新的工单"
                tv2.visibility = View.VISIBLE
                tv2.text = "取消物业服务"
                tvDealPerson.visibility = View.GONE
            }
            2 -> {
                tvCancelText.visibility = View.GONE
                tvCancelReason.visibility = View.GONE
                v_line_1.isSelected = true
                tv_progress_2.isSelected = true
                v_circle_2.isSelected = true
                tv_progress_tip.text = "服务处理中"
                tv_time.text = DateUtils.getDetailDay(data.orderService.osUpdateTime)
                tv_notice.visibility = View.GONE
                tv_edit.visibility = View.GONE
                tvComplete.visibility = View.GONE
                tv_customer_requirements_des.isEnabled = false
                ll_bottom.visibility = View.VISIBLE
                tv_assign_new.visibility = View.GONE
                tv1.visibility = View.VISIBLE
                tv1.text = "指派新的工单"
                tv2.visibility = View.VISIBLE
                tv2.text = "取消物业服务"
                tvDealPerson.visibility = View.GONE
                //处理结果
                dealResult(data)
                showBillMsg(data)
            }
            3 -> {
                tvCancelText.visibility = View.GONE
                tvCancelReason.visibility = View.GONE
                v_line_1.isSelected = true
                tv_progress_2.isSelected = true
                v_circle_2.isSelected = true
                v_line_2.isSelected = true
                tv_progress_3.isSelected = true
                v_circle_3.isSelected = true
                tv_progress_tip.text = "服务待您确认"
                tvComplete.visibility = View.GONE
                tv_time.text = DateUtils.getDetailDay(data.orderService.osUpdateTime)
                tv_notice.visibility = View.GONE
                tv_edit.visibility = View.GONE
                tv_customer_requirements_des.isEnabled = false
                ll_bottom.visibility = View.VISIBLE
                tv_assign_new.visibility = View.GONE
                tv1.visibility = View.VISIBLE
                tv1.text = "完成处理并反馈"
                tv2.visibility = View.VISIBLE
                tv2.text = "指派新的工单"
                tvDealPerson.visibility = View.GONE
                //处理结果
                dealResult(data)
                showBillMsg(data)
            }
            4 -> {
                tvCancelText.visibility = View.GONE
                tvCancelReason.visibility = View.GONE
                tvComplete.visibility = View.GONE
                // A finished order with no handling records hides steps 2 and 3 and their lines,
                // and shows v_line_4 instead. The order's own feedback, when present, is shown in
                // tv_result in place of the record list.
                if (data.dsList.isEmpty()) {
                    v_line_1.visibility = View.GONE
                    tv_progress_2.visibility = View.GONE
                    v_circle_2.visibility = View.GONE
                    v_line_2.visibility = View.GONE
                    tv_progress_3.visibility = View.GONE
                    v_circle_3.visibility = View.GONE
                    v_line_3.visibility = View.GONE
                    v_line_4.visibility = View.VISIBLE
                    // The feedback box stays as laid out when osFeedback is null or empty.
                    if (!data.orderService.osFeedback.isNullOrEmpty()) {
                        cl_result.visibility = View.VISIBLE
                        tv_result.visibility = View.VISIBLE
                        tv_result.text = data.orderService.osFeedback
                    }
                } else {
                    v_line_1.isSelected = true
                    tv_progress_2.isSelected = true
                    v_circle_2.isSelected = true
                    v_line_2.isSelected = true
                    tv_progress_3.isSelected = true
                    v_circle_3.isSelected = true
                    v_line_3.isSelected = true
                    //处理结果
                    dealResult(data)
                }
                tv_progress_4.isSelected = true
                v_circle_4.isSelected = true
                tv_progress_tip.text = "服务已处理完成"
                tv_time.text = DateUtils.getDetailDay(data.orderService.osFinishTime)
                tv_notice.visibility = View.GONE
                tv_edit.visibility = View.GONE
                tv_customer_requirements_des.isEnabled = false
                ll_bottom.visibility = View.GONE
                tv_assign_new.visibility = View.GONE
                tv1.visibility = View.GONE
                tv2.visibility = View.GONE
                tvDealPerson.visibility = View.GONE
                showBillMsg(data)
            }
            // ll_bottom stays visible here so that tvComplete, shown only for cancelled orders,
            // can close the screen; the cancel and reassign buttons are hidden.
            5 -> {
                ll_bottom.visibility = View.VISIBLE
                v_circle_1.isSelected = false
                v_circle_2.isSelected = false
                v_circle_3.isSelected = false
                v_circle_4.isSelected = false
                v_line_1.isSelected = false
                v_line_2.isSelected = false
                v_line_3.isSelected = false
                v_line_4.isSelected = false
                tvCancelText.visibility = View.VISIBLE
                tvCancelReason.visibility = View.VISIBLE
                tvComplete.visibility = View.VISIBLE
                tv1.visibility = View.GONE
                tv2.visibility = View.GONE
                tv_progress_1.visibility = View.GONE
                tv_progress_2.visibility = View.GONE
                tv_progress_3.visibility = View.GONE
                tv_progress_4.visibility = View.GONE
                tv_edit.visibility = View.GONE
                tv_time.text = DateUtils.getDetailDay(data.orderService.osFinishTime)
                tv_notice.visibility = View.INVISIBLE
                tv_progress_tip.text = "服务已被取消"
                tvDealPerson.visibility = View.VISIBLE
                tvDealPerson.text = "处理人：${data.orderService.osDealPersons}"
                //彩色text
                val text = "<font color='#333333'>取消原因：</font>" +
                        "<font color='#777777'>${TextUtils.htmlEncode(data.orderService.osFeedback.orEmpty())}</font>"
                // htmlEncode escapes the feedback before it goes into the markup, so a reason such
                // as "a<b" shows as typed rather than being read as a tag; only the two font
                // colours come from HTML.
                tvCancelReason.text = Html.fromHtml(text)
            }
        }
        //数据
        tv_service_name.text = data.orderTypeName
        // Origin 1 and origin 2 each get their own label, text colour and rounded background; any
        // other value leaves tv_submit_method as the layout defines it.
        when(data.orderService.osOrigin) {
            1 -> {
                tv_submit_method.text = "微信提交"
                tv_submit_method.setTextColor(resources.getColor(R.color.FF00B319))
                tv_submit_method.setBackgroundResource(R.drawable.bg_3300b319_radius_2)
            }
            2 -> {
                tv_submit_method.text = "后台添加"
                tv_submit_method.setTextColor(resources.getColor(R.color.FF2E73FF))
                tv_submit_method.setBackgroundResource(R.drawable.bg_332e73ff_radius_2)
            }
        }
        // Both contact fields show a placeholder when the value is null or empty, so the row is
        // never blank.
        tv_contact_company.text = if (data.orderService.osCompanyName.isNullOrEmpty()) {
            "无企业名称"
        } else data.orderService.osCompanyName
        tv_contact_name.text = if (data.orderService.osUserName.isNullOrEmpty()) {
            "无联系人名称"
        } else data.orderService.osUserName
        tv_contact_position.text = data.orderService.osCompanyAddress
        // The listener is set again on each load, so the call goes to the phone number of the
        // latest data.
        iv_contact_call.clickWithTrigger {
            BaseUtils.Call(data.orderService.osUserPhone, mContext)
        }
        tv_customer_requirements_des.setText(data.orderService.osDescription)
        // The image field is a comma-separated list; "a.jpg,b.jpg" splits into two items shown in
        // a three-column staggered grid. When the field is null or empty the list keeps its layout
        // visibility.
        if (!data.orderService.osImgUrl.isNullOrEmpty()) {
            rv_customer_requirements_img.visibility = View.VISIBLE
            val layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager
                .VERTICAL)
            val mList = data.orderService.osImgUrl.split(",")
            val adapter = OrderHandleImgAdapter(mList)
            rv_customer_requirements_img.layoutManager = layoutManager
            rv_customer_requirements_img.adapter = adapter
        }
    }

    //处理结果
    private fun dealResult(data: ServiceDestDetailData) {
        // Handling records are shown in two ways. The first entry of dsList goes into the fixed
        // cl_result_0 card; when there is more than one entry, the whole list, first entry
        // included, goes to rv_result behind the "more" toggle. An empty dsList leaves the result
        // section as it is.
        if (data.dsList.isNotEmpty()) {
            cl_result.visibility = View.VISIBLE
            // The card is filled only while the list is still collapsed, so a reload after the
            // user has expanded the list does not bring the single card back.
            if (rv_result.visibility != View.VISIBLE) {
                cl_result_0.visibility = View.VISIBLE
                tv_operator_name_0.text = data.dsList[0].odAdminName
                // Record statuses 1 to 3 show a state label and the dispatch time taken from
                // odCreateTime; status 4 shows a completion or confirmation time taken from
                // odUpdateTime. Any other status leaves the previous text.
                when(data.dsList[0].odStatus) {
                    1 -> {
                        tv_operator_state_0.text = "待处理"
                        tv_operator_state_0.setBackgroundResource(R.drawable.shape_order_unhandle)
                        tv_operator_time_0.text = "派发时间："+DateUtils.getYearMonthDayHourMinute(
                            data.dsList[0].odCreateTime)
                    }
                    2 -> {
                        tv_operator_state_0.text = "处理中"
                        tv_operator_state_0.setBackgroundResource(R.drawable.shape_order_handling)
                        tv_operator_time_0.text = "派发时间："+DateUtils.getYearMonthDayHourMinute(data
                            .dsList[0].odCreateTime)
                    }
                    3 -> {
                        tv_operator_state_0.text = "待确认"
                        tv_operator_state_0.setBackgroundResource(R.drawable.shape_order_wait_ack)
                        tv_operator_time_0.text = "派发时间："+DateUtils.getYearMonthDayHourMinute(
                            data.dsList[0].odCreateTime)
                    }
                    4 -> {
                        // depIsConfirm separates a record the department has confirmed from one
                        // that is only completed; both use the same finished background.
                        if (data.dsList[0].depIsConfirm) {
                            tv_operator_state_0.text = "已确认"
                            tv_operator_time_0.text = "确认时间："+DateUtils
                                .getYearMonthDayHourMinute(data.dsList[0].odUpdateTime)
                        } else {
                            tv_operator_state_0.text = "已完成"
                            tv_operator_time_0.text = "完成时间："+DateUtils
                                .getYearMonthDayHourMinute(data.dsList[0].odUpdateTime)
                        }
                        tv_operator_state_0.setBackgroundResource(R.drawable.shape_order_finished)
                    }
                }
                iv_operator_phone_0.clickWithTrigger {
                    BaseUtils.Call(data.dsList[0].odAdminPhone, mContext)
                }
                // The worker list and its divider appear only when the record has people assigned;
                // otherwise they keep their layout visibility.
                if (data.dsList[0].orderPersonList.isNotEmpty()) {
                    v_line_horizontal_0.visibility = View.VISIBLE
                    rv_worker_0.visibility = View.VISIBLE
                    val adapter = ServiceDestWorkerAdapter(data.dsList[0].orderPersonList)
                    rv_worker_0.adapter = adapter
                }
                if (!data.dsList[0].odFeedback.isNullOrEmpty()) {
                    v_line_worker_0.visibility = View.VISIBLE
                    tv_operator_des_tip_0.visibility = View.VISIBLE
                    tv_operator_des_0.visibility = View.VISIBLE
                    tv_operator_des_0.text =  data.dsList[0].odFeedback
                }
                if (!data.dsList[0].odImgUrl.isNullOrEmpty()) {
                    rv_operator_img_0.visibility = View.VISIBLE
                    val layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager
                        .VERTICAL)
                    val mList = data.dsList[0].odImgUrl.split(",")
                    val adapter = OrderHandleImgAdapter(mList)
                    rv_operator_img_0.layoutManager = layoutManager
                    rv_operator_img_0.adapter = adapter
                }
            }
            // With a single record the card alone is enough, so rv_result gets no adapter and no
            // "more" link is offered.
            if (data.dsList.size > 1) {
                if (rv_result.visibility != View.VISIBLE) {
                    tv_result_more.visibility = View.VISIBLE
                }
                val adapter = ServiceDestResultAdapter(data.dsList)
                rv_result.adapter = adapter
            }
        }
    }

    /**
     * 显示账单消息
     */
    private fun showBillMsg(data: ServiceDestDetailData) {
        // Bills are listed only when chargeList has entries; otherwise the whole bill section is
        // hidden.
        if (data.chargeList.isNotEmpty()) {
            billMsgCtl.visibility = View.VISIBLE
            val adapter = ServiceDestBillAdapter(data.chargeList)
            // The click value is used as the position in chargeList, and the bill detail screen
            // opens with that bill's id and total; isShowConfirm is false, so that screen is
            // opened only to view the bill.
            adapter.adapterClickWithTrigger {
                ARouter.getInstance().build("/main/propertyServiceBillDetail")
                    .withLong("id",data.chargeList[it].id)
                    .withDouble("totalPrice", data.chargeList[it].totalPrice)
                    .withBoolean("isShowConfirm",false)
                    .navigation()
            }
            billMsgRlv.adapter = adapter
        } else {
            billMsgCtl.visibility = View.GONE
        }
    }

    // Called by the presenter after editRequire succeeds; the field already holds the saved text,
    // so no reload is needed.
    override fun editSuccess() {
        "修改成功".toast()
    }

    // Hands window fitting for this activity to SystemFit.
    override fun fitSystem() {
        SystemFit.fitSystem(this)
    }
}
