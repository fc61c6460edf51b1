/*
 * Reports a finished service order to the server and calls the view's finishOrderService when a
 * response arrives. The handler name comes from the user info JSON kept in shared preferences, and
 * the request URL is built from the stored mortar base URL.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.google.gson.Gson
import com.qs.modelmain.view.ServiceDestResultView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.UseInfoBean
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

class ServiceDestResultPresenter(private val mContext: Context) : BasePresenter<ServiceDestResultView>() {

    /**
     * 完成工单并反馈处理结果；处理人为当前用户
     */
    fun finishOrderService(osId: Int, osFeedback: String) {
        val userInfo = mContext.getSharedPref().userInfo
        // An empty stored user info string leaves the handler name empty and skips parsing.
        // Otherwise Gson reads the string as UseInfoBean and takes user.userName.
        val userName = if (userInfo != "") Gson().fromJson(userInfo, UseInfoBean::class.java).user.userName else ""
        addSubscribe(mApi.finishOrderService(
                "${mContext.getSharedPref().getMortarUrl()}api/orderServiceApi/finishOrderService",
                osId,
                userName,
                osFeedback,
                System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(t: Any) {
                        mView!!.finishOrderService()
                    }
                }))
    }
}
