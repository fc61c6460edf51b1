/*
 * Presenter callback that delivers ManageVisitorSystemDetailData to this detail page.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.ManageVisitorSystemDetailData

interface ManageVisitorSystemDetailView : BaseView {

    fun loadSuccess(data: ManageVisitorSystemDetailData)
}
