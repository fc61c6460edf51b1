/*
 * Extends BaseView with one callback that delivers an ArrayList of VisitorCompany entries.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.VisitorCompany

interface VisitorCompanyChooseView:BaseView {

    fun getListSuccess(data:ArrayList<VisitorCompany>)
}
