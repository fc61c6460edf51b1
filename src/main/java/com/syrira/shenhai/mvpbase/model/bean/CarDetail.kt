package com.syrira.shenhai.mvpbase.model.bean

/**
 * Defaults give a no-argument constructor; end time here is a Long.
 */
data class CarDetail(
        var vehicleId: Long = 0,//vehicleId 车辆ID
        var vehicleNumber: String = "",//车牌号
        var vehicleEndTime: Long = 0,//vehicleEndTime 过期时间
        var vehicleCarParkName: String = "",//vehicleCarParkName 车停名称
        var vehicleSpaceType: String = "",//vehicleSpaceType 车位类型
        var isHere: Int = 0,//是否在停
        var carStatus: Int = 0//车辆状态
)
