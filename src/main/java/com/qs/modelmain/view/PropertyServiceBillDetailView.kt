/*
 * Extends BaseView with a callback for bill detail and a payload-free callback after payment is
 * confirmed.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.PropertyServiceBillDetailData

interface PropertyServiceBillDetailView:BaseView {

    fun getBillDetailSuccess(data : PropertyServiceBillDetailData)

    fun sureForBillPaymentSuccess()
}
