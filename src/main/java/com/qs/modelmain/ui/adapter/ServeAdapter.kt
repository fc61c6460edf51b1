/*
 * Binds each service provider row with its name and contact phone. It always hides the booking
 * icon, and registers the message and call icons as child clicks for the owner's listener.
 */
package com.qs.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.syrira.shenhai.mvpbase.model.bean.ServicePhone

/**
 * 服务商电话：短信与拨号交给子 View 点击，不可预约
 */
class ServeAdapter(data: List<ServicePhone>?) : BaseQuickAdapter<ServicePhone, BaseViewHolder>(R.layout.item_service_phone, data) {
    override fun convert(viewHolder: BaseViewHolder, item: ServicePhone) {
        viewHolder.setText(R.id.tv_name, item.serveName)
                .setText(R.id.tv_phone, item.serveContactTelephone)
                .setGone(R.id.iv_order, false)
                .addOnClickListener(R.id.iv_msg)
                .addOnClickListener(R.id.iv_call)
    }
}
