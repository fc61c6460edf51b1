/*
 * Extends BaseView with callbacks for reservation data, payment outcomes and a person's name.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.FieldReserveAckData
import com.syrira.shenhai.mvpbase.model.bean.FieldWxPayData

interface FieldReserveAckView:BaseView {

    fun loadSuccess(data : FieldReserveAckData)

    /**
     * This callback receives only a flag, so the implementer branches on isPay0 itself.
     */
    fun pay0Success(isPay0: Boolean)

    fun paySuccess(data: FieldWxPayData)

    fun setFaceInfo(facePersonName: String)

}
