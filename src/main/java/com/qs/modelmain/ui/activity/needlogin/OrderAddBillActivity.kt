/*
 * Builds a bill from an order's chargeable items. The presenter loads item names and prices, the
 * user sets quantities with plus and minus buttons, and items with a nonzero quantity are sent
 * with their total. Prices are strings turned into BigDecimal, so sums avoid floating-point error;
 * they become Double only when stored on items or sent.
 */
package com.qs.modelmain.ui.activity.needlogin

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.modelmain.R
import com.qs.modelmain.presenter.OrderAddBillPresenter
import com.qs.modelmain.ui.adapter.OrderAddBillAdapter
import com.qs.modelmain.view.OrderAddBillView
import com.syrira.shenhai.mvpbase.base.BaseActivity
import com.syrira.shenhai.mvpbase.extension.adapterChildClickWithTrigger
import com.syrira.shenhai.mvpbase.extension.clickWithTrigger
import com.syrira.shenhai.mvpbase.extension.toast
import com.syrira.shenhai.mvpbase.model.bean.OrderAddBillData
import com.syrira.shenhai.mvpbase.model.bean.SendBillBean
import com.syrira.shenhai.mvpbase.utils.SystemFit
import kotlinx.android.synthetic.main.activity_order_add_bill.*
import java.math.BigDecimal

/**
 * 添加收费单：选择收费项目的数量，发送给客户确认
 */
@Route(path = "/needLogin/orderAddBill")
class OrderAddBillActivity : BaseActivity<OrderAddBillPresenter>(), OrderAddBillView {
    private var opId = 0
    private var odId = 0
    private val list = ArrayList<SendBillBean>()
    private lateinit var adapter: OrderAddBillAdapter

    override fun initPresenter() {
        mPresenter = OrderAddBillPresenter(mContext)
    }

    override fun getLayoutId(): Int = R.layout.activity_order_add_bill

    override fun initData() {
        ivBack.clickWithTrigger { finish() }
        opId = intent.getIntExtra("opId", 0)
        odId = intent.getIntExtra("odId", 0)
        adapter = OrderAddBillAdapter(list)
        adapter.adapterChildClickWithTrigger { view, position ->
            val item = list[position]
            // Any child click other than tv_plus decrements, and a count already at 0 stays at 0.
            if (view.id == R.id.tv_plus) item.itemNumber++ else if (item.itemNumber > 0) item.itemNumber--
            item.itemTotalPrice = price(item).toDouble()
            adapter.notifyItemChanged(position)
            showTotal()
        }
        rv_list.adapter = adapter
        showTotal()
        tv_send.clickWithTrigger {
            val items = list.filter { it.itemNumber > 0 }
            // Only items with a positive quantity are sent. If there are none, a toast asks for
            // items and nothing is sent.
            if (items.isEmpty()) return@clickWithTrigger "请添加收费项目".toast()
            mPresenter.sendBillCustomerEmployee(opId, odId, total().toDouble(), items)
        }
        mPresenter.addBillChargeEmployee(opId.toLong(), odId.toLong())
    }

    /**
     * An unparsable price counts as zero. For example, price "12.50" with itemNumber 3 gives
     * 37.50.
     */
    private fun price(item: SendBillBean) = (item.itemPrice.toBigDecimalOrNull() ?: BigDecimal.ZERO).multiply(BigDecimal(item.itemNumber))

    /**
     * Sums price over every item, including those at quantity 0, which add nothing. An empty list
     * totals 0.
     */
    private fun total() = list.fold(BigDecimal.ZERO) { sum, item -> sum.add(price(item)) }

    private fun showTotal() {
        tv_total.text = "￥${total().toPlainString()}"
    }

    override fun addBillChargeEmployeeSuccess(data: ArrayList<OrderAddBillData>) {
        list.clear()
        // Each loaded item becomes a SendBillBean built from its name and price only.
        data.mapTo(list) { SendBillBean(it.itemName, it.itemPrice) }
        adapter.setNewData(list)
        showTotal()
    }

    override fun sendBillCustomerEmployeeSuccess() {
        "收费单已发送".toast()
        finish()
    }

    override fun fitSystem() {
        SystemFit.fitSystem(this)
    }
}
