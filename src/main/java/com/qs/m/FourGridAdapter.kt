/*
 * BaseQuickAdapter inflates item_security_video for each FourLayoutBean and calls convert once per
 * cell. Which view shows, and whether playback starts, depends only on whether pathUrl is empty.
 */
package com.qs.m

import android.net.Uri
import android.widget.VideoView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.syrira.shenhai.mvpbase.model.bean.FourLayoutBean

/**
 * 四画面监控：有地址的格播放该路视频，没有的显示“选择监控”
 */
class FourGridAdapter(data: List<FourLayoutBean>?) : BaseQuickAdapter<FourLayoutBean, BaseViewHolder>(R.layout.item_security_video, data) {
    override fun convert(viewHolder: BaseViewHolder, item: FourLayoutBean) {
        val video = viewHolder.getView<VideoView>(R.id.vv_video)
        // setGone shows a view when its flag is true, so tv_choose appears for an empty pathUrl
        // and vv_video appears otherwise.
        viewHolder.setGone(R.id.tv_choose, item.pathUrl == "")
                .setGone(R.id.vv_video, item.pathUrl != "")
        if (item.pathUrl != "") {
            video.setVideoURI(Uri.parse(item.pathUrl))
            video.start()
        }
    }
}
