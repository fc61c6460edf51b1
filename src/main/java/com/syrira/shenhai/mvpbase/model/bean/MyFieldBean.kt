/*
 * Plain data holder describing a field and a booking of it, with fee, times, state and a list of
 * selected hour intervals.
 */
package com.syrira.shenhai.mvpbase.model.bean

/**
 * Every property has a default: zeros, empty strings and an empty interval list.
 */
data class MyFieldBean(
    val id: Int = 0,
    val fieldName: String = "",
    val address: String = "",
    val capacity: Int = 0,
    val fieldFee: Float = 0f,
    val appName: String = "",
    val currentDate: String = "",
    val appMobile: String = "",
    val appCreatedTime: Long = 0,
    val companyName: String = "",
    val appStartTime: Long = 0,
    val appEndTime: Long = 0,
    val appTotalPrice: Float = 0f,
    val appState: Int = 0,
    val fieldType: Int = 0,
    val fieldId: Long = 0L,
    val fieldImg: String = "",
    val appHourIntervalVOList: List<FieldSelectItem> = emptyList()
) {
}
