/*
 * Cancels a property service order by posting a JSON body to one of two endpoints, then calls
 * CancelRealtyServiceView.cancelSuccess when the request succeeds.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.google.gson.Gson
import com.qs.modelmain.view.CancelRealtyServiceView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber
import okhttp3.MediaType
import okhttp3.RequestBody

class CancelRealtyServicePresenter(private val mContext: Context) : BasePresenter<CancelRealtyServiceView>() {

    /**
     * 取消物业服务，osFeedback 为取消原因；type 为 0 时从服务工作台取消，否则从个人的物业服务取消
     */
    fun cancel(type: Int, osId: Int, osStatus: Int, osDealPersons: String, osFeedback: String) {
        // Gson turns this map into a flat JSON object with these four keys, e.g. osId 5 becomes
        // "osId":5 in the object.
        val map: MutableMap<String, Any> = HashMap()
        map["osId"] = osId
        map["osStatus"] = osStatus
        map["osDealPersons"] = osDealPersons
        map["osFeedback"] = osFeedback
        // The body is sent as application/json in UTF-8, not as form fields.
        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(map))
        val mortarUrl = mContext.getSharedPref().getMortarUrl()
        // Both endpoints get the same body and only the path differs: orderServiceApi for the
        // workbench (type 0), and propertyApi otherwise.
        val request = if (type == 0) {
            mApi.cancelOrderServiceFromWorkbench("${mortarUrl}api/orderServiceApi/cancelOrderService", body)
        } else {
            mApi.cancelOrderServiceFromRealty("${mortarUrl}api/propertyApi/cancelOrderService", body)
        }
        addSubscribe(request
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(t: Any) {
                        mView!!.cancelSuccess()
                    }
                }))
    }
}
