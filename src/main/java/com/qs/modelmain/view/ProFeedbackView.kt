/*
 * Presenter callback that delivers the feedback list as ProFeedbackData.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.ProFeedbackData

interface ProFeedbackView : BaseView {

    fun getFeekbackListSuccess(data: ProFeedbackData)
}
