/*
 * A circle post with its like and message counts, the user's like flag and likers.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class CircleDetailData(
        val interactionInfo: CircleListBean = CircleListBean(),
        val zanCount: Int = 0,
        val msgCount: Int = 0,
        val userZan: Int = 0,
        val zanList: List<ZanBean> = emptyList()
)
