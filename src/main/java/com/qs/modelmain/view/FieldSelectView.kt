/*
 * Presenter callback that delivers the field list as FieldData.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.FieldData

interface FieldSelectView : BaseView {

    fun fieldListSuccess(data: FieldData)
}
