/*
 * Extends BaseView with callbacks for the user's room list and for a guard code.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.ApartmentEntranceGuardCode
import com.syrira.shenhai.mvpbase.model.bean.ApartmentRoomData

interface ApartmentEntranceGuardView:BaseView {

    fun getUserHouseListSuccess(data : ArrayList<ApartmentRoomData>)

    /**
     * The code and its endTime arrive together, and endTime is a plain String whose format the
     * caller sets.
     */
    fun getGuardDetailSuccess(data: ApartmentEntranceGuardCode,endTime:String)
}
