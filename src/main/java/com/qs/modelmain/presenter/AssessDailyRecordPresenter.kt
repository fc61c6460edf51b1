/*
 * Fetches one page of daily assessment records from the archives server and passes the result to
 * AssessDailyRecordView.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.view.AssessDailyRecordView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.AssessDailyRecordData
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

class AssessDailyRecordPresenter(private val mContext: Context) : BasePresenter<AssessDailyRecordView>() {

    /*
     * => 日常考核记录（全部区域），每页 10 条
     */
    fun getRecordList(pageIndex: Int) {
        // Page size is fixed at 10. pageIndex is sent unchanged along with the current time in
        // milliseconds, and the url is archivesUrl followed directly by the api path.
        addSubscribe(mApi.getAssessDailyRecordList("${mContext.getSharedPref().archivesUrl}api/assessDailyRecord/getAssessDailyRecordList",
                pageIndex, 10, "", "", System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<AssessDailyRecordData>(mView) {
                    override fun onNext(t: AssessDailyRecordData) {
                        mView!!.getRecordListSuccess(t)
                    }
                }))
    }
}
