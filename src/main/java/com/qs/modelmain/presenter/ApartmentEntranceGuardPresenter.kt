/*
 * Requests a user house list and the entrance-guard detail for one door, each through mApi with a
 * URL built from the stored mortarUrl, and delivers the results to ApartmentEntranceGuardView
 * callbacks. Only the detail request shows a loading indicator, and it dismisses it on both
 * completion and error.
 */
package com.qs.modelmain.presenter

import android.content.Context

import com.qs.modelmain.view.ApartmentEntranceGuardView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.ApartmentEntranceGuardCode
import com.syrira.shenhai.mvpbase.model.bean.ApartmentRoomData
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

import java.util.ArrayList

/**
 * 公寓门禁
 */
class ApartmentEntranceGuardPresenter(private val mContext: Context) :
    BasePresenter<ApartmentEntranceGuardView>() {

    /**
     * 获取用户房间列表
     */
    fun getUserHouseList() {
        // No parameters or timestamp are sent; the request is the URL alone, and no loading
        // indicator is shown.
        val subscriber = mApi.getUserHouseList(
            "${mContext.getSharedPref().mortarUrl}api/apartmentEntranceGuard/getUserHouseList"
        )
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<ArrayList<ApartmentRoomData>>(mView) {
                override fun onNext(data: ArrayList<ApartmentRoomData>) {
                    mView!!.getUserHouseListSuccess(data)
                }
            })

        addSubscribe(subscriber)
    }

    /**
     * 获取门禁详情
     */
    fun getGuardDetail(doorId: String, endTime: String) {
        // The indicator is shown before the request and dismissed in onComplete, which runs after
        // onNext has handed the data to the view, or in onError.
        showLoading(mContext)
        val subscriber = mApi.getGuardDetail(
            "${mContext.getSharedPref().mortarUrl}api/apartmentEntranceGuard/getGuardDetail",
            doorId,
            endTime
        )
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<ApartmentEntranceGuardCode>(mView) {
                override fun onNext(data: ApartmentEntranceGuardCode) {
                    // endTime is passed back with the result, so the view receives the value this
                    // particular request used.
                    mView!!.getGuardDetailSuccess(data, endTime)
                }

                override fun onComplete() {
                    dismissLoading()
                }

                override fun onError(t: Throwable) {
                    // The base error handling runs first and the indicator is dismissed after it,
                    // so a failed request does not leave the indicator showing.
                    super.onError(t)
                    dismissLoading()
                }
            })

        addSubscribe(subscriber)
    }
}
