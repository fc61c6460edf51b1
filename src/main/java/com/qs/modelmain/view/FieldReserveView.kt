/*
 * Callbacks for a reservation page: the loaded FieldAckData and add success.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.FieldAckData

interface FieldReserveView : BaseView {

    fun loadSuccess(data: FieldAckData)

    fun addSuccess()
}
