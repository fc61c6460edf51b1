/*
 * Callbacks for a record detail page: the loaded detail and the delete result.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.AssessRecordDetailData

interface AssessDetailView : BaseView {

    fun getRecordDetailSuccess(data: AssessRecordDetailData)

    fun deleteRecordSuccess(data: Any)
}
