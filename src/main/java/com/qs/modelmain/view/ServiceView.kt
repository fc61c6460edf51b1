/*
 * Extends BaseView with callbacks that deliver an ArrayList of ServiceData, user info, and data on
 * permission to handle orders.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.OrderHandlePermissionData
import com.syrira.shenhai.mvpbase.model.bean.ServiceData
import com.syrira.shenhai.mvpbase.model.bean.UseInfoBean

interface ServiceView:BaseView {

    fun loadSuccess(data : ArrayList<ServiceData>)

    fun getUseInfoSuccess(data : UseInfoBean)

    fun getOrderHandlePermissionSuccess(data: OrderHandlePermissionData)
}
