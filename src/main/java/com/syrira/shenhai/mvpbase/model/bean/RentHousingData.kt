package com.syrira.shenhai.mvpbase.model.bean

/**
 * Every field is mutable with a default, so a blank instance can be filled later.
 */
data class RentHousingData(
    //房屋id
    var houseResId: Int = 0,
    //楼栋id
    var buildProId: Int = 0,
    //楼栋单元id
    var floorId: Int = 0,
    //楼栋单元名称
    var floorName: String = "",
    //楼栋单元号
    var floorNumber: Int = 0,
    //楼栋号
    var buildName: String = "",
    //楼栋名称
    var buildProName: String = "",
    //房间号
    var houseResRoomCode: String = "",
)
