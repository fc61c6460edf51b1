/*
 * Binds each assignable staff member to a row with their name and a checkbox, and sends checkbox
 * clicks to the adapter's item child click listener.
 */
package com.qs.modelmain.ui.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.syrira.shenhai.mvpbase.model.bean.DepartmentPersonData

/**
 * 可指派的人员，勾选框为子 View 点击
 */
class OrderAssignAdapter(data: List<DepartmentPersonData>?) : BaseQuickAdapter<DepartmentPersonData, BaseViewHolder>(R.layout.item_order_assign, data) {
    override fun convert(viewHolder: BaseViewHolder, item: DepartmentPersonData) {
        viewHolder.setText(R.id.tv_dep_person, item.depStaffName)
                .addOnClickListener(R.id.cb_dep_person)
        // This is set on every bind because rows are recycled; a reused row would otherwise keep
        // the previous person's tick.
        viewHolder.getView<CheckBox>(R.id.cb_dep_person).isChecked = item.isChecked
    }
}
