package com.syrira.shenhai.mvpbase.model.bean

/**
 * 可预约场地列表的一页
 */
data class FieldData(
        val Pages: Int = 0,
        val pageIndex: Int = 0,
        val list: List<FieldBean> = emptyList()
)
