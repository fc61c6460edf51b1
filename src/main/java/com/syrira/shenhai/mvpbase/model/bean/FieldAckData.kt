/*
 * Holds a field's appointment time slots, fee settings, images and details; every property has a
 * default of zero, empty text or an empty list, except fieldIsSelected, which defaults to 1.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class FieldAckData(
    val appointmentTimeList: List<TimePeriodItem> = emptyList(),
    val appointmentType: Int = 0,
    val fieldName: String = "",
    val fieldCapacity: Int = 0,
    val fieldAddress: String = "",
    val fieldImageList: List<String> = emptyList(),
    val fieldFee: Float = 0.0F,
    val fieldFeeType: Int = 0,
    val fieldDetail: String = "",
    val fieldFeeConfigInfo: String = "",
    val fieldIsSelected: Int = 1,
    val fieldTypeName: String = "",
    val fieldFeeUnit: Int = 0
)
