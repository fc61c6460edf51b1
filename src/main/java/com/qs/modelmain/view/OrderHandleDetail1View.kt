/*
 * Presenter callback that delivers OrderHandleDetail1Data to this detail page.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.OrderHandleDetail1Data

interface OrderHandleDetail1View : BaseView {

    fun loadSuccess(data: OrderHandleDetail1Data)
}
