/*
 * Extends BaseView with callbacks for visitor-system data, a user-role check, and a list of check
 * records.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.JudgeUserRoleData
import com.syrira.shenhai.mvpbase.model.bean.ManageVisitorCheckData
import com.syrira.shenhai.mvpbase.model.bean.ManageVisitorSystemData

interface ManageVisitorSystemView:BaseView {

    fun loadSuccess(data : ManageVisitorSystemData)

    fun judgeUserRoleSuccess(data: JudgeUserRoleData)

    fun loadCheckSuccess(data : List<ManageVisitorCheckData>)

    /**
     * The delete and pass results carry no payload, so the implementer learns only which of the
     * two actions finished.
     */
    fun deleteSuccess()

    fun passSuccess()
}
