/*
 * Shows one bill's line items and total, and can let the user confirm payment. The bill id, total
 * and confirm flag all come from intent extras read in initData. The id drives both the detail
 * request and the confirm request, and a confirmed payment shows a toast and closes the screen.
 */
package com.qs.modelmain.ui.activity.needlogin

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.modelmain.R
import com.qs.modelmain.presenter.PropertyServiceBillDetailPresenter
import com.qs.modelmain.ui.adapter.PropertyServiceBillDetailAdapter
import com.qs.modelmain.view.PropertyServiceBillDetailView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.extension.toast
import com.syrira.shenhai.mvpbase.model.bean.BillDetail
import com.syrira.shenhai.mvpbase.model.bean.PropertyServiceBillDetailData
import com.syrira.shenhai.mvpbase.utils.SystemFit
import kotlinx.android.synthetic.main.activity_property_service_bill_detail.*

/**
 * 收费单详情：收费项目与总额；isShowConfirm 时可确认已支付
 */
@Route(path = "/main/propertyServiceBillDetail")
class PropertyServiceBillDetailActivity : BaseActivity<PropertyServiceBillDetailPresenter>(), PropertyServiceBillDetailView {
    private var id = 0L
    private val list = ArrayList<BillDetail>()
    private lateinit var adapter: PropertyServiceBillDetailAdapter

    override fun initPresenter() {
        mPresenter = PropertyServiceBillDetailPresenter(mContext)
    }

    override fun getLayoutId(): Int = R.layout.activity_property_service_bill_detail

    override fun initData() {
        ivBack.clickWithTrigger { finish() }
        // A missing extra gives 0, which is still sent to getBillDetail and, on tap, to
        // sureForBillPayment.
        id = intent.getLongExtra("id", 0)
        // Prints the Double as Kotlin renders it, so a total of 100 shows as ￥100.0.
        tv_total.text = "￥${intent.getDoubleExtra("totalPrice", 0.0)}"
        // This only turns the button on. Without the flag the button keeps whatever visibility the
        // layout gives it, and its click handler is still attached.
        if (intent.getBooleanExtra("isShowConfirm", false)) tv_confirm.visibility = View.VISIBLE
        tv_confirm.clickWithTrigger { mPresenter.sureForBillPayment(id) }
        adapter = PropertyServiceBillDetailAdapter(list)
        rv_list.adapter = adapter
        mPresenter.getBillDetail(id)
    }

    override fun getBillDetailSuccess(data: PropertyServiceBillDetailData) {
        list.clear()
        list.addAll(data.billDetail)
        adapter.setNewData(list)
    }

    override fun sureForBillPaymentSuccess() {
        "已确认支付".toast()
        finish()
    }

    override fun fitSystem() {
        SystemFit.fitSystem(this)
    }
}
