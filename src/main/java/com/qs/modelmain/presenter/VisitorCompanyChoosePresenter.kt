/*
 * Fetches the companies that can be visited from the mortar server and passes the list to the
 * view's getListSuccess.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.view.VisitorCompanyChooseView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.VisitorCompany
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

class VisitorCompanyChoosePresenter(private val mContext: Context) : BasePresenter<VisitorCompanyChooseView>() {

    /**
     * 可拜访的单位
     */
    fun getVisitorCompanyList() {
        // Besides the URL built from the stored mortarUrl, the only argument is the current time
        // in milliseconds, so the request takes no input from the view.
        val subscriber = mApi.getVisitorCompanyList(
            "${mContext.getSharedPref().mortarUrl}api/visitorRegister/getVisitorCompanyList",
            System.currentTimeMillis()
        )
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<ArrayList<VisitorCompany>>(mView) {
                override fun onNext(data: ArrayList<VisitorCompany>) {
                    mView!!.getListSuccess(data)
                }
            })
        addSubscribe(subscriber)
    }
}
