/*
 * Binds assessment-project rows with the same layout and item type as the record-type list. It
 * reads pro_isSelected instead, so one item carries a separate selection for each list.
 */
package com.qs.modelmain.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.syrira.shenhai.mvpbase.model.bean.AssessProjectData

/**
 * 新增考核记录的考核项目：选中项高亮
 */
class AddAssessProjectAdapter(data: List<AssessProjectData>?) : BaseQuickAdapter<AssessProjectData, BaseViewHolder>(R.layout.item_add_assess, data) {
    override fun convert(viewHolder: BaseViewHolder, item: AssessProjectData) {
        viewHolder.setText(R.id.tv_name, item.assessProjectName)
        viewHolder.getView<View>(R.id.tv_name).isSelected = item.pro_isSelected
    }
}
