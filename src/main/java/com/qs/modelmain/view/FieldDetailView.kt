/*
 * Presenter callback that delivers one field's detail to this page.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.FieldDetailData

interface FieldDetailView : BaseView {

    fun loadSuccess(data: FieldDetailData)
}
