/*
 * Extends BaseView with one callback that delivers IndexData to its implementer.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.IndexData

interface IndexView:BaseView {

    fun loadSuccess(data : IndexData)
}
