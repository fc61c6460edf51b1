/*
 * Extends BaseView with paired load and load-more callbacks for ServiceDestData, an order-type
 * callback, and one callback that takes Any.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.OrderTypeName
import com.syrira.shenhai.mvpbase.model.bean.ServiceDestData

interface ServiceDestView:BaseView {

    fun loadSuccess(data: ServiceDestData)

    fun loadMoreSuccess(data: ServiceDestData)

    fun getTypeSuccess(data: OrderTypeName)

    fun testWarnSuccess(data : Any)
}
