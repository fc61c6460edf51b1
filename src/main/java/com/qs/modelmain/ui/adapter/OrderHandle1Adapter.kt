/*
 * Binds each OrderHandle1 into an item_order_handle1 row. BaseQuickAdapter calls convert once for
 * each visible position and passes it a recycled holder. convert fills in the company name, the
 * description and the dispatch date. It then picks the status label and its background drawable
 * from odStatus.
 */
package com.qs.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.qs.modelmain.util.DateUtils
import com.syrira.shenhai.mvpbase.model.bean.OrderHandle1

class OrderHandle1Adapter(data: List<OrderHandle1>?) : BaseQuickAdapter<OrderHandle1, BaseViewHolder>(R.layout.item_order_handle1, data){
    override fun convert(viewHolder: BaseViewHolder, item: OrderHandle1) {
        // A null or empty osCompanyName falls back to a fixed placeholder label, so the name field
        // is never blank.
        viewHolder.setText(R.id.tv_name, if (item.osCompanyName != null && item.osCompanyName != "") item.osCompanyName else "无企业名称")
                .setText(R.id.tv_des, item.osDescription)
                .setText(R.id.tv_time, DateUtils.getDetailDay(item.odCreateTime) + " 派发")

        // Statuses 1 to 5 each set one label and one badge drawable. Any other value changes
        // neither view in this bind.
        when (item.odStatus) {
            1 -> {
                viewHolder.setText(R.id.tv_state, "待处理")
                        .setBackgroundRes(R.id.tv_state, R.drawable.shape_order_unhandle)
            }
            2 -> {
                viewHolder.setText(R.id.tv_state, "处理中")
                        .setBackgroundRes(R.id.tv_state, R.drawable.shape_order_handling)
            }
            3 -> {
                viewHolder.setText(R.id.tv_state, "待确认")
                        .setBackgroundRes(R.id.tv_state, R.drawable.shape_order_wait_ack)
            }
            4 -> {
                viewHolder.setText(R.id.tv_state, "已完成")
                        .setBackgroundRes(R.id.tv_state, R.drawable.shape_order_finished)
            }
            5 -> {
                viewHolder.setText(R.id.tv_state, "已取消")
                        .setBackgroundRes(R.id.tv_state, R.drawable.bg_cecece_radius_11_5)
            }
        }
    }

}
