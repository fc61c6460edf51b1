/*
 * Binds each OrderServiceTypeData into a tile with its type name and icon.
 */
package com.qs.modelmain.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.syrira.shenhai.mvpbase.model.bean.OrderServiceTypeData
import com.syrira.shenhai.mvpbase.utils.GlideImageLoader

class OrderServiceTypeAdapter(data: List<OrderServiceTypeData>?) : BaseQuickAdapter<OrderServiceTypeData, BaseViewHolder>(R.layout.item_order_service_type, data) {
    override fun convert(viewHolder: BaseViewHolder, item: OrderServiceTypeData) {
        viewHolder.setText(R.id.tv_type_name, item.orderTypeName)
        // On every bind, orderTypeIcon is passed with the adapter's mContext to
        // GlideImageLoader.loadLocalImage, which targets the iv_type_img view.
        GlideImageLoader.loadLocalImage(mContext, item.orderTypeIcon, viewHolder.getView<ImageView>(R.id.iv_type_img))
    }

}
