/*
 * Confirms the chosen time slots and then submits the booking. Both requests post JSON bodies
 * built by the shared body helper. pay uses isPay0 to pick one of two endpoints, and with it one
 * of two result types and view callbacks. isPay0 comes from the caller and is not checked against
 * any price here.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.google.gson.Gson
import com.qs.modelmain.view.FieldReserveAckView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.FieldReserveAckData
import com.syrira.shenhai.mvpbase.model.bean.FieldSelectItem
import com.syrira.shenhai.mvpbase.model.bean.FieldWxPayData
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 确认预约：所选时间段的场地与费用；提交预约，免费的直接完成，收费的拿到微信支付参数
 */
class FieldReserveAckPresenter(private val mContext: Context) : BasePresenter<FieldReserveAckView>() {

    /**
     * Gson serializes the map, including lists of FieldSelectItem, into a JSON string. That string
     * is sent with the JSON, UTF-8 media type.
     */
    private fun body(map: Map<String, Any>) =
        RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(map))

    /**
     * Only fieldId and the slot list are posted. The resulting FieldReserveAckData goes to
     * loadSuccess.
     */
    fun fieldDetailConfirm(fieldId: Int, appointmentRecordList: List<FieldSelectItem>) {
        val subscriber = mApi.fieldDetailConfirm(
            "${mContext.getSharedPref().mortarUrl}api/field/fieldDetailConfirm",
            body(mapOf("fieldId" to fieldId, "appointmentRecordList" to appointmentRecordList))
        )
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<FieldReserveAckData>(mView) {
                override fun onNext(data: FieldReserveAckData) {
                    mView!!.loadSuccess(data)
                }
            })
        addSubscribe(subscriber)
    }

    /**
     * isPay0 为 true（总价为 0）时提交预约即完成，否则提交后拿到微信支付参数
     */
    fun pay(fieldId: Int, appRemark: String, fieldFaceId: Int, platform: String, appointmentRecordList: List<FieldSelectItem>, isPay0: Boolean) {
        // The same body goes to whichever endpoint is chosen, so remark, face id, platform and
        // slots are sent on both paths.
        val body = body(mapOf("fieldId" to fieldId, "appRemark" to appRemark, "fieldFaceId" to fieldFaceId,
            "platform" to platform, "appointmentRecordList" to appointmentRecordList))
        val url = mContext.getSharedPref().mortarUrl
        // Both branches produce the subscriber, so a single addSubscribe call registers whichever
        // one was chosen.
        val subscriber = if (isPay0) {
            mApi.addAppointment("${url}api/appointment/addAppointment", body)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(data: Any) {
                        // The response is ignored, and pay0Success always receives true.
                        mView!!.pay0Success(true)
                    }
                })
        } else {
            mApi.addAppointmentOfZH("${url}api/appointment/addAppointmentOfZH", body)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<FieldWxPayData>(mView) {
                    override fun onNext(data: FieldWxPayData) {
                        // On the paid path, the parsed FieldWxPayData is handed to the view
                        // unchanged.
                        mView!!.paySuccess(data)
                    }
                })
        }
        addSubscribe(subscriber)
    }
}
