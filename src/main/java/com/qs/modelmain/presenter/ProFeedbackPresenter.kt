/*
 * Requests one page of the user's submitted feedback from the company base URL, with a fresh
 * millisecond timestamp, and passes the result to the view through getFeekbackListSuccess.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.view.ProFeedbackView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.ProFeedbackData
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

class ProFeedbackPresenter(private val mContext: Context) : BasePresenter<ProFeedbackView>() {

    /**
     * 我提交的问题反馈，按页
     */
    fun getFeekbackList(pageIndex: Int) {
        // The stored company URL is joined straight to the path, so it must already end in a
        // slash.
        addSubscribe(mApi.getFeekbackList("${mContext.getSharedPref().getCompanyUrl()}mhapi/feedback/getFeedbackList", pageIndex, System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<ProFeedbackData>(mView) {
                    override fun onNext(t: ProFeedbackData) {
                        mView!!.getFeekbackListSuccess(t)
                    }
                }))
    }
}
