/*
 * Binds each ProFeedback into a row with its title, content, time, type and a two-state result
 * badge.
 */
package com.qs.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.qs.modelmain.util.DateUtils
import com.syrira.shenhai.mvpbase.model.bean.ProFeedback

class ProFeedbackAdapter(data: List<ProFeedback>?) : BaseQuickAdapter<ProFeedback, BaseViewHolder>(R.layout.item_pro_feedback, data) {

    override fun convert(viewHolder: BaseViewHolder, item: ProFeedback) {
        viewHolder.setText(R.id.tv_pro_title, item.feedTitle)
                .setText(R.id.tv_pro_detail, item.feedContent)
                .setText(R.id.tv_time, DateUtils.getYearMonthDayHourMinute(item.feedTime))
                .setText(R.id.tv_type, item.feedTypeDes)

        // Only feedState 1 counts as in progress and gets the blue badge. Every other value,
        // including unknown codes, shows the processed label with the grey badge.
        if (item.feedState == 1) {
            viewHolder.setText(R.id.tv_result, "正在处理")
                    .setBackgroundRes(R.id.tv_result, R.drawable.shape_blue_11)
        } else {
            viewHolder.setText(R.id.tv_result, "已处理")
                    .setBackgroundRes(R.id.tv_result, R.drawable.shape_grey_11)
        }
    }

}
