/*
 * Sends visitor-registration requests: one loads company authority data for a virtual id, one
 * creates a visitor review record and one updates an existing record. Each request builds its
 * endpoint from the mortarUrl stored in shared preferences and passes through sanitizeJson. It is
 * then subscribed with a CommonSubscriber bound to mView and handed to addSubscribe. Results reach
 * the view through callbacks: loaded data through loadCompanyPositionSuccess, and a finished add
 * or update through addSuccess.
 */
package com.qs.modelmain.presenter

import android.content.Context

import com.qs.modelmain.view.AddVisitorReviewView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.VisitorCompanyPositionData
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

/**
 * The Context is used only to reach shared preferences, which supply every request's base URL and,
 * for the two writes, the user id.
 */
class AddVisitorReviewPresenter(private val mContext: Context) : BasePresenter<AddVisitorReviewView>() {

    /**
     * 获取商户权限部门
     */
    fun getCompanyAuthority(virtualId: Int) {
        val subscriber = mApi.getCompanyAuthority(
            "${mContext.getSharedPref().mortarUrl}api/visitorRegister/getCompanyAuthority",
            virtualId,
            System.currentTimeMillis()
        )
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<VisitorCompanyPositionData>(mView) {
                override fun onNext(data: VisitorCompanyPositionData) {
                    // Hands the decoded data straight to the view; the !! requires mView to be
                    // non-null when the response arrives.
                    mView!!.loadCompanyPositionSuccess(data)
                }
            })

        // The subscriber is passed to addSubscribe so that BasePresenter holds it after this
        // method returns.
        addSubscribe(subscriber)
    }

    /**
     * 新增访客进入登记
     */
    fun addVisitor(
        visitorReviewName: String,
        visitorReviewContract: String,
        visitorReviewCompanyId: Int,
        visitorReviewIdcard: String,
        visitorReviewRemark: String,
        visitorReviewStartTime: String,
        visitorReviewEndTime: String,
        visitorReviewVisitType: Any,
        visitorReviewFaceId: Any,
        visitorReviewNum: Int,
        visitorReviewIsPark: Int,
        carNumber: String,
        visitorReviewPersonId: Int,
        visitorReviewPersonName: String
    ) {
        // The user id comes from shared preferences, not from the caller, and sits between the end
        // time and the visit type; the argument order must match the mApi method's parameters.
        val subscriber = mApi.addVisitorReview(
            "${mContext.getSharedPref().mortarUrl}api/visitorRegister/addVisitorReview",
            visitorReviewName,
            visitorReviewContract,
            visitorReviewCompanyId,
            visitorReviewIdcard,
            visitorReviewRemark,
            visitorReviewStartTime,
            visitorReviewEndTime,
            mContext.getSharedPref().userId,
            visitorReviewVisitType,
            visitorReviewFaceId,
            visitorReviewNum,
            visitorReviewIsPark,
            carNumber,
            visitorReviewPersonId,
            visitorReviewPersonName,
            System.currentTimeMillis()
        )
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<Any>(mView) {
                // The response payload is ignored; only the stream finishing matters to the view.
                override fun onNext(data: Any) {
                }

                // Success is reported once, on completion.
                override fun onComplete() {
                    mView!!.addSuccess()
                }
            })

        addSubscribe(subscriber)
    }

    /**
     * 修改访客
     */
    fun updateVisitor(
        visitorReviewId: Int,
        visitorReviewCreateTime: String,
        visitorReviewName: String,
        visitorReviewContract: String,
        visitorReviewCompanyId: Int,
        visitorReviewIdcard: String,
        visitorReviewRemark: String,
        visitorReviewStartTime: String,
        visitorReviewEndTime: String,
        visitorReviewVisitType: Any,
        visitorReviewFaceId: Any,
        visitorReviewNum: Int,
        visitorReviewIsPark: Int,
        carNumber: String,
        visitorReviewPersonId: Int,
        visitorReviewPersonName: String
    ) {
        // Uses the same argument order as addVisitorReview, with the record id and its create time
        // added in front.
        val subscriber = mApi.updateVisitorReview(
            "${mContext.getSharedPref().mortarUrl}api/visitorRegister/updateVisitorReview",
            visitorReviewId,
            visitorReviewCreateTime,
            visitorReviewName,
            visitorReviewContract,
            visitorReviewCompanyId,
            visitorReviewIdcard,
            visitorReviewRemark,
            visitorReviewStartTime,
            visitorReviewEndTime,
            mContext.getSharedPref().userId,
            visitorReviewVisitType,
            visitorReviewFaceId,
            visitorReviewNum,
            visitorReviewIsPark,
            carNumber,
            visitorReviewPersonId,
            visitorReviewPersonName,
            System.currentTimeMillis()
        )
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<Any>(mView) {
                override fun onNext(data: Any) {
                }

                // As in addVisitor, addSuccess runs once, on completion.
                override fun onComplete() {
                    mView!!.addSuccess()
                }
            })

        addSubscribe(subscriber)
    }
}
