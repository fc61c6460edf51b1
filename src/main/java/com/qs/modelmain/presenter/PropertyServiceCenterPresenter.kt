/*
 * Lists the user's property service orders page by page and checks whether a new service request
 * may be made. loadData and loadMoreData call the same endpoint with a page size of 10. They
 * differ only in the page number and in the view callback, loadSuccess or loadMoreSuccess. Every
 * call sends a fresh millisecond timestamp.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.view.PropertyServiceCenterView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.OrderServiceData
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

class PropertyServiceCenterPresenter(private val mContext: Context) : BasePresenter<PropertyServiceCenterView>() {

    /**
     * 我的物业服务单的第一页，每页 10 条
     */
    fun loadData() {
        addSubscribe(mApi.getOrderServiceList(
                "${mContext.getSharedPref().getMortarUrl()}api/propertyApi/getOrderServiceList",
                1,
                10,
                System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<OrderServiceData>(mView) {
                    override fun onNext(t: OrderServiceData) {
                        mView!!.loadSuccess(t)
                    }
                }))
    }

    /**
     * The page size is written twice, here and in loadData, and both are 10; pageIndex is passed
     * through as given.
     */
    fun loadMoreData(pageIndex: Int) {
        addSubscribe(mApi.getOrderServiceList(
                "${mContext.getSharedPref().getMortarUrl()}api/propertyApi/getOrderServiceList",
                pageIndex,
                10,
                System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<OrderServiceData>(mView) {
                    override fun onNext(t: OrderServiceData) {
                        mView!!.loadMoreSuccess(t)
                    }
                }))
    }

    /**
     * 是否可以提交新的服务申请
     */
    fun checkIsCan() {
        // No value is read from the response, so the view learns the answer only from whether
        // onNext runs and checkIsCanSuccess is called.
        addSubscribe(mApi.checkIsCan(
                "${mContext.getSharedPref().getMortarUrl()}api/propertyApi/checkIsCan",
                System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(t: Any) {
                        mView!!.checkIsCanSuccess()
                    }
                }))
    }
}
