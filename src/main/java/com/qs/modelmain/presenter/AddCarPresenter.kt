/*
 * Registers a visitor's car number with the server and reports the raw response to AddCarView.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.view.AddCarView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

class AddCarPresenter(private val mContext: Context) : BasePresenter<AddCarView>() {

    /**
     * 添加访客车辆
     */
    fun addVisitorCar(carNumber: String) {
        // The url is built from mortarUrl plus the api path, and each call also sends the current
        // time in milliseconds.
        val subscriber = mApi.addVisitorCar(
            "${mContext.getSharedPref().mortarUrl}api/visitorRegister/addVisitorCar",
            carNumber,
            System.currentTimeMillis()
        )
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<Any>(mView) {
                override fun onNext(data: Any) {
                    // The response is passed through untyped, as Any.
                    mView!!.addVisitorCarSuccess(data)
                }
            })
        addSubscribe(subscriber)
    }
}
