/*
 * Binds each handling employee of a dispatch record to a row showing their name and phone, with no
 * clicks or state.
 */
package com.qs.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.syrira.shenhai.mvpbase.model.bean.OrderHandleEmployee

/**
 * 派发记录中的处理人员：姓名与电话
 */
class ServiceDestWorkerAdapter(data: List<OrderHandleEmployee>?) : BaseQuickAdapter<OrderHandleEmployee, BaseViewHolder>(R.layout.item_service_dest_worker, data) {
    override fun convert(viewHolder: BaseViewHolder, item: OrderHandleEmployee) {
        viewHolder.setText(R.id.tv_worker_name, item.depStaffName)
                .setText(R.id.tv_worker_phone, item.depStaffPhone)
    }
}
