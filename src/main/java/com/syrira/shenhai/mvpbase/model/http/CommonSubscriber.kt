/*
 * Request subscribers extend this class and supply onNext, and failures reach the view as a
 * message.
 */
package com.syrira.shenhai.mvpbase.model.http

import com.syrira.shenhai.mvpbase.base.BaseView
import io.reactivex.subscribers.ResourceSubscriber
import java.io.IOException

/**
 * 请求的统一订阅者：出错时把原因交给视图的 showErrorMsg
 */
abstract class CommonSubscriber<T>(private val mView: BaseView?) : ResourceSubscriber<T>() {

    override fun onError(t: Throwable) {
        // Timeouts and every other IOException get the fixed network message; with a null view the
        // error is dropped.
        mView?.showErrorMsg(if (t is IOException) "网络连接失败，请稍后重试" else t.message ?: "请求失败")
    }

    override fun onComplete() {}
}
