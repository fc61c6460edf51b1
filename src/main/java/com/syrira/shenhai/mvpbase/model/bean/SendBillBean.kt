/*
 * Mutable bill line item; itemPrice is text while itemTotalPrice is a Double.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class SendBillBean(
    //项目名称
    var itemName: String = "",
    //价格
    var itemPrice: String = "",
    //数量
    var itemNumber: Int = 0,
    //自定义
    var isCustom: Boolean = false,
    //总金额
    var itemTotalPrice: Double = 0.0
)
