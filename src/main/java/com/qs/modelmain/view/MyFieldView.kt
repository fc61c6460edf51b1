/*
 * Presenter callback that delivers this user's appointment list as MyFieldData.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.MyFieldData

interface MyFieldView : BaseView {

    fun appointmentListSuccess(data: MyFieldData)
}
