/*
 * Callbacks that give department names and report that the order department was added.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.DepartmentNameData

interface ServiceDestDepartmentView : BaseView {
    fun getNamesSuccess(data: DepartmentNameData)

    fun addOrderDepartmentSuccess()
}
