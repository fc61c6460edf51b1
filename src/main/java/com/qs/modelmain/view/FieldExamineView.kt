/*
 * Extends BaseView, and both callbacks carry FieldExamineData, so only the callback that fires
 * separates a fresh list from further results.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.FieldExamineData

interface FieldExamineView:BaseView {

    fun appointmentListSuccess(data : FieldExamineData)

    fun moreAppointmentListSuccess(data : FieldExamineData)
}
