package com.syrira.shenhai.mvpbase.model.bean

/**
 * 说明：账单详情
 * 收费项
 */

data class BillDetail(
    val itemNumber: Int=0, // 单位
    val itemName: String="", // 项目名称
    val itemPrice: String=""// 价格
)
