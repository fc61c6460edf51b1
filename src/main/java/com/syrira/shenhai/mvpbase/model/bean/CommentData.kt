/*
 * One page of comments, with the total page count.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class CommentData(
        val pages: Int = 0,
        val partList: List<CommentBean> = emptyList()
)
