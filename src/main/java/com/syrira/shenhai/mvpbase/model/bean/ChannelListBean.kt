/*
 * Pairs an Int type with a list of Channel, which defaults to empty.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class ChannelListBean(
    val type: Int = 0,
    val list: List<Channel> = emptyList()
)
