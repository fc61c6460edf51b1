/*
 * Holds one vehicle entry or exit record; every field has a default.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class CarPassList(
        var cpPassImgUrl: String = "",//进出图片
        var cpPassTime: Long = 0,//进出时间
        var cpPassGate: String = "",//进出门
        var cpPassType: Int = 0//车辆类型
)
