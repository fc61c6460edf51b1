/*
 * Binds label rows in the shared item_add_assess layout: labelName fills tv_name and
 * isMarkSelected sets the view's selected state, so chosen labels can be drawn as highlighted.
 */
package com.qs.modelmain.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.syrira.shenhai.mvpbase.model.bean.LabelJsonData

/**
 * 新增考核记录的标签：选中项高亮
 */
class AddAssessRemarkAdapter(data: List<LabelJsonData>?) : BaseQuickAdapter<LabelJsonData, BaseViewHolder>(R.layout.item_add_assess, data) {
    override fun convert(viewHolder: BaseViewHolder, item: LabelJsonData) {
        viewHolder.setText(R.id.tv_name, item.labelName)
        viewHolder.getView<View>(R.id.tv_name).isSelected = item.isMarkSelected
    }
}
