/*
 * Policy list callbacks, with the first page and each later page delivered through separate
 * methods.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.BusinessData

interface BusinessView : BaseView {

    /** 第一页政策 */
    fun loadSuccess(data: BusinessData)

    /** 下一页政策 */
    fun getMoreListSuccess(data: BusinessData)
}
