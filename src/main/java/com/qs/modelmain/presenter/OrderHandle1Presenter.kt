/*
 * Loads work orders dispatched to the department, both the first page and later pages, from one
 * endpoint. The status argument is always sent as the same empty string. The two methods differ
 * only in the page number and in whether the view gets loadSuccess or loadMoreSuccess. A fresh
 * millisecond timestamp goes with each call.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.view.OrderHandle1View
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.OrderHandle1Data
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

class OrderHandle1Presenter(private val mContext: Context) : BasePresenter<OrderHandle1View>() {

    /**
     * 派发给部门的工单第一页，status 为空：各个状态的工单都列出
     */
    fun loadData() {
        addSubscribe(mApi.getLeaderList("${mContext.getSharedPref().getMortarUrl()}api/orderHandle/getLeaderList",
                "", 1, System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<OrderHandle1Data>(mView) {
                    override fun onNext(t: OrderHandle1Data) {
                        mView!!.loadSuccess(t)
                    }
                }))
    }

    /**
     * pageIndex is passed through as given; only loadData requests the first page.
     */
    fun loadMoreData(pageIndex: Int) {
        addSubscribe(mApi.getLeaderList("${mContext.getSharedPref().getMortarUrl()}api/orderHandle/getLeaderList",
                "", pageIndex, System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<OrderHandle1Data>(mView) {
                    override fun onNext(t: OrderHandle1Data) {
                        mView!!.loadMoreSuccess(t)
                    }
                }))
    }
}
