package com.syrira.shenhai.mvpbase.model.bean

/**
 * 说明：计费账单统计
 */

data class BillCountData(
    var overdue: Int= 0,
    var paid: Int =  0,
    var unpaid: Int = 0)
