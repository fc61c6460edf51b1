/*
 * Shows work order detail in two cases: an order the person has already taken, or one still in the
 * pool. It also lets the person take a pooled order. Both detail calls deliver the same data type
 * through loadSuccess, so the view cannot tell from the callback which source answered. Taking an
 * order posts a JSON body and hands the returned integer to confirmOrderSuccess.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.google.gson.Gson
import com.qs.modelmain.view.OrderHandleDetail0View
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.OrderHandleDetail0Data
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber
import okhttp3.MediaType
import okhttp3.RequestBody

class OrderHandleDetail0Presenter(private val mContext: Context) : BasePresenter<OrderHandleDetail0View>() {

    /**
     * 我的工单详情
     */
    fun loadData(opId: Int) {
        addSubscribe(mApi.getOrderPersonDetail("${mContext.getSharedPref().getMortarUrl()}api/orderHandle/getOrderPersonDetail",
                opId, System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<OrderHandleDetail0Data>(mView) {
                    override fun onNext(t: OrderHandleDetail0Data) {
                        mView!!.loadSuccess(t)
                    }
                }))
    }

    /**
     * 工单池中的工单详情
     */
    fun orderDepartmentDetail(odId: Int) {
        // Unlike loadData, this request carries no timestamp and is keyed by odId rather than
        // opId.
        addSubscribe(mApi.orderDepartmentDetail("${mContext.getSharedPref().getMortarUrl()}api/orderHandle/orderDepartmentDetail", odId)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<OrderHandleDetail0Data>(mView) {
                    override fun onNext(t: OrderHandleDetail0Data) {
                        mView!!.loadSuccess(t)
                    }
                }))
    }

    /**
     * 接单，返回接下的工单 opId
     */
    fun confirmOrder(odId: Int, userId: Int) {
        // The body is a two-field JSON object: odId 5 and userId 9 become {"odId":5,"userId":9},
        // though HashMap does not fix the key order.
        val map: MutableMap<String, Any> = HashMap()
        map["odId"] = odId
        map["userId"] = userId
        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(map))
        addSubscribe(mApi.confirmOrder("${mContext.getSharedPref().getMortarUrl()}api/orderHandle/confirmOrder", body)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Int>(mView) {
                    override fun onNext(t: Int) {
                        mView!!.confirmOrderSuccess(t)
                    }
                }))
    }
}
