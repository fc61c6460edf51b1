/*
 * Fills each row of the visitor-count choice list with the item's name, reusing the company item
 * layout.
 */
package com.qs.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.syrira.shenhai.mvpbase.model.bean.VisitorAddDialogData

/**
 * 新增登记的选择框（来访人数）：每行显示 name
 */
class VisitorAddDialogAdapter(data: List<VisitorAddDialogData>?) : BaseQuickAdapter<VisitorAddDialogData, BaseViewHolder>(R.layout.item_company, data) {
    override fun convert(viewHolder: BaseViewHolder, item: VisitorAddDialogData) {
        viewHolder.setText(R.id.tv_name, item.name)
    }
}
