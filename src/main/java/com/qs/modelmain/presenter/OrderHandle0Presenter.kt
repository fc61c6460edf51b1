/*
 * Loads the current person's work orders for one status, both the first page and later pages, from
 * the same endpoint. The two methods differ only in the page number and in which view callback
 * gets the data, loadSuccess or loadMoreSuccess. Every call carries a fresh millisecond timestamp.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.view.OrderHandle0View
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.OrderHandle0Data
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

class OrderHandle0Presenter(private val mContext: Context) : BasePresenter<OrderHandle0View>() {

    /**
     * 我的工单第一页，status：0 工单池，1 处理中，2 已完成，3 已取消
     */
    fun loadData(status: Int) {
        addSubscribe(mApi.getOrderPersonList("${mContext.getSharedPref().getMortarUrl()}api/orderHandle/getOrderPersonList",
                status, 1, System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<OrderHandle0Data>(mView) {
                    override fun onNext(t: OrderHandle0Data) {
                        mView!!.loadSuccess(t)
                    }
                }))
    }

    /**
     * Sends the same request as loadData, but with the caller's page and the same status codes.
     * Passing 1 here still reports through loadMoreSuccess.
     */
    fun loadMoreData(status: Int, pageIndex: Int) {
        addSubscribe(mApi.getOrderPersonList("${mContext.getSharedPref().getMortarUrl()}api/orderHandle/getOrderPersonList",
                status, pageIndex, System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<OrderHandle0Data>(mView) {
                    override fun onNext(t: OrderHandle0Data) {
                        mView!!.loadMoreSuccess(t)
                    }
                }))
    }
}
