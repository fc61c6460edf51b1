package com.syrira.shenhai.mvpbase.model.bean

/**
 * Every field has a default, so Kotlin adds a no-argument constructor. houseInfoList starts empty
 * rather than null, and unset numbers read as zero.
 */
data class BillDetailData(
        var billType:Int = 0,//账单类型
        var billState:Int = 0,//账单状态
        var billPrice:Double = 0.0,//账单金额
        var billStartDate:Long = 0,//账单起始时间
        var billEndDate:Long = 0,//账单结束时间
        var apartmentContractPayType:Int = 0,//计费方式
        var apartmentContractUnitPrice:Double = 0.0,//单价
        var apartmentContractStartTime:Long = 0,//租约开始时间
        var apartmentContractEndTime:Long = 0,//租约结束时间
        var buildName:String = "",//楼宇名称
        var houseResRoomCode:String = "", //房间号
        var billPaymentRecordPaymentTime:Long = 0,//账单缴费记录支付时间
        var billPaymentRecordMoney:Double = 0.0,//账单缴费记录金额
        var houseInfoList:List<RentHousingData> = listOf()//房源信息列表
)
