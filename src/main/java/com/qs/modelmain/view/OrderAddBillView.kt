/*
 * Extends BaseView with one callback that carries an ArrayList of OrderAddBillData and one
 * payload-free callback after sending.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.OrderAddBillData

interface OrderAddBillView:BaseView {

    fun addBillChargeEmployeeSuccess(data : ArrayList<OrderAddBillData>)

    fun sendBillCustomerEmployeeSuccess()
}
