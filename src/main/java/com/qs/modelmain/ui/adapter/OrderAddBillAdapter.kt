/*
 * Binds each charge item row with its name, its price after the yuan sign, and its quantity. The
 * minus and plus buttons are registered as child clicks for the adapter owner's listener; this
 * adapter itself never changes itemNumber.
 */
package com.qs.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.syrira.shenhai.mvpbase.model.bean.SendBillBean

/**
 * 收费单的收费项目：名称、单价与数量，减、加为子 View 点击
 */
class OrderAddBillAdapter(data: List<SendBillBean>?) : BaseQuickAdapter<SendBillBean, BaseViewHolder>(R.layout.item_order_add_bill, data) {
    override fun convert(viewHolder: BaseViewHolder, item: SendBillBean) {
        viewHolder.setText(R.id.tv_name, item.itemName)
                .setText(R.id.tv_price, "￥${item.itemPrice}")
                .setText(R.id.tv_amount, "${item.itemNumber}")
                .addOnClickListener(R.id.tv_minus)
                .addOnClickListener(R.id.tv_plus)
    }
}
