/*
 * Binds daily assessment records into the generic message row. tv_msg joins company and item with
 * a full-width colon, and tv_time shows the creation time string unformatted.
 */
package com.qs.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.syrira.shenhai.mvpbase.model.bean.AssessDailyRecord

/**
 * 日常考核记录：企业与事项、记录时间
 */
class AssessDailyRecordAdapter(data: List<AssessDailyRecord>?) : BaseQuickAdapter<AssessDailyRecord, BaseViewHolder>(R.layout.item_my_msg, data) {
    override fun convert(viewHolder: BaseViewHolder, item: AssessDailyRecord) {
        viewHolder.setText(R.id.tv_msg, "${item.companyName}：${item.assessItemName}")
                .setText(R.id.tv_time, item.assessDailyRecordCreateTime)
    }
}
