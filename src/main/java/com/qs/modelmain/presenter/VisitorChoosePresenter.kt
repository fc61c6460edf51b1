/*
 * Fetches the people of one visited company from the mortar server and hands the list to the
 * view's getListSuccess.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.view.VisitorChooseView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.VisitorData
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

class VisitorChoosePresenter(private val mContext: Context) : BasePresenter<VisitorChooseView>() {

    /**
     * 拜访单位的人员
     */
    fun getUserList(companyId: Int) {
        // The subscriber is built first and registered with addSubscribe afterwards. The request
        // URL uses the mortarUrl stored in shared preferences.
        val subscriber = mApi.getUserList(
            "${mContext.getSharedPref().mortarUrl}api/visitorRegister/getUserList",
            companyId
        )
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<ArrayList<VisitorData>>(mView) {
                override fun onNext(data: ArrayList<VisitorData>) {
                    mView!!.getListSuccess(data)
                }
            })
        addSubscribe(subscriber)
    }
}
