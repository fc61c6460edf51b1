package com.syrira.shenhai.mvpbase.model.helper

/**
 * RxBus 上传递的事件：内容与事件码
 */
data class MsgEvent(val msg: String, val code: Int)
