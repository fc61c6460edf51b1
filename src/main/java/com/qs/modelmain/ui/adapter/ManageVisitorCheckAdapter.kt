/*
 * Binds a pending visit request. Name and phone come from the nested visitorReview object and the
 * time from the preformatted timeStr. tv_delete is a child click, so the screen handles deletion
 * by view id.
 */
package com.qs.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.syrira.shenhai.mvpbase.model.bean.ManageVisitorCheckData

/**
 * 待审核的来访申请：姓名、电话、来访时间，tv_delete 删除
 */
class ManageVisitorCheckAdapter(data: MutableList<ManageVisitorCheckData>?) : BaseQuickAdapter<ManageVisitorCheckData, BaseViewHolder>(R.layout.item_manage_visitor, data) {
    override fun convert(viewHolder: BaseViewHolder, item: ManageVisitorCheckData) {
        viewHolder.setText(R.id.tv_name, item.visitorReview.visitorReviewName)
                .setText(R.id.tv_phone, item.visitorReview.visitorReviewContract)
                .setText(R.id.tv_info, item.timeStr)
                .addOnClickListener(R.id.tv_delete)
    }
}
