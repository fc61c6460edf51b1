/*
 * Loads each image address into its grid cell through GlideImageLoader.loadImage, and registers no
 * child clicks.
 */
package com.qs.modelmain.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.syrira.shenhai.mvpbase.utils.GlideImageLoader

/**
 * 只读的图片格：每项为一张图片的地址
 */
class OrderHandleImgAdapter(data: List<String>?) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_order_handle_img, data) {
    override fun convert(viewHolder: BaseViewHolder, item: String) {
        GlideImageLoader.loadImage(mContext, item, viewHolder.getView<ImageView>(R.id.iv_img))
    }
}
