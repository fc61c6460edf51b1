/*
 * Shows service groups as a list in which each row holds the group name and a four-column grid of
 * that group's services, and passes a tapped service to the listener given to the constructor.
 * Each bind builds a new ServiceBeanAdapter over a mutable copy of the group's list. A tap is
 * reported as the group's own list plus the tapped position.
 */
package com.qs.modelmain.ui.adapter

import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.syrira.shenhai.mvpbase.extension.adapterClickWithTrigger
import com.syrira.shenhai.mvpbase.model.bean.ServiceBean
import com.syrira.shenhai.mvpbase.model.bean.ServiceData

class ServiceAdapter(data: List<ServiceData>?, private val clickListener: OnServiceBeanClickListener) : BaseQuickAdapter<ServiceData, BaseViewHolder>(R.layout.item_service, data) {
    override fun convert(viewHolder: BaseViewHolder, item: ServiceData) {
        viewHolder.setText(R.id.tvServiceType, item.serviceName)
        val tvMoreService = viewHolder.getView<TextView>(R.id.tvMoreService)
        val ivMoreService = viewHolder.getView<ImageView>(R.id.ivMoreService)
        val moreServiceCtl = viewHolder.getView<ConstraintLayout>(R.id.moreServiceCtl)

        val adapter = ServiceBeanAdapter(item.list.toMutableList())
        adapter.adapterClickWithTrigger {
            clickListener.clickService(item.list, it)
        }
        val serviceBeanRlv = viewHolder.getView<RecyclerView>(R.id.serviceBeanRlv)
        // Four equal columns, laid out from top to bottom.
        val lm = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
        serviceBeanRlv.layoutManager = lm
        serviceBeanRlv.adapter = adapter
        // The inner grid takes no touch focus and does no nested scrolling, so scrolling stays
        // with the outer list.
        serviceBeanRlv.isFocusableInTouchMode = false
        serviceBeanRlv.isNestedScrollingEnabled = false
    }

    /**
     * The position is an index into the list passed with it, which has the same order as the
     * grid's data.
     */
    interface OnServiceBeanClickListener {
        fun clickService(list: List<ServiceBean>, position: Int)
    }
}
