package com.syrira.shenhai.mvpbase.model.bean

/**
 * 我的车辆，一页
 */
data class MyCarData(
        val totalPage: Int = 0,
        val list1: List<CarList> = listOf()
)
