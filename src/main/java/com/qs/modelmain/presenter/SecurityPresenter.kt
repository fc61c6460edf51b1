/*
 * Loads alarm records page by page from the mortar base URL. The first page is fixed at 8 records
 * and is reported through loadEmergencySuccess. Later pages use the caller's page and size and go
 * to loadMoreSuccess.
 */
package com.qs.modelmain.presenter

import android.content.Context
import com.qs.modelmain.view.SecurityView
import com.syrira.shenhai.mvpbase.base.BasePresenter
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.extension.sanitizeJson
import com.syrira.shenhai.mvpbase.model.bean.EmergencyData
import com.syrira.shenhai.mvpbase.model.http.CommonSubscriber

/**
 * 智慧安防：告警记录分页
 */
class SecurityPresenter(private val mContext: Context) : BasePresenter<SecurityView>() {

    /*
     * => 告警记录第一页，每页 8 条
     */
    fun loadEmergencyData() {
        addSubscribe(mApi.getEmergencyRecord("${mContext.getSharedPref().mortarUrl}api/warn/getWarnList", 1, 8)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<EmergencyData>(mView) {
                    override fun onNext(t: EmergencyData) {
                        mView!!.loadEmergencySuccess(t)
                    }
                }))
    }

    /*
     * => 告警记录第 pageIndex 页
     */
    fun loadMoreWarn(pageIndex: Int, pageSize: Int) {
        // pageSize comes from the caller, while the first page is fixed at 8, so the two match
        // only if the caller passes 8.
        addSubscribe(mApi.getEmergencyRecord("${mContext.getSharedPref().mortarUrl}api/warn/getWarnList", pageIndex, pageSize)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<EmergencyData>(mView) {
                    override fun onNext(t: EmergencyData) {
                        mView!!.loadMoreSuccess(t)
                    }
                }))
    }
}
