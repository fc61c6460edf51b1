/*
 * Callbacks for a visitor check detail page: the loaded detail and pass success.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.ManageVisitorCheckDetailData

interface ManageVisitorCheckDetailView : BaseView {

    fun loadSuccess(data: ManageVisitorCheckDetailData)

    fun passSuccess()
}
