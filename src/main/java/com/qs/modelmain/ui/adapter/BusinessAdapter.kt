/*
 * Binds policy entries into the shared message row: the title goes in tv_msg, and tv_time gets the
 * creation time reduced by DateUtils.getYearMonthDay.
 */
package com.qs.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.qs.modelmain.util.DateUtils
import com.syrira.shenhai.mvpbase.model.bean.BusinessBean

/**
 * 创业政策：标题与发布日期
 */
class BusinessAdapter(data: List<BusinessBean>?) : BaseQuickAdapter<BusinessBean, BaseViewHolder>(R.layout.item_my_msg, data) {
    override fun convert(viewHolder: BaseViewHolder, item: BusinessBean) {
        viewHolder.setText(R.id.tv_msg, item.policyTitle)
                .setText(R.id.tv_time, DateUtils.getYearMonthDay(item.policyCreateTime))
    }
}
