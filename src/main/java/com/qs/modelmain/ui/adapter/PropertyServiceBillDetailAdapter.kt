/*
 * Binds each BillDetail into a row with its item name, price and quantity.
 */
package com.qs.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.syrira.shenhai.mvpbase.model.bean.BillDetail

class PropertyServiceBillDetailAdapter(data: List<BillDetail>?) : BaseQuickAdapter<BillDetail, BaseViewHolder>(R.layout.item_property_service_bill_detail,data) {
    override fun convert(viewHolder: BaseViewHolder, item: BillDetail) {

        // The templates turn every field, numbers included, into a String. This makes setText take
        // the text overload rather than reading an Int as a string resource id. A null field
        // prints as "null".
        viewHolder.setText(R.id.tvName,"${item.itemName}")
                .setText(R.id.tvPrice,"${item.itemPrice}")
                .setText(R.id.tvAmount,"${item.itemNumber}")
    }
}
