/*
 * Order list callbacks for OrderHandle1Data, with the first page and later pages through separate
 * methods.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.OrderHandle1Data

interface OrderHandle1View : BaseView {

    fun loadSuccess(data: OrderHandle1Data)

    fun loadMoreSuccess(data: OrderHandle1Data)
}
