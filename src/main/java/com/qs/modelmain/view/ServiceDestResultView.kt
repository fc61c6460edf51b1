/*
 * Single callback, finishOrderService, that the presenter calls when done.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView

interface ServiceDestResultView : BaseView {
    fun finishOrderService()
}
