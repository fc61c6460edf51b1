/*
 * Fetches one dispatched work order by odId, with a fresh millisecond timestamp, from the mortar
 * base URL in shared preferences, and passes it to the view through loadSuccess.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.view.OrderHandleDetail1View
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.OrderHandleDetail1Data
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

class OrderHandleDetail1Presenter(private val mContext: Context) : BasePresenter<OrderHandleDetail1View>() {

    /**
     * 派发给部门的工单详情
     */
    fun loadData(odId: Int) {
        // Only onNext is overridden, so failures go through CommonSubscriber, which is also given
        // the view.
        addSubscribe(mApi.getOrderDetail("${mContext.getSharedPref().getMortarUrl()}api/orderHandle/getOrderDetail",
                odId, System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<OrderHandleDetail1Data>(mView) {
                    override fun onNext(t: OrderHandleDetail1Data) {
                        mView!!.loadSuccess(t)
                    }
                }))
    }
}
