package com.syrira.shenhai.mvpbase.extension

import com.syrira.shenhai.mvpbase.model.http.HttpResponse
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 在 io 线程请求、主线程回调，并拆出 data：code 不是 200 时以 msg 报错。
 * A success without data (as for calls typed Any) passes on a plain Any().
 */
@Suppress("UNCHECKED_CAST")
fun <T> Flowable<HttpResponse<T>>.sanitizeJson(): Flowable<T> =
        subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    if (it.code == 200) Flowable.just((it.data ?: Any()) as T)
                    else Flowable.error(Exception(it.msg))
                }
