package com.syrira.shenhai.mvpbase.model.bean

/**
 * Defaults on every field give a no-argument constructor, and unset values stay zero.
 */
data class BillListData(
        var billId:Int = 0 ,//账单ID
        var billType:Int = 0 ,//账单类型

        var billState:Int = 0,//账单状态
        var billPrice:Double = 0.0,//账单金额
        var billStartDate:Long = 0,//账单起始时间
        var billEndDate:Long = 0,//账单结束时间
        var billPaymentRecordMoney:Double = 0.0 //账单记录里的金额

)
