/*
 * Both calls go to endpoints under archivesUrl, keyed by the record id, and each reports back
 * through its own AssessDetailView callback. A detail result therefore always goes to
 * getRecordDetailSuccess, and a delete result always goes to deleteRecordSuccess.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.view.AssessDetailView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.AssessRecordDetailData
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

/**
 * 考核记录详情与删除
 */
class AssessDetailPresenter(private val mContext: Context) : BasePresenter<AssessDetailView>() {

    /*
     * => 记录详情
     */
    fun getRecordDetail(recordId: Int) {
        // recordId is widened to Long because the api takes a Long id; the current time is sent as
        // well.
        addSubscribe(mApi.getRecordDetail("${mContext.getSharedPref().archivesUrl}api/assessDailyRecord/getRecordDetail",
                recordId.toLong(), System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<AssessRecordDetailData>(mView) {
                    override fun onNext(t: AssessRecordDetailData) {
                        mView!!.getRecordDetailSuccess(t)
                    }
                }))
    }

    /*
     * => 删除记录
     */
    fun deleteRecord(recordId: Int) {
        // Uses the same Long widening and timestamp as getRecordDetail.
        addSubscribe(mApi.deleteRecord("${mContext.getSharedPref().archivesUrl}api/assessDailyRecord/deleteRecord",
                recordId.toLong(), System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    // The delete response reaches the view as Any, unchanged.
                    override fun onNext(t: Any) {
                        mView!!.deleteRecordSuccess(t)
                    }
                }))
    }
}
