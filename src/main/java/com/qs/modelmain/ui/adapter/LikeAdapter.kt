/*
 * Binds one liker per cell, loading only the user's head thumbnail into iv_head through
 * GlideImageLoader.loadHead; no name or count is shown here.
 */
package com.qs.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.syrira.shenhai.mvpbase.model.bean.ZanBean
import com.syrira.shenhai.mvpbase.utils.GlideImageLoader

/**
 * 点赞人的头像
 */
class LikeAdapter(data: List<ZanBean>?) : BaseQuickAdapter<ZanBean, BaseViewHolder>(R.layout.item_like, data) {
    override fun convert(viewHolder: BaseViewHolder, item: ZanBean) {
        GlideImageLoader.loadHead(mContext, item.zanUserHeadThumb, viewHolder.getView(R.id.iv_head))
    }
}
