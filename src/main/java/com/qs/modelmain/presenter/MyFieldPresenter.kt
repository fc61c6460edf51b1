/*
 * Requests one page of the user's appointments from the mortar base URL and passes the result to
 * MyFieldView through appointmentListSuccess.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.view.MyFieldView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.MyFieldData
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

/**
 * 我的预约（所有审批状态），按页加载
 */
class MyFieldPresenter(private val mContext: Context) : BasePresenter<MyFieldView>() {

    fun getAppointmentList(pageIndex: Int) {
        // The third argument is sent as an empty string, and a fresh millisecond timestamp goes
        // with every call; the subscription is built first and then registered with addSubscribe.
        val subscriber = mApi.getAppointmentList(
            "${mContext.getSharedPref().mortarUrl}api/appointment/getAppointmentList",
            pageIndex,
            "",
            System.currentTimeMillis()
        )
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<MyFieldData>(mView) {
                override fun onNext(data: MyFieldData) {
                    mView!!.appointmentListSuccess(data)
                }
            })
        addSubscribe(subscriber)
    }
}
