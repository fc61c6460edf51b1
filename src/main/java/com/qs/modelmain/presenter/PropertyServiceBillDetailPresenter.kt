/*
 * Loads one bill by id and lets the customer confirm that it has been paid, both under the mortar
 * base URL from shared preferences. The bill detail goes to getBillDetailSuccess. The payment
 * confirmation ignores its response and only reports success.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.view.PropertyServiceBillDetailView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.PropertyServiceBillDetailData
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

class PropertyServiceBillDetailPresenter(private val mContext: Context) : BasePresenter<PropertyServiceBillDetailView>() {

    fun getBillDetail(id: Long) {
        // Unlike the paged list calls, this request sends no timestamp; errors are left to
        // CommonSubscriber.
        addSubscribe(mApi.getBillDetail("${mContext.getSharedPref().getMortarUrl()}api/billCharge/getBillDetail", id)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<PropertyServiceBillDetailData>(mView) {
                    override fun onNext(t: PropertyServiceBillDetailData) {
                        mView!!.getBillDetailSuccess(t)
                    }
                }))
    }

    /**
     * 客户确认收费单已支付
     */
    fun sureForBillPayment(id: Long) {
        // Uses the same id as getBillDetail; the response is typed as Any and dropped.
        addSubscribe(mApi.sureForBillPayment("${mContext.getSharedPref().getMortarUrl()}api/billCharge/sureForBillPayment", id)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(t: Any) {
                        mView!!.sureForBillPaymentSuccess()
                    }
                }))
    }
}
