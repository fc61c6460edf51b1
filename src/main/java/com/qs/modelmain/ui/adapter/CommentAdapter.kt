/*
 * Binds a comment row from a CommentBean: the commenter's user name goes in tv_name and the
 * comment text in tv_content, with no formatting.
 */
package com.qs.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.syrira.shenhai.mvpbase.model.bean.CommentBean

/**
 * 动态的评论：评论人与内容
 */
class CommentAdapter(data: List<CommentBean>?) : BaseQuickAdapter<CommentBean, BaseViewHolder>(R.layout.item_comment, data) {
    override fun convert(viewHolder: BaseViewHolder, item: CommentBean) {
        viewHolder.setText(R.id.tv_name, item.interOwnerUserName)
                .setText(R.id.tv_content, item.interContent)
    }
}
