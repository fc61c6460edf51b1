package com.syrira.shenhai.mvpbase.model.bean

/**
 * 可添加到收费单的收费项目：名称与单价
 */
data class OrderAddBillData(
        val itemName: String = "",
        val itemPrice: String = ""
)
