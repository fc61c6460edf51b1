/*
 * Callbacks that give this page company position data and report a successful add.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.VisitorCompanyPositionData

interface AddVisitorReviewView : BaseView {

    fun loadCompanyPositionSuccess(data: VisitorCompanyPositionData)

    fun addSuccess()
}
