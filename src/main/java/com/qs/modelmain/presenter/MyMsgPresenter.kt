/*
 * Loads one page of the user's messages, ten per page, and hands it to MyMsgView through
 * getMyMsgListSuccess.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.view.MyMsgView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.MyMsgData
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

class MyMsgPresenter(private val mContext: Context) : BasePresenter<MyMsgView>() {

    /*
     * => 我的消息，每页 10 条
     */
    fun getMyMsgList(pageIndex: Int) {
        // Unlike the presenters that read a base URL from shared preferences, this call passes
        // none; only the page and the fixed size of 10 are sent.
        addSubscribe(mApi.getMyMsgList(pageIndex, 10)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<MyMsgData>(mView) {
                    override fun onNext(t: MyMsgData) {
                        mView!!.getMyMsgListSuccess(t)
                    }
                }))
    }
}
