package com.syrira.shenhai.mvpbase.base

/**
 * MVP 视图的公共部分：请求出错时由 CommonSubscriber 回调
 */
interface BaseView {
    fun showErrorMsg(msg: String)
}
