/*
 * Binds each user audit row by setting the user name as it is, and putting fixed label prefixes in
 * front of the mobile number and the company name.
 */
package com.qs.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.modelmain.R
import com.syrira.shenhai.mvpbase.model.bean.UserAuditBean

class UserAuditAdapter(data: MutableList<UserAuditBean>?):BaseQuickAdapter<UserAuditBean, BaseViewHolder>(R.layout.item_user_audit,data) {
    override fun convert(viewHolder: BaseViewHolder, item: UserAuditBean) {
        // Each prefix is joined to its value by plain string concatenation, so every row shows the
        // same labels.
        viewHolder.setText(R.id.tvPhone,"联系方式："+item.userMobile)
                .setText(R.id.tvCompany,"所在企业："+item.userCompanyName)
                .setText(R.id.tvUserName,item.userName)
    }
}
