/*
 * Reuses the item_bill_payment layout to list payment records, each showing the bill name, the
 * amount paid and the payment time.
 */
package com.qs.modelmain.ui.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.qs.modelmain.util.DateUtils
import com.syrira.shenhai.mvpbase.model.bean.BillPaymentRecordData

class BillPaymentRecordAdapter(data: MutableList<BillPaymentRecordData>) : BaseQuickAdapter<BillPaymentRecordData, BaseViewHolder>(R.layout.item_bill_payment, data) {
    /**
     * The name mapping matches BillPaymentListAdapter; a billType outside 7 to 10 leaves the name
     * untouched.
     */
    override fun convert(viewHolder: BaseViewHolder, item: BillPaymentRecordData) {
        //账单类型   7:公寓租金 8:公寓租金保证金 9:公寓物业租金 10:公寓物业保证金
        if (item.billType == 7) {
            viewHolder.setText(R.id.tvBillName, "公寓租金")
        } else if (item.billType == 8) {
            viewHolder.setText(R.id.tvBillName, "公寓租金保证金")
        } else if (item.billType == 9) {
            viewHolder.setText(R.id.tvBillName, "公寓物业租金")
        } else if (item.billType == 10) {
            viewHolder.setText(R.id.tvBillName, "公寓物业保证金")
        }

        //隐藏支付状态图标
        val imageView = viewHolder.getView<ImageView>(R.id.ivPayState)
        // The shared layout carries a status icon that the record list does not show, so it is
        // removed from layout on every bind.
        imageView.visibility = View.GONE


        viewHolder.setText(R.id.tvAmount, item.billPaymentRecordMoney.toString())
            .setText(R.id.tvTime, DateUtils.getYearMonthDayHourMinute(item.billPaymentRecordPaymentTime))
    }

}
