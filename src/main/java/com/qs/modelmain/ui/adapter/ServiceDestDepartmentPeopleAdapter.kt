/*
 * Fills one row per department: the department name, its people joined into one comma-separated
 * line, and a select icon lit only when the row's depId equals the department id given at
 * construction.
 */
package com.qs.modelmain.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.syrira.shenhai.mvpbase.model.bean.DepartmentName

class ServiceDestDepartmentPeopleAdapter(data: List<DepartmentName>?, private val odDepartmentId: Int) : BaseQuickAdapter<DepartmentName, BaseViewHolder>(R.layout.item_service_dest_department_people, data) {
    override fun convert(viewHolder: BaseViewHolder, item: DepartmentName) {
        var builder=StringBuilder()
        // The first name is appended bare and every later one gets a leading comma, so ["A","B"]
        // becomes "A,B"; an empty list gives an empty line.
        for ((index,name) in item.names.withIndex()) {
            if (index==0){
                builder.append(name)
            }else{
                builder.append(","+name)
            }
        }

        viewHolder.setText(R.id.tv_department, item.depName)
                .setText(R.id.tv_person_name, builder.toString())
                .addOnClickListener(R.id.iv_is_select)
        val imageView = viewHolder.getView<ImageView>(R.id.iv_is_select)
        imageView.isSelected = odDepartmentId == item.depId
    }
}
