/*
 * Presenter callback carrying the user's face record as MyFaceDetail.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.MyFaceDetail

interface FaceEntryView : BaseView {

    fun getMyFaceDetailSuccess(data: MyFaceDetail)
}
