package com.syrira.shenhai.mvpbase.model.bean

/**
 * 园区大脑：园区的概况数字
 */
data class ParkBrainData(
        val companyCount: Int = 0,
        val personCount: Int = 0,
        val visitorCount: Int = 0,
        val carCount: Int = 0
)
