/*
 * Extends BaseView, where one callback delivers a UserAuditBean and the other reports a rejection
 * with no payload.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.UserAuditBean

interface UserAuditDetailView:BaseView {

    fun getUserByIdSuccess(data: UserAuditBean)

    fun noPassMhUserSuccess()
}
