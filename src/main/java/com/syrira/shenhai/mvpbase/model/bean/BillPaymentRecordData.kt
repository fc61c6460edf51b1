/*
 * Holds one bill payment record as a mutable data class whose fields all default to zero.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class BillPaymentRecordData(
        var billType:Int = 0 ,//账单类型
        var billPaymentRecordMoney:Double = 0.0 ,//账单支付价格
        var billPaymentRecordPaymentTime:Long = 0 //账单支付时间
)
