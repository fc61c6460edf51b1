/*
 * Binds one circle post row: author head and name, company, category tag, text, date, an optional
 * link card, a picture or video strip and the like checkbox. The link card, like box and share
 * icon are registered as child clicks, so their taps reach the item-child listener rather than the
 * row click. Parts with empty data are set to GONE.
 */
package com.qs.modelmain.ui.adapter

import android.view.View
import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.qs.modelmain.bean.Img
import com.qs.modelmain.ui.widget.ImgLayout
import com.qs.modelmain.util.DateUtils
import com.syrira.shenhai.mvpbase.model.bean.CircleListBean
import com.syrira.shenhai.mvpbase.utils.GlideImageLoader

/**
 * 园区圈的动态：发布人、内容、图片或视频、链接，点赞与分享（链接、点赞、分享为子 View 点击）
 */
class CircleAdapter(data: List<CircleListBean>?) : BaseQuickAdapter<CircleListBean, BaseViewHolder>(R.layout.item_circle, data) {
    override fun convert(viewHolder: BaseViewHolder, item: CircleListBean) {
        GlideImageLoader.loadHead(mContext, item.userHeadThumb, viewHolder.getView(R.id.iv_head))
        // setGone shows a view when its flag is true, so empty content or an empty link title
        // hides that part.
        viewHolder.setText(R.id.tv_name, item.userName)
                .setText(R.id.tv_company, item.interactionInfoCreateCompany)
                .setText(R.id.tv_type, "#${item.classifyName}#")
                .setText(R.id.tv_content, item.interactionInfoContent)
                .setText(R.id.tv_time, DateUtils.getYearMonthDay(item.interactionInfoCreateTime))
                .setGone(R.id.tv_content, item.interactionInfoContent != "")
                .setGone(R.id.ll_url, item.interactionInfoLinkTitle != "")
                .setText(R.id.tv_link, item.interactionInfoLinkTitle)
                .addOnClickListener(R.id.ll_url)
                .addOnClickListener(R.id.cb_dianz)
                .addOnClickListener(R.id.iv_share)
        if (item.interactionInfoLinkPic != "") {
            GlideImageLoader.loadImage(mContext, item.interactionInfoLinkPic, viewHolder.getView(R.id.iv_link))
        }

        // Pictures first; the video only when there are none
        val imgList = ArrayList<Img>()
        if (item.interactionInfoPic != "") {
            // "a.jpg,b.jpg" splits into two Img entries. Nothing is trimmed, so a space after a
            // comma stays in the URL.
            item.interactionInfoPic.split(",").forEach { imgList.add(Img(it)) }
        } else if (item.interactionInfoVideo != "") {
            imgList.add(Img(item.interactionInfoVideo, true))
        }
        val imgLayout = viewHolder.getView<ImgLayout>(R.id.img_layout)
        imgLayout.visibility = if (imgList.isEmpty()) View.GONE else View.VISIBLE
        imgLayout.setUrlList(imgList)

        val cbDianz = viewHolder.getView<CheckBox>(R.id.cb_dianz)
        // The box is checked only when userZan equals 1, and the count is shown in brackets, for
        // example (5).
        cbDianz.isChecked = item.userZan == 1
        cbDianz.text = "(${item.zanCount})"
    }
}
