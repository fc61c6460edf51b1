/*
 * Binds a mixed upload grid. An Int item is a drawable resource for the add tile. Any other item
 * is turned into a string and loaded as a local image path.
 */
package com.qs.modelmain.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.syrira.shenhai.mvpbase.utils.GlideImageLoader

/**
 * 待上传的图片格：Int 项为“添加图片”格的图片资源，其余为本地图片路径，带删除按钮（子 View 点击）
 */
class OrderHandleAddImgAdapter(data: List<Any>?) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_order_handle_add_img, data) {
    override fun convert(viewHolder: BaseViewHolder, item: Any) {
        val imageView = viewHolder.getView<ImageView>(R.id.iv_img)
        if (item is Int) {
            imageView.setImageResource(item)
            viewHolder.setGone(R.id.iv_delete, false)
        } else {
            GlideImageLoader.loadLocalImage(mContext, item.toString(), imageView)
            // Only path tiles show the delete icon and register it as a child click, so the add
            // tile can't be deleted.
            viewHolder.setGone(R.id.iv_delete, true)
                    .addOnClickListener(R.id.iv_delete)
        }
    }
}
