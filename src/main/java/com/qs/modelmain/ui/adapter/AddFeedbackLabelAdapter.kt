/*
 * Shows each feedback type as a label whose text colour and background depend on the item's
 * isSelected flag.
 */
package com.qs.modelmain.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.syrira.shenhai.mvpbase.model.bean.FeedbackTypesData

class AddFeedbackLabelAdapter(data: MutableList<FeedbackTypesData>?) : BaseQuickAdapter<FeedbackTypesData, BaseViewHolder>(R.layout.item_add_feedback_label, data) {

    override fun convert(viewHolder: BaseViewHolder, item: FeedbackTypesData) {
        viewHolder.setText(R.id.tvType, item.feedbackTypeName)
        val tvType = viewHolder.getView<TextView>(R.id.tvType)
        // Both branches set colour and background, so a recycled label always reflects the current
        // flag rather than a previous row's state.
        if (item.isSelected) {
            tvType.setTextColor(mContext.resources.getColor(R.color.FF3F7DEF))
            tvType.setBackgroundResource(R.drawable.bg_ffffff_radius_2_stroke_3f7def_1)
        } else {
            tvType.setTextColor(mContext.resources.getColor(R.color.FF777777))
            tvType.setBackgroundResource(R.drawable.bg_d8dfe4_radius_2)
        }
    }

}
