/*
 * Binds invited visitors in the same row layout as pending requests, with tv_delete as a child
 * click.
 */
package com.qs.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.syrira.shenhai.mvpbase.model.bean.ManageVisitorSystem

/**
 * 访客清单：姓名、电话、邀请状态，tv_delete 删除
 */
class ManageVisitorSystemAdapter(data: MutableList<ManageVisitorSystem>?) : BaseQuickAdapter<ManageVisitorSystem, BaseViewHolder>(R.layout.item_manage_visitor, data) {
    override fun convert(viewHolder: BaseViewHolder, item: ManageVisitorSystem) {
        // Any visitorState other than 1 shows as expired. Otherwise visitorIsReceive 0 shows as
        // sent and any other value as accepted.
        viewHolder.setText(R.id.tv_name, item.visitorName)
                .setText(R.id.tv_phone, item.visitorContract)
                .setText(R.id.tv_info, if (item.visitorState != 1) "已过期" else if (item.visitorIsReceive == 0) "邀请已发送" else "对方已接受邀请")
                .addOnClickListener(R.id.tv_delete)
    }
}
