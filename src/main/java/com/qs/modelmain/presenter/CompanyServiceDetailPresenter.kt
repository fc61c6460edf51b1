/*
 * Fetches one company service order's detail and passes it to
 * CompanyServiceDetailView.loadSuccess. Unlike most presenters here, the request is built on the
 * company base URL from shared preferences, not the mortar URL.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.view.CompanyServiceDetailView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.CompanyServiceDetailData
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

class CompanyServiceDetailPresenter(private val mContext: Context) : BasePresenter<CompanyServiceDetailView>() {

    /**
     * 企业服务单详情
     */
    fun loadData(odId: Int) {
        // The stored company URL is joined directly to the path, so it has to end with a slash.
        // The current time in milliseconds is sent as the last argument, so it differs on every
        // call.
        addSubscribe(mApi.getCompanyServiceDetail(
                "${mContext.getSharedPref().getCompanyUrl()}mhapi/departmentOrder/getOrderDetail",
                odId,
                System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<CompanyServiceDetailData>(mView) {
                    override fun onNext(t: CompanyServiceDetailData) {
                        mView!!.loadSuccess(t)
                    }
                }))
    }
}
