/*
 * Callbacks for assigning an order: the department people to choose from, and assignment success.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.DepartmentPersonData

interface OrderAssignView : BaseView {

    fun loadSuccess(data: MutableList<DepartmentPersonData>)

    fun addDistributeOrderSuccess()
}
