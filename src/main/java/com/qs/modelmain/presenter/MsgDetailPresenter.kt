/*
 * Fetches one message's detail and deletes a message, each with a single request whose result goes
 * to the view. Both responses are typed as Any and never read, so reaching onNext is the only
 * signal passed on, as loadSuccess or deleteSuccess.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.view.MsgDetailView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

class MsgDetailPresenter(private val mContext: Context) : BasePresenter<MsgDetailView>() {

    /*
     * => 消息详情，打开即为已读
     */
    fun loadData(msgId: Long) {
        // Only onNext is overridden, so any other outcome is left to CommonSubscriber, which is
        // also given the view.
        addSubscribe(mApi.getMyMsgDetail(msgId)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(t: Any) {
                        mView!!.loadSuccess()
                    }
                }))
    }

    /*
     * => 删除消息
     */
    fun deleteMsg(msgId: Long) {
        addSubscribe(mApi.deleteMyMsg(msgId)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(t: Any) {
                        mView!!.deleteSuccess()
                    }
                }))
    }
}
