package com.syrira.shenhai.mvpbase.model.bean

/**
 * One page of the user's messages.
 */
data class MyMsgData(
        val pages: Int = 0,
        val partList: List<MyMsgBean> = emptyList()
)
