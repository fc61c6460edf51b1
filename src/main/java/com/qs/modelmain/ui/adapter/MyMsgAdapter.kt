/*
 * Binds each message to one item_my_msg row: the message text, and its creation time formatted by
 * DateUtils as year-month-day hour:minute.
 */
package com.qs.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.qs.modelmain.util.DateUtils
import com.syrira.shenhai.mvpbase.model.bean.MyMsgBean

/*
文件描述：我的消息列表适配器
 */
class MyMsgAdapter(data: MutableList<MyMsgBean>?) : BaseQuickAdapter<MyMsgBean, BaseViewHolder>(R.layout.item_my_msg, data) {

    override fun convert(viewHolder: BaseViewHolder, item: MyMsgBean) {
        viewHolder.setText(R.id.tv_msg, item.messageContent)
                .setText(R.id.tv_time, DateUtils.getYearMonthDayHourMinute(item.messageCreateTime))
    }
}
