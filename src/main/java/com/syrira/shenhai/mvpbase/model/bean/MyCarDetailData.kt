package com.syrira.shenhai.mvpbase.model.bean

/**
 * @Description      me模块车辆详情页面数据
 */
data class MyCarDetailData(
        var carDetail: CarDetail,
        var carPassList: List<CarPassList> = emptyList()
)
