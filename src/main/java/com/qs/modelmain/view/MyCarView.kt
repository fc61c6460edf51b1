/*
 * Extends BaseView, and MyCarData comes through two callbacks, one for a fresh list and one for
 * more results, while car detail comes through a third.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.MyCarData
import com.syrira.shenhai.mvpbase.model.bean.MyCarDetailData

interface MyCarView:BaseView {

    fun myCarsListSuccess(data : MyCarData)

    fun myCarsMoreListSuccess(data : MyCarData)

    fun getCarDetailSuccess(data : MyCarDetailData)
}
