/*
 * Loads one app user's audit details by id and sends a rejection for that user. Both calls are
 * built on the stored company URL and report to UserAuditDetailView. getUserById delivers the
 * decoded UserAuditBean through onNext, while noPassMhUser signals the view only when its stream
 * completes.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.view.UserAuditDetailView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.UserAuditBean
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

class UserAuditDetailPresenter(private val mContext: Context) : BasePresenter<UserAuditDetailView>() {




    /**
     * userId is sent as a Long without any check, and the bean arrives at the view through
     * getUserByIdSuccess.
     */
    fun getUserById(userId:Long) {


        addSubscribe(mApi
                .getUserById(
                        "${mContext.getSharedPref().getCompanyUrl()}mhapi/appUser/getUserById",
                        userId
                )
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<UserAuditBean>(mView) {
                    override fun onNext(t: UserAuditBean) {
                        mView!!.getUserByIdSuccess(t)
                    }
                }))


    }


    fun noPassMhUser(userId:Long) {


        addSubscribe(mApi
                .noPassMhUser(
                        "${mContext.getSharedPref().getCompanyUrl()}mhapi/appUser/noPassMhUser",
                        userId
                )
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    // Success is reported on completion; the response body is not used.
                    override fun onComplete() {
                        mView!!.noPassMhUserSuccess()
                    }
                    // Emitted items are discarded here. If the stream ends with an error,
                    // onComplete is not called, so noPassMhUserSuccess is never reached in that
                    // case.
                    override fun onNext(t: Any) {

                    }
                }))


    }

}
