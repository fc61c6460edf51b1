/*
 * Fills each item_bill_payment row from one BillListData. It derives a name from billType, an icon
 * from billState, an amount that depends on whether the bill is paid, and a start-to-end date
 * range.
 */
package com.qs.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.qs.modelmain.util.DateUtils
import com.syrira.shenhai.mvpbase.model.bean.BillListData

class BillPaymentListAdapter(data: MutableList<BillListData>) : BaseQuickAdapter<BillListData, BaseViewHolder>(R.layout.item_bill_payment, data) {
    /**
     * A billType outside 7 to 10 leaves tvBillName untouched.
     */
    override fun convert(viewHolder: BaseViewHolder, item: BillListData) {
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

        //账单状态	1未缴,2已缴,3已逾期
        if (item.billState == 1) {
            // States 1 and 4 share the unpaid icon; any other state outside 1 to 4 leaves the icon
            // unchanged.
            viewHolder.setImageResource(R.id.ivPayState, R.mipmap.bill_did_not_pay)
        } else if (item.billState == 2) {
            viewHolder.setImageResource(R.id.ivPayState, R.mipmap.bill_paid)
        } else if (item.billState == 3) {
            viewHolder.setImageResource(R.id.ivPayState, R.mipmap.bill_overdue)
        } else if (item.billState == 4) {
            viewHolder.setImageResource(R.id.ivPayState, R.mipmap.bill_did_not_pay)
        }

        // Paid bills show the recorded payment amount, all others the bill price. With state 2,
        // record money 1200 and price 1500, the row shows 1200.
        if (item.billState == 2) {
            viewHolder.setText(R.id.tvAmount, item.billPaymentRecordMoney.toString())
        } else {
            viewHolder.setText(R.id.tvAmount, item.billPrice.toString())
        }

        // Both dates go through getYearMonthDay and are joined by the separator text, giving one
        // start-to-end range string.
        viewHolder.setText(R.id.tvTime, DateUtils.getYearMonthDay(item.billStartDate) + " 至 " + DateUtils.getYearMonthDay(item.billEndDate))
    }

}
