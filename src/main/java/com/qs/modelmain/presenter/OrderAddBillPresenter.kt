/*
 * Fetches the charge items available for a work order, then sends a bill built from the chosen
 * items to the customer. The first call is a plain query that returns a list. The second builds a
 * JSON body by hand with Gson and posts it, reporting success with no data. Both endpoints sit
 * under the mortar base URL from shared preferences.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.google.gson.Gson
import com.qs.modelmain.view.OrderAddBillView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.OrderAddBillData
import com.syrira.shenhai.mvpbase.model.bean.SendBillBean
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber
import okhttp3.MediaType
import okhttp3.RequestBody

class OrderAddBillPresenter(private val mContext: Context) : BasePresenter<OrderAddBillView>() {

    /**
     * 工单可用的收费项目
     */
    fun addBillChargeEmployee(opId: Long, odId: Long) {
        addSubscribe(mApi.addBillChargeEmployee("${mContext.getSharedPref().getMortarUrl()}api/billCharge/addBillChargeEmployee", opId, odId)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<ArrayList<OrderAddBillData>>(mView) {
                    override fun onNext(t: ArrayList<OrderAddBillData>) {
                        mView!!.addBillChargeEmployeeSuccess(t)
                    }
                }))
    }

    /**
     * 把收费单（收费项目与总额）发送给客户确认
     */
    fun sendBillCustomerEmployee(opId: Int, odId: Int, totalPrice: Double, items: List<SendBillBean>) {
        // The items are serialized before they go into the map, and then the whole map is
        // serialized again. So chargeItemJson arrives as a JSON string, e.g.
        // "chargeItemJson":"[{...}]", not as a nested array, while opId, odId and totalPrice stay
        // plain JSON values.
        val map: MutableMap<String, Any> = HashMap()
        map["opId"] = opId
        map["odId"] = odId
        map["totalPrice"] = totalPrice
        map["chargeItemJson"] = Gson().toJson(items)
        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(map))
        addSubscribe(mApi.sendBillCustomerEmployee("${mContext.getSharedPref().getMortarUrl()}api/billCharge/sendBillCustomerEmployee", body)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(t: Any) {
                        mView!!.sendBillCustomerEmployeeSuccess()
                    }
                }))
    }
}
