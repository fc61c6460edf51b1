/*
 * Lists each ApartmentRoomData as a single text line in a popup.
 */
package com.qs.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.syrira.shenhai.mvpbase.model.bean.ApartmentRoomData

class PopupWindowApartmentEntranceGuardChangeRoomAdapter(data: List<ApartmentRoomData>?): BaseQuickAdapter<ApartmentRoomData, BaseViewHolder>(R.layout.item_popupwindow_apartment_change_room,data) {
    override fun convert(viewHolder: BaseViewHolder, item: ApartmentRoomData) {
        // The label joins building, floor and room code with hyphens. For example, "A", "3" and
        // "301" give "A-3-301". A null field prints as "null".
        viewHolder.setText(R.id.tvRoomName,"${item.buildingName}-${item.floorName}-${item.houseResRoomCode}")
    }
}
