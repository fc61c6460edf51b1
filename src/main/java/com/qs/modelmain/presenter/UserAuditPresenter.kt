/*
 * Loads pages of users awaiting audit from the company server, filtered by name. Both public calls
 * share one request builder. They differ only in the page they ask for and in which view callback
 * receives the result, so the view can tell a fresh list from an appended page.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.view.UserAuditView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.UserAuditData
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

/**
 * 待审核的企业用户，按姓名筛选、分页
 */
class UserAuditPresenter(private val mContext: Context) : BasePresenter<UserAuditView>() {

    /**
     * Builds the request without subscribing; each caller attaches its own subscriber and
     * registers it through addSubscribe.
     */
    private fun list(name: String, pageIndex: Int, pageSize: Int) =
            mApi.mhUserListServer("${mContext.getSharedPref().getCompanyUrl()}mhapi/appUser/mhUserListServer", name, pageIndex, pageSize)
                    .sanitizeJson()

    /**
     * 第一页
     */
    fun mhUserListServer(name: String, pageSize: Int) {
        addSubscribe(list(name, 1, pageSize)
                .subscribeWith(object : CommonSubscriber<UserAuditData>(mView) {
                    override fun onNext(t: UserAuditData) {
                        mView!!.mhUserListServerSuccess(t)
                    }
                }))
    }

    /**
     * pageIndex is passed through unchanged, so the caller keeps track of which page comes next.
     */
    fun moreMhUserListServer(name: String, pageIndex: Int, pageSize: Int) {
        addSubscribe(list(name, pageIndex, pageSize)
                .subscribeWith(object : CommonSubscriber<UserAuditData>(mView) {
                    override fun onNext(t: UserAuditData) {
                        mView!!.moreMhUserListServerSuccess(t)
                    }
                }))
    }
}
