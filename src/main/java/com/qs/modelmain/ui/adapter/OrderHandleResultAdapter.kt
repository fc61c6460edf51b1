/*
 * Binds each OrderHandleEmployee into a result row. The row shows a portrait, the operator's name,
 * the dispatch time, a status badge, a phone button, feedback text and an image grid. The
 * distribute value is given once to the adapter and chooses the same portrait for every row.
 * Holders are recycled between rows, so each optional part (time, feedback, images) is hidden when
 * its data is missing and made visible again when it is present.
 */
package com.qs.modelmain.ui.adapter

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.qs.modelmain.util.DateUtils
import com.syrira.shenhai.mvpbase.model.bean.OrderHandleEmployee
import com.syrira.shenhai.mvpbase.utils.BaseUtils

/**
 * distribute is fixed at construction. A value of 2 selects the manager portrait, and any other
 * value selects the worker portrait.
 */
class OrderHandleResultAdapter(data: List<OrderHandleEmployee>?, private val distribute: Int ) : BaseQuickAdapter<OrderHandleEmployee, BaseViewHolder>(R.layout.item_order_handle_detail1_result,data) {
    override fun convert(viewHolder: BaseViewHolder, item: OrderHandleEmployee) {
        viewHolder.setImageResource(R.id.iv_operator_portrait, if (distribute == 2) R.drawable.order_manager else R.drawable.order_worker)
                .setText(R.id.tv_operator_name, item.depStaffName)
        //派发时间
        item.opCreateTime.run {
            val tv = viewHolder.getView<TextView>(R.id.tv_operator_time)
            // Inside run, this is opCreateTime. A null value hides the time view. Otherwise
            // VISIBLE is set explicitly, because the recycled view may have been hidden by an
            // earlier row.
            if (this == null){
                tv.visibility = View.GONE
            }else{
                tv.visibility = View.VISIBLE
                tv.text = "派发时间：${DateUtils.getYearMonthDayHourMinute(this)}"
            }
        }
        //拿到电话的View
        val view = viewHolder.getView<ImageView>(R.id.iv_operator_phone)
        // opStatus values 0, 1 and 2 each set a label and a badge drawable. Other values leave the
        // badge untouched.
        when(item.opStatus){
            0 -> {
                viewHolder.setText(R.id.tv_operator_state,"未接单")
                        .setBackgroundRes(R.id.tv_operator_state,R.drawable.bg_ff2e2e_radius_9)
            }
            1 -> {
                viewHolder.setText(R.id.tv_operator_state,"处理中")
                        .setBackgroundRes(R.id.tv_operator_state,R.drawable.shape_order_detail_handling)
            }
            2 -> {
                viewHolder.setText(R.id.tv_operator_state,"已完成")
                        .setBackgroundRes(R.id.tv_operator_state,R.drawable.shape_order_detail_finished)
            }
        }
        // Each bind replaces the previous listener, so a tap dials the depStaffPhone of the item
        // currently bound. The call uses the adapter's mContext.
        view.setOnClickListener {
            BaseUtils.Call(item.depStaffPhone,mContext)
        }
        if (item.opFeedback.isNullOrEmpty()) {
            viewHolder.getView<TextView>(R.id.tv_operator_des).visibility = View.GONE
        } else {
            viewHolder.setVisible(R.id.tv_operator_des, true)
                    .setText(R.id.tv_operator_des,item.opFeedback)
        }
        // opImgUsrl holds comma-separated image entries. For example, "a.jpg,b.jpg" splits into
        // two entries shown in a vertical three-column staggered grid. A new layout manager and a
        // new OrderHandleImgAdapter are built on every bind.
        if (item.opImgUsrl.isNullOrEmpty()) {
            viewHolder.getView<RecyclerView>(R.id.rv_operator_img).visibility = View.GONE
        } else {
            viewHolder.setVisible(R.id.rv_operator_img, true)
            val rv = viewHolder.getView<RecyclerView>(R.id.rv_operator_img)
            val layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
            val imgList = item.opImgUsrl.split(",")
            val adapter = OrderHandleImgAdapter(imgList )
            rv.layoutManager = layoutManager
            rv.adapter = adapter
        }
    }

}
