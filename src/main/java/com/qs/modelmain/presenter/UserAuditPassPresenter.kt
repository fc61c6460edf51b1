/*
 * Sends an approval for a pending user to the company server's passMhUser endpoint, with the
 * chosen identity, mobile and name, and calls passMhUserSuccess on the view once a response
 * arrives.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.view.UserAuditPassView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

class UserAuditPassPresenter(private val mContext: Context) : BasePresenter<UserAuditPassView>() {

    /**
     * 通过用户审核，userPostionState 为所选身份
     */
    fun passMhUser(userId: String, userPostionState: String, userMobile: String, userName: String) {
        // The company URL is read from shared preferences on every call, so a changed URL applies
        // to the next request.
        addSubscribe(mApi
                .passMhUser("${mContext.getSharedPref().getCompanyUrl()}mhapi/appUser/passMhUser",
                        userId, userPostionState, userMobile, userName)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(t: Any) {
                        mView!!.passMhUserSuccess()
                    }
                }))
    }
}
