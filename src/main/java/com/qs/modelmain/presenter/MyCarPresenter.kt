/*
 * Loads the current user's vehicles page by page, and one vehicle's detail, and sends each result
 * to MyCarView. Both list entry points go through the private list helper, which fixes the page
 * size at 10. They differ only in the page number and in which view callback gets the data. The
 * company base URL is read from shared preferences on every call, so a changed value takes effect
 * on the next request.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.view.MyCarView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.MyCarData
import com.syrira.shenhai.mvpbase.model.bean.MyCarDetailData
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

/**
 * 我的车辆：分页列表（每页 10 辆）与车辆详情
 */
class MyCarPresenter(private val mContext: Context) : BasePresenter<MyCarView>() {

    /**
     * The stored company URL is joined straight to the path, so it must already end with a slash;
     * page size is fixed at 10 for every page.
     */
    private fun list(pageIndex: Int) =
            mApi.getMyCarList("${mContext.getSharedPref().getCompanyUrl()}mhapi/vehicle/getMyCarList", pageIndex, 10)
                    .sanitizeJson()

    fun myCarsList() {
        // Always asks for page 1 and reports through myCarsListSuccess, so the view can tell a
        // fresh list from an appended page.
        addSubscribe(list(1).subscribeWith(object : CommonSubscriber<MyCarData>(mView) {
            override fun onNext(t: MyCarData) {
                mView!!.myCarsListSuccess(t)
            }
        }))
    }

    fun myCarsMoreList(pageIndex: Int) {
        addSubscribe(list(pageIndex).subscribeWith(object : CommonSubscriber<MyCarData>(mView) {
            override fun onNext(t: MyCarData) {
                mView!!.myCarsMoreListSuccess(t)
            }
        }))
    }

    fun getCarDetail(vehicleId: Long) {
        addSubscribe(mApi.getCarDetail("${mContext.getSharedPref().getCompanyUrl()}mhapi/vehicle/getCarDetail", vehicleId)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<MyCarDetailData>(mView) {
                    override fun onNext(t: MyCarDetailData) {
                        mView!!.getCarDetailSuccess(t)
                    }
                }))
    }
}
