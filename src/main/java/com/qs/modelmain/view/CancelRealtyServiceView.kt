/*
 * Extends BaseView with a single no-argument callback for a finished cancellation.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView

interface CancelRealtyServiceView:BaseView {
    fun cancelSuccess()
}
