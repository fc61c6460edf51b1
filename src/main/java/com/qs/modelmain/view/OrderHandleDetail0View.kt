/*
 * Extends BaseView, and detail arrives as OrderHandleDetail0Data while order confirmation reports
 * only a bare Int.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.OrderHandleDetail0Data

interface OrderHandleDetail0View:BaseView {

    fun loadSuccess(data : OrderHandleDetail0Data)

    fun confirmOrderSuccess(data: Int)

}
