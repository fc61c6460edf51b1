/*
 * Extends BaseView with one callback that delivers an ArrayList of PropertyServiceBillData.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.PropertyServiceBillData

interface PropertyServiceBillView:BaseView {

    fun getBillChargeListSuccess(data : ArrayList<PropertyServiceBillData>)
}
