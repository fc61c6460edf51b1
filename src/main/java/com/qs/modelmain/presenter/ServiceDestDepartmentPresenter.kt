/*
 * Lists the departments, with their staff, that a service order can be dispatched to, and submits
 * the chosen dispatch. The list request is keyed by osId and carries a fresh timestamp. The
 * dispatch serializes the caller's OrderDepartmentData with Gson into a JSON body, posts it and
 * reports success with no data.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.google.gson.Gson
import com.qs.modelmain.view.ServiceDestDepartmentView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.DepartmentNameData
import com.syrira.shenhai.mvpbase.model.bean.OrderDepartmentData
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber
import okhttp3.MediaType
import okhttp3.RequestBody

class ServiceDestDepartmentPresenter(private val mContext: Context) : BasePresenter<ServiceDestDepartmentView>() {

    /**
     * 可指派的部门及其人员
     */
    fun getApiDepartmentNameList(osId: Int) {
        addSubscribe(mApi.getApiDepartmentNameList(
                "${mContext.getSharedPref().getMortarUrl()}api/orderServiceApi/getApiDepartmentNameList",
                osId,
                System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<DepartmentNameData>(mView) {
                    override fun onNext(t: DepartmentNameData) {
                        mView!!.getNamesSuccess(t)
                    }
                }))
    }

    /**
     * 把工单指派给选定的部门，以 JSON 提交
     */
    fun addOrderDepartment(data: OrderDepartmentData) {
        // Gson writes the whole object as it stands, so its field names become the JSON keys; a
        // new Gson instance is made on each call.
        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(data))
        // The timestamp is sent alongside the body, not inside it.
        addSubscribe(mApi.addOrderDepartment(
                "${mContext.getSharedPref().getMortarUrl()}api/orderServiceApi/addOrderDepartment",
                body,
                System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(t: Any) {
                        mView!!.addOrderDepartmentSuccess()
                    }
                }))
    }
}
