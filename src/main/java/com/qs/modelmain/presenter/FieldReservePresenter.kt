/*
 * Loads one day's time slots and pricing for a field, and submits a booking for chosen slots.
 * loadData passes plain arguments, while addAppointment posts a Gson-built JSON body. Each result
 * goes to its own FieldReserveView callback, and no state is kept.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.google.gson.Gson
import com.qs.modelmain.view.FieldReserveView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.FieldAckData
import com.syrira.shenhai.mvpbase.model.bean.FieldSelectItem
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 场地预约：某天的时间段与计费，直接提交预约
 */
class FieldReservePresenter(private val mContext: Context) : BasePresenter<FieldReserveView>() {

    /**
     * date 为 "yyyy-MM-dd 00:00:00"
     */
    fun loadData(fieldId: Int, date: String) {
        // date is sent as the text the caller gives, in the form noted above. The current time in
        // milliseconds is added as the last argument.
        val subscriber = mApi.fieldDetailWithTime(
            "${mContext.getSharedPref().mortarUrl}api/field/fieldDetailWithTime",
            fieldId,
            date,
            System.currentTimeMillis()
        )
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<FieldAckData>(mView) {
                override fun onNext(data: FieldAckData) {
                    mView!!.loadSuccess(data)
                }
            })
        addSubscribe(subscriber)
    }

    fun addAppointment(fieldId: Int, appRemark: String, appointmentRecordList: List<FieldSelectItem>) {
        // These are the same keys as FieldReserveAckPresenter.pay, minus fieldFaceId and platform.
        // The body is posted to the same addAppointment path that pay uses when nothing is
        // charged.
        val map = mapOf("fieldId" to fieldId, "appRemark" to appRemark, "appointmentRecordList" to appointmentRecordList)
        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(map))
        val subscriber = mApi.addAppointment("${mContext.getSharedPref().mortarUrl}api/appointment/addAppointment", body)
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<Any>(mView) {
                // The response content is ignored; addSuccess only signals that the submission
                // went through.
                override fun onNext(data: Any) {
                    mView!!.addSuccess()
                }
            })
        addSubscribe(subscriber)
    }
}
