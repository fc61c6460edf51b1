/*
 * Loads one booking's detail and submits the reviewer's decision on it. The detail request passes
 * the id as an argument. The decision is posted as a JSON body that Gson builds from a map. Each
 * response goes to its own FieldExamineDetailView callback, and nothing is kept between calls.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.google.gson.Gson
import com.qs.modelmain.view.FieldExamineDetailView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.FieldExamineDetailData
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 预约审批：预约详情，通过（2）或驳回（3）并附审批意见
 */
class FieldExamineDetailPresenter(private val mContext: Context) : BasePresenter<FieldExamineDetailView>() {

    fun appointmentDetail(appId: Long) {
        val subscriber = mApi.appointmentDetail("${mContext.getSharedPref().mortarUrl}api/appointment/appointmentDetail", appId)
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<FieldExamineDetailData>(mView) {
                override fun onNext(data: FieldExamineDetailData) {
                    mView!!.appointmentDetailSuccess(data)
                }
            })
        addSubscribe(subscriber)
    }

    fun updateAppointment(appId: Long, appMrId: Long, appState: Int, appReason: String) {
        // appState and appReason are sent exactly as given; no value is checked here.
        val map = mapOf("appId" to appId, "appMrId" to appMrId, "appState" to appState, "appReason" to appReason)
        // The map keys become the JSON field names, in insertion order. For example:
        // {"appId":5,"appMrId":7,"appState":2,"appReason":"ok"}.
        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(map))
        val subscriber = mApi.updateAppointment("${mContext.getSharedPref().mortarUrl}api/appointment/updateAppointment", body)
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<Any>(mView) {
                // The response content is not read. The view is only told that the update
                // succeeded.
                override fun onNext(data: Any) {
                    mView!!.updateAppointmentSuccess()
                }
            })
        addSubscribe(subscriber)
    }
}
