package com.syrira.shenhai.mvpbase.model.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * The park operator (companyIsPark 1) takes item type 1, every other company type 0.
 */
data class VisitorCompany(
        val companyName: String = "",
        val companyIsPark: Int = 0,
        val companyId: Int = -1,
        val virtualId: Int = -1
) : MultiItemEntity {

    override fun getItemType(): Int {
        return if (companyIsPark == 1) 1 else 0
    }
}
