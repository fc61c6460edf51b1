/*
 * Extends BaseView, and OrderServiceData comes through load and load-more callbacks, plus one
 * payload-free check callback.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.OrderServiceData

interface PropertyServiceCenterView:BaseView {

    fun loadSuccess(data: OrderServiceData)

    fun loadMoreSuccess(data: OrderServiceData)

    fun checkIsCanSuccess()
}
