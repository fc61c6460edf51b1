/*
 * Extends BaseView with one callback that receives an untyped Any payload.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView

interface AddCarView : BaseView {

    fun addVisitorCarSuccess(data : Any)
}
