/*
 * Draws booking time slots whose look depends on their state, with all four states sharing one row
 * layout.
 */
package com.qs.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.syrira.shenhai.mvpbase.model.bean.TimePeriodItem

/**
 * 预约时间段：0 可预约，1 已预约，2 不可预约，3 已选（state 即行的类型）
 */
class FieldReserveItemAdapter(data: MutableList<TimePeriodItem>) : BaseMultiItemQuickAdapter<TimePeriodItem, BaseViewHolder>(data) {

    /**
     * Each view type must be registered with the multi-item base adapter, and types 0 to 3 all map
     * to item_field_reserve.
     */
    init {
        for (state in 0..3) {
            addItemType(state, R.layout.item_field_reserve)
        }
    }

    override fun convert(helper: BaseViewHolder, item: TimePeriodItem) {
        // The state picks background, text colour and label. State 0 and any unlisted value fall
        // to the white "available" style.
        val (background, textColor, stateText) = when (item.state) {
            1 -> Triple(R.color.FFBBBBBB, R.color.FFFFFFFF, "已预约")
            2 -> Triple(R.color.FF777777, R.color.FFFFFFFF, "不可约")
            3 -> Triple(R.color.FF3F7DEF, R.color.FFFFFFFF, "已选")
            else -> Triple(R.color.FFFFFFFF, R.color.FF333333, "可预约")
        }
        val color = mContext.resources.getColor(textColor)
        helper.itemView.setBackgroundResource(background)
        helper.setText(R.id.tv_time, item.hourInterval).setTextColor(R.id.tv_time, color)
            .setText(R.id.tv_state, stateText).setTextColor(R.id.tv_state, color)
    }
}
