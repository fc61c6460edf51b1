/*
 * Presenter callback that hands this page its loaded ActivityData.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.ActivityData

interface ActivityAllView : BaseView {

    fun getActivityListSuccess(data: ActivityData)
}
