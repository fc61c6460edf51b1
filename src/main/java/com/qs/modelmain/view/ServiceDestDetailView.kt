/*
 * Callbacks that deliver a service detail and report a successful edit.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.ServiceDestDetailData

interface ServiceDestDetailView : BaseView {
    fun loadSuccess(data: ServiceDestDetailData)

    fun editSuccess()
}
