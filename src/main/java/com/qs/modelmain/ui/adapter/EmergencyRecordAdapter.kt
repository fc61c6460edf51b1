/*
 * Binds an alarm record. The capture image is loaded into iv_img through
 * GlideImageLoader.loadShapeImage, and the warning text and time are shown as given, with no date
 * formatting.
 */
package com.qs.modelmain.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.syrira.shenhai.mvpbase.model.bean.PartList
import com.syrira.shenhai.mvpbase.utils.GlideImageLoader

/**
 * 告警记录：抓拍图、告警内容与时间
 */
class EmergencyRecordAdapter(data: List<PartList>?) : BaseQuickAdapter<PartList, BaseViewHolder>(R.layout.item_emergency_record, data) {
    override fun convert(viewHolder: BaseViewHolder, item: PartList) {
        GlideImageLoader.loadShapeImage(mContext, item.imageUrl, viewHolder.getView<ImageView>(R.id.iv_img))
        viewHolder.setText(R.id.tv_content, item.warnContent)
                .setText(R.id.tv_time, item.warnTime)
    }
}
