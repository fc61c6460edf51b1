/*
 * One comment: its text, its owner's id and name, and the last message id.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class CommentBean(
        val interOwnerUserName: String = "",
        val interLastMsgId: Long = 0,
        val interOwnerUserId: Long = 0,
        val interContent: String = ""
)
