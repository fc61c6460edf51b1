/*
 * Extends BaseView with one callback that delivers ParkBrainData.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.ParkBrainData

interface ParkBrainView:BaseView {

    fun loadSuccess(data : ParkBrainData)
}
