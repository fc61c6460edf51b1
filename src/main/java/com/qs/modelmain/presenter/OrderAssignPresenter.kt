/*
 * Lists the people in a department who can take a work order, and dispatches the order to the
 * chosen staff. The list request carries a fresh timestamp, and its result is copied into a
 * mutable list for the view. The dispatch builds a JSON body from a map, posts it and reports
 * success with no data.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.google.gson.Gson
import com.qs.modelmain.view.OrderAssignView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.DepartmentPersonCheckedData
import com.syrira.shenhai.mvpbase.model.bean.DepartmentPersonData
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber
import okhttp3.MediaType
import okhttp3.RequestBody

class OrderAssignPresenter(private val mContext: Context) : BasePresenter<OrderAssignView>() {

    /**
     * 部门中可指派的人员
     */
    fun loadData(odId: Int, odDepartmentId: Int) {
        addSubscribe(mApi.getDepartmentPerson("${mContext.getSharedPref().getMortarUrl()}api/orderHandle/getDepartmentPerson",
                odId, odDepartmentId, System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<List<DepartmentPersonData>>(mView) {
                    override fun onNext(t: List<DepartmentPersonData>) {
                        // toMutableList makes a new list, so the view can add or remove entries
                        // without touching the response object.
                        mView!!.loadSuccess(t.toMutableList())
                    }
                }))
    }

    /**
     * 按分配模式（1 指派，2 自由抢单）把工单派给选中的人员
     */
    fun addDistributeOrder(odDistributionMode: Int, odId: Int, staffList: MutableList<DepartmentPersonCheckedData>) {
        val map: MutableMap<String, Any> = HashMap()
        map["odDistributionMode"] = odDistributionMode
        map["odId"] = odId
        // The list goes into the map as objects rather than as a pre-serialized string, so Gson
        // writes staffList as a nested JSON array inside the single body.
        map["staffList"] = staffList
        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(map))
        addSubscribe(mApi.addDistributeOrder("${mContext.getSharedPref().getMortarUrl()}api/orderHandle/addDistributeOrder", body)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(t: Any) {
                        mView!!.addDistributeOrderSuccess()
                    }
                }))
    }
}
