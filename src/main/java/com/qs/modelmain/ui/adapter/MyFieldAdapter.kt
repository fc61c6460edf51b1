/*
 * Binds a venue booking row: name, approval state, time range, applicant with company, and total
 * price in yuan.
 */
package com.qs.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.qs.modelmain.util.DateUtils
import com.syrira.shenhai.mvpbase.model.bean.MyFieldBean

/**
 * 场地预约记录（我的预约、待审批的预约）
 */
class MyFieldAdapter(data: MutableList<MyFieldBean>) : BaseQuickAdapter<MyFieldBean, BaseViewHolder>(R.layout.item_my_field, data) {
    override fun convert(helper: BaseViewHolder, item: MyFieldBean) {
        // The time range keeps the whole formatted start but only the formatted end from index 11
        // on. The end's date part is therefore dropped when it fills the first 11 characters.
        helper.setText(R.id.tv_name, item.fieldName)
            .setText(R.id.tv_state, when (item.appState) {
                // appState 1, 2 and 3 map to pending, approved and rejected; any other value
                // leaves tv_state empty.
                1 -> "待审批"
                2 -> "已通过"
                3 -> "已驳回"
                else -> ""
            })
            .setText(R.id.tv_time, "${DateUtils.getYearMonthDayHourMinute(item.appStartTime)}-${DateUtils.getYearMonthDayHourMinute(item.appEndTime).substring(11)}")
            .setText(R.id.tv_app_name, "${item.appName} ${item.companyName}")
            .setText(R.id.tv_money, "${item.appTotalPrice}元")
    }
}
