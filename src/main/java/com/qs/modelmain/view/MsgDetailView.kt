/*
 * Callbacks that report message load and delete success, with no data.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView

interface MsgDetailView : BaseView {

    fun loadSuccess()

    fun deleteSuccess()
}
