/*
 * Lists parks for selection. The search keyword is fixed when the adapter is built. With a
 * keyword, the name and location text of every row is passed through ParkUtils.matcherSearchTitle
 * to highlight it.
 */
package com.qs.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.qs.modelmain.util.ParkUtils
import com.syrira.shenhai.mvpbase.model.bean.Channel

/*
文件描述：选择园区适配器
 */
class ChooseParkAdapter(data: MutableList<Channel>?, private val searchStr: String) : BaseQuickAdapter<Channel, BaseViewHolder>(R.layout.item_choose_park, data) {

    override fun convert(viewHolder: BaseViewHolder, item: Channel) {

        // An empty keyword means no search, so the plain texts are set directly.
        if (searchStr == "") {
            viewHolder.setText(R.id.tvName, item.channelName)
                .setText(R.id.tvLocation, item.channelProvince + " " + item.channelCity + " " + item.channelArea + " " + item.channelAddress)
        } else {
            //高亮搜索关键字
            val nameStr = item.channelName
            // The four address parts are joined with single spaces, e.g. "P", "C", "A", "X" gives
            // "P C A X".
            val locationStr = item.channelProvince + " " + item.channelCity + " " + item.channelArea + " " + item.channelAddress

            // The same highlight colour and keyword are applied to the name and to the location.
            viewHolder.setText(R.id.tvName, ParkUtils.matcherSearchTitle(mContext.resources.getColor(R.color.FF3F7DEF), nameStr, searchStr))
                .setText(R.id.tvLocation, ParkUtils.matcherSearchTitle(mContext.resources.getColor(R.color.FF3F7DEF), locationStr, searchStr))
        }

    }

}
