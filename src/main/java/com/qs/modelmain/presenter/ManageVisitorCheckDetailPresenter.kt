/*
 * Shows one pending visit application and records the reviewer's decision. Both requests go to
 * visitorRegister paths on the mortar server, with the application id and the current time in
 * milliseconds. The decision call reports only success and returns no data. So if the view needs
 * the updated state, it has to call loadData again.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.view.ManageVisitorCheckDetailView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.ManageVisitorCheckDetailData
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

class ManageVisitorCheckDetailPresenter(private val mContext: Context) : BasePresenter<ManageVisitorCheckDetailView>() {

    /**
     * 来访申请详情
     */
    fun loadData(visitorReviewId: Int) {
        // The stored mortar URL is joined directly to the path. The parsed detail goes to
        // loadSuccess.
        val subscriber = mApi.showUnreviewedVisitorDetail(
            "${mContext.getSharedPref().mortarUrl}api/visitorRegister/showUnreviewedVisitorDetail",
            visitorReviewId,
            System.currentTimeMillis()
        )
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<ManageVisitorCheckDetailData>(mView) {
                override fun onNext(data: ManageVisitorCheckDetailData) {
                    mView!!.loadSuccess(data)
                }
            })
        addSubscribe(subscriber)
    }

    /**
     * 审核结果：visitorReviewStatus 2 通过，3 驳回
     */
    fun passVisitor(visitorReviewId: Int, visitorReviewStatus: Int) {
        // visitorReviewStatus is sent unchanged. Values other than 2 or 3 are not rejected here.
        val subscriber = mApi.passVisitors(
            "${mContext.getSharedPref().mortarUrl}api/visitorRegister/passVisitors",
            visitorReviewId,
            visitorReviewStatus,
            System.currentTimeMillis()
        )
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<Any>(mView) {
                override fun onNext(data: Any) {
                    // The response content is not read; passSuccess only signals that the decision
                    // was accepted.
                    mView!!.passSuccess()
                }
            })
        addSubscribe(subscriber)
    }
}
