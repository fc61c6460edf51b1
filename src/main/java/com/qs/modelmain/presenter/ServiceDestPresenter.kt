/*
 * Fetches order service lists, order type names and a test warning from addresses built on the
 * stored Mortar URL, and hands each decoded result to the attached ServiceDestView. Every method
 * follows the same chain: it builds a URL string, calls mApi, passes the stream through
 * sanitizeJson, subscribes with a CommonSubscriber bound to mView, and registers that subscriber
 * with addSubscribe. loadData always asks for page 1 and loadMoreData for a page the caller picks,
 * both with a page size of 10. A list screen therefore calls loadData first and then loadMoreData
 * with the page numbers it tracks itself.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.view.ServiceDestView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.OrderTypeName
import com.syrira.shenhai.mvpbase.model.bean.ServiceDestData
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

class ServiceDestPresenter(private val mContext: Context) : BasePresenter<ServiceDestView>() {
    /**
     * typeId and status are typed Any and passed through unchanged, so only the mApi declaration
     * limits what they may be. The page index is fixed at 1 and the result goes to loadSuccess,
     * which resets the list rather than appending to it.
     */
    fun loadData(typeId: Any,
                 status: Any) {


        addSubscribe(mApi
                .getServiceDestList(
                        "${mContext.getSharedPref().getMortarUrl()}api/orderServiceApi/getOrderServiceList" ,
                        typeId,
                        status,
                        1,
                        10,
                        System.currentTimeMillis()
                )
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<ServiceDestData>(mView) {
                    override fun onNext(t: ServiceDestData) {
                        mView!!.loadSuccess(t)
                    }
                }))


    }

    /**
     * This is the same request as loadData except for pageIndex, which the caller must advance
     * itself. The result goes to loadMoreSuccess so the view can append it to what it already
     * shows.
     */
    fun loadMoreData(typeId: Any,
                     status: Any,
                 pageIndex:Int) {


        addSubscribe(mApi
                .getServiceDestList(
                        "${mContext.getSharedPref().getMortarUrl()}api/orderServiceApi/getOrderServiceList" ,
                        typeId,
                        status,
                        pageIndex,
                        10,
                        System.currentTimeMillis()
                )
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<ServiceDestData>(mView) {
                    override fun onNext(t: ServiceDestData) {
                        mView!!.loadMoreSuccess(t)
                    }
                }))


    }

    fun getOrderTypeNameList(){


        // Unlike the list calls, this passes no type, status or paging arguments, only the URL and
        // a fresh millisecond timestamp.
        addSubscribe(mApi.getOrderTypeNameList(

                "${mContext.getSharedPref().getMortarUrl()}api/orderServiceApi/getOrderTypeNameList" ,
                System.currentTimeMillis()
                )
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<OrderTypeName>(mView) {
                    override fun onNext(t: OrderTypeName) {
                        mView!!.getTypeSuccess(t)
                    }
                })
        )



    }



    /**
     * This uses the smoke/api/testWarn path under the Mortar URL and, unlike the other calls here,
     * passes no timestamp. Whatever body is decoded, typed Any, goes straight to testWarnSuccess.
     */
    fun testWarn(){
        addSubscribe(mApi
                .testWarn(
                        "${mContext.getSharedPref().getMortarUrl()}smoke/api/testWarn"
                )
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(t: Any) {
                        mView!!.testWarnSuccess(t)
                    }
                }))

    }



}
