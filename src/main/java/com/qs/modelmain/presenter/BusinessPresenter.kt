/*
 * Pages through the startup policy list and reports the first page and later pages to different
 * BusinessView callbacks.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.view.BusinessView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.BusinessData
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

/**
 * 创业政策列表
 */
class BusinessPresenter(private val mContext: Context) : BasePresenter<BusinessView>() {

    /*
     * => 第一页
     */
    fun loadData(pageSize: Int) {
        // This always asks for page 1, so pages are numbered from 1 and getMoreList is meant for
        // pages 2 and up.
        addSubscribe(mApi.getBusinessList(1, pageSize)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<BusinessData>(mView) {
                    override fun onNext(t: BusinessData) {
                        mView!!.loadSuccess(t)
                    }
                }))
    }

    /*
     * => 第 pageIndex 页
     */
    fun getMoreList(pageIndex: Int, pageSize: Int) {
        addSubscribe(mApi.getBusinessList(pageIndex, pageSize)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<BusinessData>(mView) {
                    override fun onNext(t: BusinessData) {
                        // Later pages go to getMoreListSuccess instead of loadSuccess, so the view
                        // can treat them apart from the first page.
                        mView!!.getMoreListSuccess(t)
                    }
                }))
    }
}
