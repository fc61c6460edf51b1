/*
 * Wraps five bill requests (counts, list, payment records, one bill's detail and an app payment).
 * Each is built by appending an endpoint name to a caller-supplied base URL, cleaned with
 * sanitizeJson and delivered to a matching BillPaymentView callback. No URL is read from shared
 * preferences here, and no call shows a loading indicator or adds a timestamp.
 */
package com.qs.modelmain.presenter

import android.content.Context

import com.qs.modelmain.view.BillPaymentView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.BillAppPaymentData
import com.syrira.shenhai.mvpbase.model.bean.BillCountData
import com.syrira.shenhai.mvpbase.model.bean.BillDetailData
import com.syrira.shenhai.mvpbase.model.bean.BillListData
import com.syrira.shenhai.mvpbase.model.bean.BillPaymentRecordData
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

class BillPaymentPresenter(private val mContext: Context) : BasePresenter<BillPaymentView>() {

    fun billCount(url: String) {
        val subscriber = mApi.billCount("${url}billCount")
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<BillCountData>(mView) {
                override fun onNext(data: BillCountData) {
                    mView!!.getBillCountSuccess(data)
                }
            })

        addSubscribe(subscriber)
    }

    fun billList(url: String) {
        val subscriber = mApi.billList("${url}billList")
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<Array<BillListData>>(mView) {
                // The list arrives as an Array, not a List, and is passed to the view unchanged.
                override fun onNext(data: Array<BillListData>) {
                    mView!!.getBillListSuccess(data)
                }
            })

        addSubscribe(subscriber)
    }

    fun paymentRecord(url: String) {
        val subscriber = mApi.paymentRecord("${url}paymentRecord")
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<Array<BillPaymentRecordData>>(mView) {
                override fun onNext(data: Array<BillPaymentRecordData>) {
                    mView!!.getPaymentRecordListSuccess(data)
                }
            })

        addSubscribe(subscriber)
    }

    fun billDetail(billId: Long, url: String) {
        // Only this request and appPayment send a bill id along with the URL.
        val subscriber = mApi.billDetail("${url}billDetail", billId)
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<BillDetailData>(mView) {
                override fun onNext(data: BillDetailData) {
                    mView!!.getBillDetailSuccess(data)
                }
            })

        addSubscribe(subscriber)
    }

    fun appPayment(billId: Long, price: Double, type: String, url: String) {
        // billId, price and type are forwarded in that order; the price is a Double passed on as
        // given, with no rounding here.
        val subscriber = mApi.appPayment("${url}appPayment", billId, price, type)
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<BillAppPaymentData>(mView) {
                override fun onNext(data: BillAppPaymentData) {
                    mView!!.getAppPaymentSuccess(data)
                }
            })

        addSubscribe(subscriber)
    }

}
