/*
 * Loads the bookable fields one page at a time and passes each page to
 * FieldSelectView.fieldListSuccess.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.view.FieldSelectView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.FieldData
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

/**
 * 可预约的场地，按页加载
 */
class FieldSelectPresenter(private val mContext: Context) : BasePresenter<FieldSelectView>() {

    fun getFieldList(pageIndex: Int) {
        // pageIndex comes from the caller. An empty string is always sent as the third argument,
        // and the current time in milliseconds as the last.
        val subscriber = mApi.getFieldList(
            "${mContext.getSharedPref().mortarUrl}api/field/getFieldList",
            pageIndex,
            "",
            System.currentTimeMillis()
        )
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<FieldData>(mView) {
                // Every page goes to this one callback. Unlike FieldExaminePresenter, the view has
                // to tell the first page from later ones itself.
                override fun onNext(data: FieldData) {
                    mView!!.fieldListSuccess(data)
                }
            })
        addSubscribe(subscriber)
    }
}
