/*
 * Alarm list callbacks, with the first page and later pages through separate methods.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.EmergencyData

interface SecurityView : BaseView {

    /** 第一页告警 */
    fun loadEmergencySuccess(data: EmergencyData)

    /** 下一页告警 */
    fun loadMoreSuccess(data: EmergencyData)
}
