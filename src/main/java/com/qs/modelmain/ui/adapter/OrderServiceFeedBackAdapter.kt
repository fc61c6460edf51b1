/*
 * Binds each OsdResolvePersonData into a feedback row. The row shows the handler's name, the
 * finish date, the feedback text and an image grid. The grid appears only when opImgUsrl holds
 * text.
 */
package com.qs.modelmain.ui.adapter

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.qs.modelmain.util.DateUtils
import com.syrira.shenhai.mvpbase.model.bean.OsdResolvePersonData

class OrderServiceFeedBackAdapter(data: List<OsdResolvePersonData>?) : BaseQuickAdapter<OsdResolvePersonData,BaseViewHolder>(R.layout.item_order_service_feedback,data) {
    override fun convert(helper: BaseViewHolder, item: OsdResolvePersonData) {
        helper.setText(R.id.tvName,item.opDealUserName)
                .setText(R.id.tvTime,DateUtils.getDetailDay(item.opFinishTime) + " 提交")
                .setText(R.id.tvContent,item.opFeedback)
        val ivContentRv = helper.getView<RecyclerView>(R.id.ivContentRlv)
        // Both the empty check and the null check must pass before the grid is shown. The
        // comma-separated string is split into one entry per image and laid out three columns
        // wide. The else branch hides the grid again for recycled rows.
        if (item.opImgUsrl!=""&&item.opImgUsrl!=null){
            ivContentRv.visibility= View.VISIBLE
            val layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
            val imgList = item.opImgUsrl.split(",")
            val adapter = OrderHandleImgAdapter(imgList )
            ivContentRv.layoutManager = layoutManager
            ivContentRv.adapter = adapter
        }else{
            ivContentRv.visibility= View.GONE
        }
    }
}
