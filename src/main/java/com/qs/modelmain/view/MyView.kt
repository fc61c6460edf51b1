/*
 * Extends BaseView with callbacks for user info, logging out, and a finished cancellation.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.UseInfoBean

interface MyView:BaseView {

    fun loadSuccess(data : UseInfoBean)

    fun loginOut()

    fun cancelSuccess()
}
