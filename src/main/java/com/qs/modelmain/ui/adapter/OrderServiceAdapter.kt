/*
 * Binds each OrderService into an item_order_service row. The row shows the type name, the
 * description, the submit date and a coloured status text. The evaluate view is shown only for
 * finished orders whose comment flag is false.
 */
package com.qs.modelmain.ui.adapter

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.qs.modelmain.util.DateUtils
import com.syrira.shenhai.mvpbase.model.bean.OrderService

class OrderServiceAdapter(data: List<OrderService>?) : BaseQuickAdapter<OrderService, BaseViewHolder>(R.layout.item_order_service, data) {

    override fun convert(viewHolder: BaseViewHolder, item: OrderService) {
        // tv_evaluate is registered as a child click target. Its taps go to whatever item-child
        // click listener is set on this adapter, not to the row click.
        viewHolder.setText(R.id.tv_service_type, item.orderTypeName)
                .setText(R.id.tv_desc, item.osDescription)
                .setText(R.id.tv_time, DateUtils.getDetailDay(item.osCreateTime) + " 提交")
                .addOnClickListener(R.id.tv_evaluate)

        // Each branch sets the colour, the label and the visibility of tv_evaluate. Because every
        // branch sets visibility explicitly, a recycled row never keeps the button from an earlier
        // item.
        when (item.osStatus) {
            1 -> {
                viewHolder.setTextColor(R.id.tv_state, Color.parseColor("#FF5858"))
                        .setText(R.id.tv_state, "待处理")
                        .setVisible(R.id.tv_evaluate, false)

            }
            2 -> {
                viewHolder.setTextColor(R.id.tv_state, Color.parseColor("#1190FA"))
                        .setText(R.id.tv_state, "处理中")
                        .setVisible(R.id.tv_evaluate, false)
            }
            3 -> {
                viewHolder.setTextColor(R.id.tv_state, Color.parseColor("#FF8C3F"))
                        .setText(R.id.tv_state, "待确认")
                        .setVisible(R.id.tv_evaluate, false)
            }
            // For a finished order, comment=false shows the evaluate button and comment=true hides
            // it.
            4 -> {
                viewHolder.setTextColor(R.id.tv_state, Color.parseColor("#38C060"))
                        .setText(R.id.tv_state, "已完成")
                        .setVisible(R.id.tv_evaluate,!item.comment)
            }
            5 -> {
                viewHolder.setTextColor(R.id.tv_state, Color.parseColor("#CECECE"))
                        .setText(R.id.tv_state, "已取消")
                        .setVisible(R.id.tv_evaluate, false)
            }
        }
    }


}
