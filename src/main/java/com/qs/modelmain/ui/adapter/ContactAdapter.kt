/*
 * Binds a contact row with name and phone number. The message, call and order icons are registered
 * as child clicks, so the screen's item-child listener tells the three actions apart by view id.
 */
package com.qs.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.syrira.shenhai.mvpbase.model.bean.ContactPhone

/**
 * 园区联系电话：短信、拨号与预约三个按钮交给子 View 点击
 */
class ContactAdapter(data: List<ContactPhone>?) : BaseQuickAdapter<ContactPhone, BaseViewHolder>(R.layout.item_service_phone, data) {
    override fun convert(viewHolder: BaseViewHolder, item: ContactPhone) {
        viewHolder.setText(R.id.tv_name, item.contactInformationName)
                .setText(R.id.tv_phone, item.contactInformationPhone)
                .addOnClickListener(R.id.iv_msg)
                .addOnClickListener(R.id.iv_call)
                .addOnClickListener(R.id.iv_order)
    }
}
