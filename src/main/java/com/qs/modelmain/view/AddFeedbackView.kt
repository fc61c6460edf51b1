/*
 * Extends BaseView with callbacks that receive feedback label data, an endpoint string, or no
 * payload.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.AddFeedbackLabelData

interface AddFeedbackView:BaseView {

    fun getFeedbackTypesSuccess(data : AddFeedbackLabelData)

    fun uploadOssSuccess(systemOssEndpoint:String)

    fun addSuccess()
}
