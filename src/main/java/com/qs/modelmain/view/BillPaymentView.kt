/*
 * Extends BaseView with five result callbacks, covering bill lists, bill detail, app payment data,
 * bill counts and payment records.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.BillAppPaymentData
import com.syrira.shenhai.mvpbase.model.bean.BillCountData
import com.syrira.shenhai.mvpbase.model.bean.BillDetailData
import com.syrira.shenhai.mvpbase.model.bean.BillListData
import com.syrira.shenhai.mvpbase.model.bean.BillPaymentRecordData

interface BillPaymentView:BaseView {

    /**
     * The bill and payment-record lists arrive as Kotlin Arrays rather than as the ArrayLists
     * other views here use.
     */
    fun getBillListSuccess(data : Array<BillListData>)

    fun getBillDetailSuccess(data : BillDetailData)

    fun getAppPaymentSuccess(data : BillAppPaymentData)

    fun getBillCountSuccess(data : BillCountData)

    fun getPaymentRecordListSuccess(data : Array<BillPaymentRecordData>)
}
