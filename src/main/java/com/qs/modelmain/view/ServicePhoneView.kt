/*
 * Extends BaseView, where the service phone list and the contact phone list each have a load
 * callback and a load-more callback.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.ContactPark
import com.syrira.shenhai.mvpbase.model.bean.ContactPhoneData
import com.syrira.shenhai.mvpbase.model.bean.ServicePhoneData

interface ServicePhoneView:BaseView {

    fun loadServeSuccess(data: ServicePhoneData)

    fun loadServeMoreSuccess(data: ServicePhoneData)

    fun loadContactSuccess(data: ContactPhoneData)

    fun loadContactMoreSuccess(data: ContactPhoneData)

    /**
     * The contact id comes in beside the ContactPark data rather than inside it, and the commit
     * result is untyped Any.
     */
    fun goContactInformationOrderSuccess(data: ContactPark, contactInformationId: Int)

    fun commitInformationOrderSuccess(data : Any)
}
