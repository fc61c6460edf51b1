/*
 * Fetches the door access code, and asks the server to refresh it. Both requests send the same
 * three values: the admin flag parsed from the stored user info, plus the user's confirm state and
 * user id from shared preferences. updateCode calls getCode after a successful refresh, so in the
 * code shown a new code reaches the view only through getCodeSuccess.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.google.gson.Gson
import com.qs.modelmain.view.DoorCheckFraView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.CodeData
import com.syrira.shenhai.mvpbase.model.bean.UseInfoBean
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

/**
 * 门禁通行码：取码，刷新后重新取码
 */
class DoorCheckFraPresenter(private val mContext: Context) : BasePresenter<DoorCheckFraView>() {

    /**
     * The stored userInfo JSON is parsed again on every call, so it always reflects what is
     * currently saved. It expects userInfo to hold a user object.
     */
    private fun isAdmin() = Gson().fromJson(mContext.getSharedPref().userInfo, UseInfoBean::class.java).user.userIsAdmin

    /*
     * => 获取通行码
     */
    fun getCode() {
        val pref = mContext.getSharedPref()
        // The user id from preferences is converted to Long for this API, and the stored mortar
        // URL is joined directly to the path.
        addSubscribe(mApi.getCode("${pref.mortarUrl}api/mortar/getCode", isAdmin(), pref.userConfirmState, pref.userId.toLong())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<CodeData>(mView) {
                    override fun onNext(t: CodeData) {
                        mView!!.getCodeSuccess(t)
                    }
                }))
    }

    /*
     * => 刷新通行码，成功后取新码
     */
    fun updateCode() {
        val pref = mContext.getSharedPref()
        addSubscribe(mApi.updateCode("${pref.mortarUrl}api/mortar/updateCode", isAdmin(), pref.userConfirmState, pref.userId.toLong())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    // The refresh response itself is ignored. Its arrival alone triggers a fresh
                    // getCode, so the view then receives the new code.
                    override fun onNext(t: Any) {
                        getCode()
                    }
                }))
    }
}
