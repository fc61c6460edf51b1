/*
 * Loads pending bookings one page at a time, always filtered to state 1. It routes each page to
 * the first-page or more-pages callback.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.view.FieldExamineView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.FieldExamineData
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

/**
 * 待审批的预约（state 1），按页加载：第一页交给 appointmentListSuccess，之后的页交给 moreAppointmentListSuccess
 */
class FieldExaminePresenter(private val mContext: Context) : BasePresenter<FieldExamineView>() {

    fun appointmentList(pageIndex: Int) {
        // The third argument, 1, is the state filter and is fixed. pageIndex comes from the caller
        // and is sent unchanged.
        val subscriber = mApi.appointmentList(
            "${mContext.getSharedPref().mortarUrl}api/appointment/appointmentList",
            pageIndex,
            1
        )
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<FieldExamineData>(mView) {
                override fun onNext(data: FieldExamineData) {
                    // pageIndex is captured from this call, so each response is routed by the page
                    // it asked for, whatever order responses arrive in. A value of 1 goes to
                    // appointmentListSuccess; any other value, such as 2 or 0, goes to
                    // moreAppointmentListSuccess.
                    if (pageIndex == 1) {
                        mView!!.appointmentListSuccess(data)
                    } else {
                        mView!!.moreAppointmentListSuccess(data)
                    }
                }
            })
        addSubscribe(subscriber)
    }
}
