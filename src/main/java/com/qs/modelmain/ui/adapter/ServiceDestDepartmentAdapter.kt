/*
 * Edits the department assignments of a service order, one row each with a delete button, a
 * five-level priority, a remark field and a grid of candidate departments. The rows share one
 * rule: a department picked in one row is taken out of every other row's candidate list, and the
 * department a row gives up, by picking another or by being deleted, is put back into the others.
 * ServiceDestDepartmentActivity.mDepartmentList serves as the lookup from id to department for
 * this. Every change is written into the OrderDepartment objects, and then all rows are rebound
 * with notifyDataSetChanged.
 */
package com.qs.modelmain.ui.adapter

import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.qs.modelmain.ui.activity.needlogin.ServiceDestDepartmentActivity
import com.syrira.shenhai.mvpbase.model.bean.DepartmentName
import com.syrira.shenhai.mvpbase.model.bean.OrderDepartment

class ServiceDestDepartmentAdapter(data: List<OrderDepartment>?) : BaseQuickAdapter<OrderDepartment, BaseViewHolder>(R.layout.item_service_dest_department, data) {
    override fun convert(viewHolder: BaseViewHolder, mOrderDepartment: OrderDepartment) {
        // Before the row is removed, its chosen department is given back to every other row. An
        // odDepartmentId of 0 means nothing is chosen, so no lookup is made, and the depId check
        // below decides whether anything is added.
        viewHolder.getView<View>(R.id.tv_delete).setOnClickListener {
            var originalDepartmentName = DepartmentName()
            if (mOrderDepartment.odDepartmentId != 0) {
                // The last entry whose depId matches wins; if none matches, the fresh
                // DepartmentName is kept.
                for (departmentName in ServiceDestDepartmentActivity.mDepartmentList) {
                    if (departmentName.depId == mOrderDepartment.odDepartmentId) {
                        originalDepartmentName = departmentName
                    }
                }
            }
            for ((i, orderDepartment) in data.withIndex()) {
                if (i != viewHolder.adapterPosition && originalDepartmentName.depId != 0) {
                    orderDepartment.departmentList.add(originalDepartmentName)
                }
            }
            // The row is removed at the adapter position read at tap time rather than at bind
            // time, so the index is still correct after other rows have been removed.
            data.removeAt(viewHolder.adapterPosition)
            notifyDataSetChanged()
        }
        val tv_priority_1 = viewHolder.getView<TextView>(R.id.tv_priority_1)
        val tv_priority_2 = viewHolder.getView<TextView>(R.id.tv_priority_2)
        val tv_priority_3 = viewHolder.getView<TextView>(R.id.tv_priority_3)
        val tv_priority_4 = viewHolder.getView<TextView>(R.id.tv_priority_4)
        val tv_priority_5 = viewHolder.getView<TextView>(R.id.tv_priority_5)
        val et_remarks = viewHolder.getView<EditText>(R.id.et_remarks)
        // For odPriority 1 to 5, exactly one of the five labels is marked selected; any other
        // value touches none of them, so the views keep their previous states.
        when (mOrderDepartment.odPriority) {
            1 -> setPriority(tv_priority_1, tv_priority_2, tv_priority_3, tv_priority_4, tv_priority_5)
            2 -> setPriority(tv_priority_2, tv_priority_1, tv_priority_3, tv_priority_4, tv_priority_5)
            3 -> setPriority(tv_priority_3, tv_priority_2, tv_priority_1, tv_priority_4, tv_priority_5)
            4 -> setPriority(tv_priority_4, tv_priority_2, tv_priority_3, tv_priority_1, tv_priority_5)
            5 -> setPriority(tv_priority_5, tv_priority_2, tv_priority_3, tv_priority_4, tv_priority_1)
        }
        // Each label stores its level in the row's object and rebinds every row to redraw the
        // selection.
        tv_priority_1.setOnClickListener {
            mOrderDepartment.odPriority = 1
            notifyDataSetChanged()
        }
        tv_priority_2.setOnClickListener {
            mOrderDepartment.odPriority = 2
            notifyDataSetChanged()
        }
        tv_priority_3.setOnClickListener {
            mOrderDepartment.odPriority = 3
            notifyDataSetChanged()
        }
        tv_priority_4.setOnClickListener {
            mOrderDepartment.odPriority = 4
            notifyDataSetChanged()
        }
        tv_priority_5.setOnClickListener {
            mOrderDepartment.odPriority = 5
            notifyDataSetChanged()
        }
        // A recycled field drops the watcher of the row it showed before it shows this row's remark.
        (et_remarks.tag as? TextWatcher)?.let { et_remarks.removeTextChangedListener(it) }
        // The text is set before the new watcher is attached, so loading the stored remark does
        // not write back into the object.
        et_remarks.setText(mOrderDepartment.odRemarks)
        // The watcher is kept in the tag so the next bind can remove it, and it copies every edit
        // into odRemarks.
        et_remarks.tag = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                mOrderDepartment.odRemarks = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }
        et_remarks.addTextChangedListener(et_remarks.tag as TextWatcher)
        //部门人员选择
        if (mOrderDepartment.departmentList.isEmpty()) {
            viewHolder.setGone(R.id.rv_department, false)
                    .setGone(R.id.v1, true)
                    .setGone(R.id.iv_department_empty, true)
                    .setGone(R.id.tv_department_empty, true)
                    .setGone(R.id.v2, true)
        } else {
            viewHolder.setGone(R.id.rv_department, true)
                    .setGone(R.id.v1, false)
                    .setGone(R.id.iv_department_empty, false)
                    .setGone(R.id.tv_department_empty, false)
                    .setGone(R.id.v2, false)
            val mRecyclerView = viewHolder.getView<RecyclerView>(R.id.rv_department)
            // The grid is built from this row's own candidate list, so the additions and removals
            // made below show up when it is refreshed.
            val peopleAdapter = ServiceDestDepartmentPeopleAdapter(mOrderDepartment.departmentList, mOrderDepartment.odDepartmentId)
            // Picking the candidate at position makes it this row's department. For example, a row
            // that held department 3 and picks 7 puts 3 back into every other row and takes 7 out
            // of them.
            peopleAdapter.setOnItemChildClickListener { _: BaseQuickAdapter<*, *>, _: View?, position: Int ->
                var originalDepartmentName = DepartmentName()
                if (mOrderDepartment.odDepartmentId != 0) {
                    for (departmentName in ServiceDestDepartmentActivity.mDepartmentList) {
                        if (departmentName.depId == mOrderDepartment.odDepartmentId) {
                            originalDepartmentName = departmentName
                        }
                    }
                }
                val selectedId = mOrderDepartment.departmentList[position].depId
                mOrderDepartment.odDepartmentId = selectedId
                // Other rows are told apart by comparing the loop index with this row's adapter
                // position, read at tap time.
                for ((i, orderDepartment) in data.withIndex()) {
                    if (i != viewHolder.adapterPosition) {
                        if (originalDepartmentName.depId != 0) {
                            orderDepartment.departmentList.add(originalDepartmentName)
                        }
                        var index = -1
                        // Only the last entry carrying the selected id is removed; rows that lack
                        // that id are left unchanged.
                        for ((nameIndex, departmentName) in orderDepartment.departmentList.withIndex()) {
                            if (departmentName.depId == selectedId) {
                                index = nameIndex
                            }
                        }
                        if (index != -1) orderDepartment.departmentList.removeAt(index)
                    }
                }
                // The inner grid is refreshed first, and then every row is rebound so the other
                // rows show their changed candidate lists.
                peopleAdapter.notifyDataSetChanged()
                notifyDataSetChanged()
            }
            mRecyclerView.adapter = peopleAdapter
        }
    }

    /**
     * Marks one label selected and clears the other four; the caller passes the chosen label first
     * and the rest in any order.
     */
    private fun setPriority(selected: TextView, other1: TextView, other2: TextView, other3: TextView, other4: TextView) {
        selected.isSelected = true
        other1.isSelected = false
        other2.isSelected = false
        other3.isSelected = false
        other4.isSelected = false
    }
}
