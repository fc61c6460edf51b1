/*
 * Lists the bills of a service order, one row each with the creator, the amount and a confirmation
 * icon.
 */
package com.qs.modelmain.ui.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.qs.modelmain.util.ParkUtils
import com.syrira.shenhai.mvpbase.model.bean.ChargeBean

class ServiceDestBillAdapter(data: List<ChargeBean>) : BaseQuickAdapter<ChargeBean, BaseViewHolder>(R.layout.item_service_dest_bill, data) {
    override fun convert(viewHolder: BaseViewHolder, item: ChargeBean) {
        viewHolder.setText(R.id.tvBillCreator, item.createName.toString())
        val tvAmount = viewHolder.getView<TextView>(R.id.tvAmount)
        // The amount is prefixed with the yuan sign, and then every character after the sign is
        // enlarged. For "￥120.50" the span covers indexes 1 to 7, so the sign keeps the layout's
        // size and the digits draw at 26 dp converted to pixels.
        tvAmount.text = "￥" + item.totalPrice
        val spannableStringBuilder = SpannableStringBuilder(tvAmount.text)
        val size = ParkUtils.dip2px(mContext, 26)
        spannableStringBuilder.setSpan(AbsoluteSizeSpan(size), 1, tvAmount.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvAmount.text = spannableStringBuilder
        val ivIsConfirm = viewHolder.getView<ImageView>(R.id.ivIsConfirm)
        // A confirmStatus of 1 shows the unconfirmed icon; every other value shows the confirmed
        // one.
        if (item.confirmStatus == 1) {
            ivIsConfirm.setImageResource(R.mipmap.ic_service_bill_unconfirmed)
        } else {
            ivIsConfirm.setImageResource(R.mipmap.ic_service_bill_confirmed)
        }
    }
}
