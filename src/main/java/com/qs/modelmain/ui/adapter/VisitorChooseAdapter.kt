/*
 * Shows a plain visitor list in which each row, laid out with item_company, only sets tv_name to
 * the visitor's user name.
 */
package com.qs.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.syrira.shenhai.mvpbase.model.bean.VisitorData

class VisitorChooseAdapter(data:MutableList<VisitorData>?): BaseQuickAdapter<VisitorData, BaseViewHolder>(R.layout.item_company,data) {
    override fun convert(viewHolder: BaseViewHolder, item: VisitorData) {
        viewHolder.setText(R.id.tv_name,item.userName)
    }
}
