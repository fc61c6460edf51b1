/*
 * Holds one vehicle entry with its expiry time as a String; every field has a default.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class CarList(
        var vehicleId: Long = 0,//车辆ID
        var vehicleNumber: String = "",//车牌号
        var vehicleEndTime: String = "",//过期时间
        var vehicleCarParkName: String = "",//车停名称
        var status: Int = 0//状态
)
