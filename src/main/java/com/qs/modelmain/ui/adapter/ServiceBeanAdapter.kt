/*
 * Binds one service entry per cell: GlideImageLoader loads the icon from serviceIcon into iv_icon,
 * and the name is shown in tv_name. Each cell is filled only from its own ServiceBean.
 */
package com.qs.modelmain.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.syrira.shenhai.mvpbase.model.bean.ServiceBean
import com.syrira.shenhai.mvpbase.utils.GlideImageLoader

class ServiceBeanAdapter(data: List<ServiceBean>?) : BaseQuickAdapter<ServiceBean, BaseViewHolder>(R.layout.item_service_bean, data) {
    override fun convert(viewHolder: BaseViewHolder, item: ServiceBean) {
        val iconUrl = item.serviceIcon
        val image = viewHolder.getView<ImageView>(R.id.iv_icon)
        GlideImageLoader.loadImage(mContext, iconUrl, image)
        viewHolder.setText(R.id.tv_name, item.serviceName)
    }
}
