/*
 * Binds each dispatch record of a work order. It shows the department admin's name and the
 * feedback text, which appears only when non-empty. It also shows a status badge and a matching
 * time line, both chosen by odStatus.
 */
package com.qs.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.qs.modelmain.util.DateUtils
import com.syrira.shenhai.mvpbase.model.bean.OrderHandle1

/**
 * 工单的全部派发记录：部门负责人、状态与时间（已完成的记录为确认或完成时间，其余为派发时间）、处理反馈
 */
class ServiceDestResultAdapter(data: List<OrderHandle1>?) : BaseQuickAdapter<OrderHandle1, BaseViewHolder>(R.layout.item_service_dest_result, data) {
    override fun convert(viewHolder: BaseViewHolder, item: OrderHandle1) {
        viewHolder.setText(R.id.tv_operator_name, item.odAdminName)
                .setText(R.id.tv_operator_des, item.odFeedback)
                .setGone(R.id.tv_operator_des, item.odFeedback.isNotEmpty())
        val create = "派发时间：" + DateUtils.getYearMonthDayHourMinute(item.odCreateTime)
        // Statuses 1 to 3 show the dispatch time from odCreateTime. Status 4 uses odUpdateTime
        // instead: it is labelled as confirmation when depIsConfirm is true and as completion
        // otherwise, e.g. status 4 with depIsConfirm false shows 已完成 and 完成时间：. Other values leave
        // the badge and time as the recycled row had them.
        when (item.odStatus) {
            1 -> viewHolder.setText(R.id.tv_operator_state, "待处理").setText(R.id.tv_operator_time, create)
                    .setBackgroundRes(R.id.tv_operator_state, R.drawable.shape_order_unhandle)
            2 -> viewHolder.setText(R.id.tv_operator_state, "处理中").setText(R.id.tv_operator_time, create)
                    .setBackgroundRes(R.id.tv_operator_state, R.drawable.shape_order_handling)
            3 -> viewHolder.setText(R.id.tv_operator_state, "待确认").setText(R.id.tv_operator_time, create)
                    .setBackgroundRes(R.id.tv_operator_state, R.drawable.shape_order_wait_ack)
            4 -> viewHolder.setText(R.id.tv_operator_state, if (item.depIsConfirm) "已确认" else "已完成")
                    .setText(R.id.tv_operator_time, (if (item.depIsConfirm) "确认时间：" else "完成时间：") + DateUtils.getYearMonthDayHourMinute(item.odUpdateTime))
                    .setBackgroundRes(R.id.tv_operator_state, R.drawable.shape_order_finished)
        }
    }
}
