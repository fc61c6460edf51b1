/*
 * Presenter callback that delivers AssessDailyRecordData to this list page.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.AssessDailyRecordData

interface AssessDailyRecordView : BaseView {

    fun getRecordListSuccess(data: AssessDailyRecordData)
}
