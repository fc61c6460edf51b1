/*
 * Lists companies a visitor can pick, with item type 1 using item_company2 and type 0 using
 * item_company, while convert fills the same tv_name view for both layouts.
 */
package com.qs.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.syrira.shenhai.mvpbase.model.bean.VisitorCompany

class VisitorCompanyChooseAdapter(data: MutableList<VisitorCompany>?) : BaseMultiItemQuickAdapter<VisitorCompany, BaseViewHolder>(data) {

    init {
        addItemType(1,R.layout.item_company2)
        addItemType(0,R.layout.item_company)
    }

    override fun convert(viewHolder: BaseViewHolder, item: VisitorCompany) {
        // A companyIsPark value of 1 shows a fixed label in place of the company name; any other
        // value shows companyName.
        if (item.companyIsPark==1){
            viewHolder.setText(R.id.tv_name,"拜访园区运营方")
        }else{
            viewHolder.setText(R.id.tv_name,item.companyName)
        }
    }
}
