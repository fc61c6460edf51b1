/*
 * Binds each work order row. It shows the company name, or a fixed placeholder when the name is
 * empty, and the description. It also shows the dispatch day from DateUtils.getDetailDay with a
 * dispatched suffix, and a status badge whose text and background depend on opStatus.
 */
package com.qs.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.qs.modelmain.util.DateUtils
import com.syrira.shenhai.mvpbase.model.bean.OrderHandle0

/**
 * 我的工单：企业、需求描述、时间与状态（opStatus 0 等待接单，1 处理中，2 已完成，3 已取消）
 */
class OrderHandle0Adapter(data: List<OrderHandle0>?) : BaseQuickAdapter<OrderHandle0, BaseViewHolder>(R.layout.item_order_handle1, data) {
    override fun convert(viewHolder: BaseViewHolder, item: OrderHandle0) {
        viewHolder.setText(R.id.tv_name, if (item.osCompanyName != "") item.osCompanyName else "无企业名称")
                .setText(R.id.tv_des, item.osDescription)
                .setText(R.id.tv_time, DateUtils.getDetailDay(item.opCreateTime) + " 派发")
        // Only 0 to 3 are handled; any other opStatus sets neither text nor background, so the
        // badge keeps what the recycled row last showed.
        when (item.opStatus) {
            0 -> viewHolder.setText(R.id.tv_state, "待接单").setBackgroundRes(R.id.tv_state, R.drawable.shape_order_unhandle)
            1 -> viewHolder.setText(R.id.tv_state, "处理中").setBackgroundRes(R.id.tv_state, R.drawable.shape_order_handling)
            2 -> viewHolder.setText(R.id.tv_state, "已完成").setBackgroundRes(R.id.tv_state, R.drawable.shape_order_finished)
            3 -> viewHolder.setText(R.id.tv_state, "已取消").setBackgroundRes(R.id.tv_state, R.drawable.bg_cecece_radius_11_5)
        }
    }
}
