/*
 * Loads the signed-in user's profile and withdraws a submitted company verification. loadData
 * checks the stored token first; without one it asks the view to show the signed-out state and
 * sends no request. cancelCheck only reports success.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.view.MyView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.UseInfoBean
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

class MyPresenter(private val mContext: Context) : BasePresenter<MyView>() {

    /*
     * => 用户信息；已退出登录（没有 token）时不再请求，页面显示未登录
     */
    fun loadData() {
        // isNullOrEmpty treats a missing token and an empty one alike, so both end in loginOut
        // with no request sent.
        if (mContext.getSharedPref().token.isNullOrEmpty()) {
            mView!!.loginOut()
            return
        }
        addSubscribe(mApi.getUseInfo()
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<UseInfoBean>(mView) {
                    override fun onNext(t: UseInfoBean) {
                        mView!!.loadSuccess(t)
                    }
                }))
    }

    /*
     * => 撤回已提交的企业认证
     */
    fun cancelCheck() {
        // The response body is typed as Any and never read; only success reaches the view.
        addSubscribe(mApi.cancelCheck()
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(t: Any) {
                        mView!!.cancelSuccess()
                    }
                }))
    }
}
