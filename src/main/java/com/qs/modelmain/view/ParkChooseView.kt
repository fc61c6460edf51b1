/*
 * Extends BaseView, and the channel data is delivered together with a separate channel-name
 * string.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.ChannelData

interface ParkChooseView:BaseView {
    fun findChannelListSuccess(data:ChannelData,channelName:String)

}
