/*
 * Presenter callback that delivers a company service detail to this page.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.CompanyServiceDetailData

interface CompanyServiceDetailView : BaseView {
    fun loadSuccess(data: CompanyServiceDetailData)
}
