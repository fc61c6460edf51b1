/*
 * Detail of a bookable field: images, type, name, address, capacity and description text.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class FieldDetailData(
        val fieldImageList: List<String> = emptyList(),
        val fieldTypeName: String = "",
        val fieldName: String = "",
        val fieldAddress: String = "",
        val fieldCapacity: Int = 0,
        val fieldDetail: String = ""
)
