/*
 * Requests the service list, the user's order handling permission and the user's info, and hands
 * each decoded result to the matching ServiceView callback. The three calls do not depend on each
 * other and may be made in any order. Each one is registered with addSubscribe and overrides only
 * onNext.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.view.ServiceView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.OrderHandlePermissionData
import com.syrira.shenhai.mvpbase.model.bean.ServiceData
import com.syrira.shenhai.mvpbase.model.bean.UseInfoBean
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

class ServicePresenter(private val mContext: Context) : BasePresenter<ServiceView>() {
    fun loadData() {

        // No URL or timestamp is passed. The response is decoded as an ArrayList of ServiceData
        // and handed to the view as a single list.
        addSubscribe(mApi
                .getService()
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<ArrayList<ServiceData>>(mView) {
                    override fun onNext(t: ArrayList<ServiceData>) {
                        mView!!.loadSuccess(t)
                    }
                }))


    }
    fun getOrderHandlePermission(){
        // Of the three calls, only this one builds its address from the Mortar URL and adds a
        // fresh millisecond timestamp.
        addSubscribe(mApi
                .getOrderHandlePermission("${mContext.getSharedPref().getMortarUrl()}api/orderHandle/userPermission",
                        System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<OrderHandlePermissionData>(mView) {
                    override fun onNext(t: OrderHandlePermissionData) {
                        mView!!.getOrderHandlePermissionSuccess(t)
                    }
                }))

    }

    fun getUseInfo(){
        // Like loadData, this passes no arguments; the decoded UseInfoBean goes straight to
        // getUseInfoSuccess.
        addSubscribe(mApi
                .getUseInfo()
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<UseInfoBean>(mView) {
                    override fun onNext(t: UseInfoBean) {
                        mView!!.getUseInfoSuccess(t)
                    }
                }))

    }

}
