/*
 * Shows a booked slot as start and end clock times cut from two timestamp strings.
 */
package com.qs.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.syrira.shenhai.mvpbase.model.bean.FieldSelectItem

/**
 * 预约的时间段，"HH:mm-HH:mm"
 */
class FieldExamineDetailTimeAdapter(data: MutableList<FieldSelectItem>) : BaseQuickAdapter<FieldSelectItem, BaseViewHolder>(R.layout.item_field_examine_time, data) {
    override fun convert(helper: BaseViewHolder, item: FieldSelectItem) {
        // Characters 11 to 15 are HH:mm in a "yyyy-MM-dd HH:mm:ss" value. A string shorter than 16
        // characters throws.
        helper.setText(R.id.tv_time, "${item.appStartTime.substring(11, 16)}-${item.appEndTime.substring(11, 16)}")
    }
}
