/*
 * Subscribers get only the events posted after they subscribe, filtered by class.
 */
package com.syrira.shenhai.mvpbase.model.helper

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * 页面之间的事件总线
 */
object RxBus {
    /**
     * Serialized, so posts from several threads reach subscribers one at a time.
     */
    private val bus = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) {
        bus.onNext(event)
    }

    fun <T> toObservable(type: Class<T>): Observable<T> = bus.ofType(type)
}
