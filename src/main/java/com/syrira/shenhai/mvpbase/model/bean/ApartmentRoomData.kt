/*
 * Describes a room by id, code, building, floor, door and occupant name.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class ApartmentRoomData constructor(
    var houseResId: Int = 0,
    var houseResRoomCode: String = "",
    var buildingName: String = "",
    var buildingFloor: String = "",
    var floorName: String = "",
    var houseResDoorNumber: String = "",
    var apartmentContractEndTime: Long = 0,
    var enterPeopleName: String = ""
)
