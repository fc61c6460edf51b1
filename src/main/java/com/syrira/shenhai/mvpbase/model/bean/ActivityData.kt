package com.syrira.shenhai.mvpbase.model.bean

/**
 * One page of the park's activities.
 */
data class ActivityData(
        val pages: Int = 0,
        val partList: List<ActivityBean> = emptyList()
)
