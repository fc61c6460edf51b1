/*
 * Extends BaseView, and UserAuditData arrives through a first-load callback and a separate
 * load-more callback.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.UserAuditData

interface UserAuditView:BaseView {

    fun mhUserListServerSuccess(data: UserAuditData)

    fun moreMhUserListServerSuccess(data:UserAuditData)
}
