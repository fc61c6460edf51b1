/*
 * Extends BaseView with callbacks for a random key, an endpoint after upload, face progress data,
 * and the outcome of a modification.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.QueryFaceProgressData
import com.syrira.shenhai.mvpbase.model.bean.UploadFaceGetRandomKeyData

interface FaceAckView:BaseView {

    fun getRandomKeySuccess(data: UploadFaceGetRandomKeyData, systemOssEndpoint: String)

    fun uploadOssSuccess(systemOssEndpoint:String)

    fun queryFaceProgressSuccess(data : QueryFaceProgressData)

    /**
     * Failure and success of the modification come through separate callbacks, neither with a
     * payload.
     */
    fun faceModifyFail()

    fun faceModifySuccess()
}
