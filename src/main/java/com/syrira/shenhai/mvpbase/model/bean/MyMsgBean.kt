package com.syrira.shenhai.mvpbase.model.bean

/**
 * 一条消息：内容与发送时间（毫秒）
 */
data class MyMsgBean(
        val messageId: Long = 0,
        val messageContent: String = "",
        val messageCreateTime: Long = 0
)
