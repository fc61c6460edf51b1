/*
 * Callbacks for one circle post: the post, the first and later comment loads, the dianz result as
 * a ZanBean, and the posted comment as a CommentBean.
 */
package com.qs.modelmain.view

import com.syrira.shenhai.mvpbase.base.BaseView
import com.syrira.shenhai.mvpbase.model.bean.CircleDetailData
import com.syrira.shenhai.mvpbase.model.bean.CommentBean
import com.syrira.shenhai.mvpbase.model.bean.CommentData
import com.syrira.shenhai.mvpbase.model.bean.ZanBean

interface CircleDetailView : BaseView {

    fun loadSuccess(data: CircleDetailData)

    fun getCommentSuccess(data: CommentData)

    fun getMoreCommentSuccess(data: CommentData)

    fun dianzSuccess(data: ZanBean)

    fun commentSuccess(data: CommentBean)
}
