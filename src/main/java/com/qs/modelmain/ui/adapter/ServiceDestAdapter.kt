/*
 * Lists service work orders. Each row shows the type name, the description, the creation time with
 * a "submitted" suffix, a status badge and how the order came in. Status and origin are integer
 * codes mapped to fixed Chinese labels, and the status also picks the badge's background drawable.
 */
package com.qs.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.qs.modelmain.util.DateUtils
import com.syrira.shenhai.mvpbase.model.bean.ServiceDest

class ServiceDestAdapter(data: List<ServiceDest>?) : BaseQuickAdapter<ServiceDest, BaseViewHolder>(R.layout.item_order_handle1, data) {

    override fun convert(viewHolder: BaseViewHolder, item: ServiceDest) {

        viewHolder
                .setText(R.id.tv_name, item.osTypeName)
                .setText(R.id.tv_des, item.osDescription)
                .setText(R.id.tv_time, DateUtils.getDetailDay(item.osCreateTime) + " 提交")
                .setVisible(R.id.tv_submit_method, true)

        // Status 1 is pending, 2 in progress, 3 awaiting confirmation, 4 done and 5 cancelled; any
        // other code leaves the badge as the reused view last showed it.
        when (item.osStatus) {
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

        // Origin 1 means submitted through WeChat and 2 means added in the back office.
        when (item.osOrigin) {
            1 -> {
                viewHolder.setText(R.id.tv_submit_method, "微信提交")
            }
            2 -> {
                viewHolder.setText(R.id.tv_submit_method, "后台添加")
            }
        }

    }
}
