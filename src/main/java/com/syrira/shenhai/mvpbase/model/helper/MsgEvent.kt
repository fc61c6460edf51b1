package com.syrira.shenhai.mvpbase.model.helper

/**
 * RxBus 上传递的事件：类型与事件码
 */
data class MsgEvent(val type: String, val code: Int)
