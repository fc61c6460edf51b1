package com.syrira.shenhai.mvpbase.model.bean

/**
 * 可预约的场地。fieldFeeConfigInfo 是计费配置的 JSON（halfDay、halfDayPrice、allDay、allDayPrice、
 * haveFee、eveningFee、restDayFee），与预约页读取的相同。
 */
data class FieldBean(
        val fieldId: Int = 0,
        val fieldName: String = "",
        val fieldTypeName: String = "",
        val fieldAddress: String = "",
        val fieldCapacity: Int = 0,
        val fieldImg: String = "",
        val fieldFee: Float = 0f,
        val fieldFeeType: Int = 0,
        val fieldFeeUnit: Int = 0,
        val fieldFeeConfigInfo: String = ""
)
