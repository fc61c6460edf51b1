/*
 * Extends BaseView with a single payload-free callback for a finished approval.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView

interface UserAuditPassView:BaseView {

    fun passMhUserSuccess()
}
