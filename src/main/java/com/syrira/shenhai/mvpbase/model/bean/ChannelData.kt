/*
 * Groups three ChannelListBean lists, all required since none has a default.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class ChannelData(
    val deviceChannelList: ChannelListBean,
    val nearChannelList: ChannelListBean,
    val channelList: ChannelListBean
)
