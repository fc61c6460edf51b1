package com.syrira.shenhai.mvpbase.model.bean

/**
 * 我的预约列表的一页
 */
data class MyFieldData(
        val Pages: Int = 0,
        val pageIndex: Int = 0,
        val list: List<MyFieldBean> = emptyList()
)
