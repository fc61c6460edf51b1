package com.syrira.shenhai.mvpbase.base

import android.content.Context
import com.qs.modelmain.util.DialogUtil
import com.syrira.shenhai.mvpbase.model.Api
import com.syrira.shenhai.mvpbase.model.http.HttpModule
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * MVP 的 Presenter 基类：持有视图与接口，视图销毁时取消所有订阅
 */
open class BasePresenter<V : BaseView> {
    var mView: V? = null

    // Read on every call, so a request made after HttpModule.resetUrl goes to the new channel.
    val mApi: Api
        get() = HttpModule.getInstance().api

    private val compositeDisposable = CompositeDisposable()

    fun addSubscribe(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    /**
     * 请求开始时显示加载框，请求结束时由 dismissLoading 关闭
     */
    fun showLoading(context: Context) {
        DialogUtil.showLoading(context)
    }

    fun dismissLoading() {
        DialogUtil.dismissLoading()
    }

    fun attachView(view: V) {
        mView = view
    }

    fun detachView() {
        mView = null
        compositeDisposable.clear()
    }
}
