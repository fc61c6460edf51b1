/*
 * Extends BaseView with one callback that receives FieldExamineDetailData and one payload-free
 * callback after an update.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.FieldExamineDetailData

interface FieldExamineDetailView:BaseView {

    fun appointmentDetailSuccess(data : FieldExamineDetailData)

    fun updateAppointmentSuccess()
}
