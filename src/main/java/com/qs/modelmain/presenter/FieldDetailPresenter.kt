/*
 * Loads one field's detail from the mortar server and hands it to FieldDetailView.loadSuccess.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.view.FieldDetailView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.FieldDetailData
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

/**
 * 场地详情
 */
class FieldDetailPresenter(private val mContext: Context) : BasePresenter<FieldDetailView>() {

    fun loadData(fieldId: Int) {
        // The stored mortar URL is joined directly to the path. The current time in milliseconds
        // is the third argument, so repeated loads never send identical arguments. The subscriber
        // returned by subscribeWith is registered afterwards.
        val subscriber = mApi.getFieldDetail(
            "${mContext.getSharedPref().mortarUrl}api/field/getFieldDetail",
            fieldId,
            System.currentTimeMillis()
        )
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<FieldDetailData>(mView) {
                override fun onNext(data: FieldDetailData) {
                    mView!!.loadSuccess(data)
                }
            })
        addSubscribe(subscriber)
    }
}
