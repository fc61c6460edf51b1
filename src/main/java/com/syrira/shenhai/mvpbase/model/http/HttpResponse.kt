package com.syrira.shenhai.mvpbase.model.http

/**
 * 接口的统一返回：code 为 200 时 data 有效，否则 msg 说明原因
 */
data class HttpResponse<T>(val code: Int = 0, val msg: String = "", val data: T? = null)
