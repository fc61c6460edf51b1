/*
 * One page of circle posts, with the total page count.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class CircleListData(
        val pages: Int = 0,
        val partList: List<CircleListBean> = emptyList()
)
