/*
 * Binds each PropertyServiceBillData into a bill row. The row shows the creator, the total amount
 * with enlarged digits, and an icon for whether the bill is confirmed.
 */
package com.qs.modelmain.ui.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.qs.modelmain.util.ParkUtils
import com.syrira.shenhai.mvpbase.model.bean.PropertyServiceBillData

class PropertyServiceBillAdapter(data: List<PropertyServiceBillData>?) : BaseQuickAdapter<PropertyServiceBillData, BaseViewHolder>(R.layout.item_property_service_bill,data) {
    override fun convert(viewHolder: BaseViewHolder, item: PropertyServiceBillData) {
        // The string template prints a null createName as "null" instead of passing null.
        viewHolder.setText(R.id.tvBillCreator,"${item.createName}")
        viewHolder.getView<TextView>(R.id.tvAmount).apply {
            text = "￥"+item.totalPrice

            // The text used here is the "￥"-prefixed string just assigned to the TextView.
            val spannableStringBuilder = SpannableStringBuilder(text)
            val  size=ParkUtils.dip2px(mContext,26)
            val absoluteSizeSpan = AbsoluteSizeSpan(size)
            // The span runs from index 1 to the end, so the currency sign at index 0 keeps the
            // layout's size. For "￥120.5", only "120.5" is set to 26 dp, which ParkUtils.dip2px
            // converts to pixels.
            spannableStringBuilder.setSpan(absoluteSizeSpan, 1, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            text=spannableStringBuilder
        }
        val view = viewHolder.getView<ImageView>(R.id.ivIsConfirm)
        // confirmStatus 1 shows the unconfirmed icon, and any other value shows the confirmed one.
        if (item.confirmStatus==1){
            view.setImageResource(R.mipmap.ic_service_bill_unconfirmed)
        }else{
            view.setImageResource(R.mipmap.ic_service_bill_confirmed)

        }

    }
}
