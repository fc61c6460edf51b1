/*
 * Holds one page of MyFieldBean items with paging counts, all defaulting to zero or empty.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class FieldExamineData(
    val Pages: Int = 0,
    val total: Int = 0,
    val pageIndex: Int = 0,
    val pageSize: Int = 0,
    val list: List<MyFieldBean> = emptyList()
)
