/*
 * Order list callbacks for OrderHandle0Data, with the first page and later pages through separate
 * methods.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.OrderHandle0Data

interface OrderHandle0View : BaseView {

    fun loadSuccess(data: OrderHandle0Data)

    fun loadMoreSuccess(data: OrderHandle0Data)
}
