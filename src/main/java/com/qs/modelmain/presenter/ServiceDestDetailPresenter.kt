/*
 * Loads a service order's detail by osId and edits the customer's requirement text. Both requests
 * go under the mortar base URL from shared preferences, with a fresh timestamp on each call. The
 * detail goes to loadSuccess; the edit ignores its response and reports only success through
 * editSuccess.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.view.ServiceDestDetailView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.ServiceDestDetailData
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

class ServiceDestDetailPresenter(private val mContext: Context) : BasePresenter<ServiceDestDetailView>() {

    /**
     * 工单详情：工单、派发记录与账单
     */
    fun loadData(osId: Int) {
        addSubscribe(mApi.getServiceDestDetail(
                "${mContext.getSharedPref().getMortarUrl()}api/orderServiceApi/getOrderServiceDetail",
                osId,
                System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<ServiceDestDetailData>(mView) {
                    override fun onNext(t: ServiceDestDetailData) {
                        mView!!.loadSuccess(t)
                    }
                }))
    }

    /**
     * 修改客户需求描述
     */
    fun editRequire(osId: Int, osDescription: String) {
        // osDescription is sent exactly as given; nothing here trims it or rejects an empty one.
        addSubscribe(mApi.editOrderService(
                "${mContext.getSharedPref().getMortarUrl()}api/orderServiceApi/editOrderService",
                osId,
                osDescription,
                System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(t: Any) {
                        mView!!.editSuccess()
                    }
                }))
    }
}
