/*
 * Binds a home entrance cell. Its icon URL is loaded into iv_icon through
 * GlideImageLoader.loadImage and its name fills tv_name; taps are handled by the hosting screen's
 * listeners.
 */
package com.qs.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.syrira.shenhai.mvpbase.model.bean.AppEntrance
import com.syrira.shenhai.mvpbase.utils.GlideImageLoader

/**
 * 首页入口：图标与名称
 */
class IndexTabAdapter(data: List<AppEntrance>?) : BaseQuickAdapter<AppEntrance, BaseViewHolder>(R.layout.item_index_tab, data) {
    override fun convert(viewHolder: BaseViewHolder, item: AppEntrance) {
        GlideImageLoader.loadImage(mContext, item.appEntranIcon, viewHolder.getView(R.id.iv_icon))
        viewHolder.setText(R.id.tv_name, item.appEntranName)
    }
}
