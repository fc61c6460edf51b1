package com.syrira.shenhai.mvpbase.model.bean

/**
 * facePersonName is checked with `is String`, so it may hold anything or nothing.
 */
data class FieldReserveAckData(
        val fieldImageList: List<String> = emptyList(),
        val fieldName: String = "",
        val fieldAddress: String = "",
        val fieldCapacity: Int = 0,
        val fieldTypeName: String = "",
        val facePersonName: Any? = null,
        val fieldFaceId: Int = 0,
        val totalFee: Double = 0.0
)
