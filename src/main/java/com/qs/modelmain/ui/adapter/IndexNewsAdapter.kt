/*
 * Binds a home news row. The cover address is loaded into iv_img through
 * GlideImageLoader.loadShapeImage and the publish title fills tv_title; no other field of
 * InformationPublish is shown.
 */
package com.qs.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.syrira.shenhai.mvpbase.model.bean.InformationPublish
import com.syrira.shenhai.mvpbase.utils.GlideImageLoader

/**
 * 首页资讯：封面与标题
 */
class IndexNewsAdapter(data: List<InformationPublish>?) : BaseQuickAdapter<InformationPublish, BaseViewHolder>(R.layout.item_index_news, data) {
    override fun convert(viewHolder: BaseViewHolder, item: InformationPublish) {
        GlideImageLoader.loadShapeImage(mContext, item.informationPublishCoverAddr, viewHolder.getView(R.id.iv_img))
        viewHolder.setText(R.id.tv_title, item.informationPublishTitle)
    }
}
