/*
 * Loads one visitor's detail by visitor id from the mortar server and hands it to
 * ManageVisitorSystemDetailView.loadSuccess.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.view.ManageVisitorSystemDetailView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.ManageVisitorSystemDetailData
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

class ManageVisitorSystemDetailPresenter(private val mContext: Context) : BasePresenter<ManageVisitorSystemDetailView>() {

    /**
     * 访客详情
     */
    fun loadData(visitorId: Int) {
        // This uses the visitor path, not visitorRegister. So the id here is a visitor id, not an
        // application id like the one ManageVisitorCheckDetailPresenter uses.
        val subscriber = mApi.showVisitorDetail(
            "${mContext.getSharedPref().mortarUrl}api/visitor/showVisitorDetail",
            visitorId,
            System.currentTimeMillis()
        )
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<ManageVisitorSystemDetailData>(mView) {
                override fun onNext(data: ManageVisitorSystemDetailData) {
                    mView!!.loadSuccess(data)
                }
            })
        addSubscribe(subscriber)
    }
}
