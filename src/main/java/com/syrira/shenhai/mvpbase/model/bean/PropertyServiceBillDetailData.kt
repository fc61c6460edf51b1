/*
 * Pairs one required BillCharge with a BillDetail list, empty by default.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class PropertyServiceBillDetailData(
    val billCharge: BillCharge,
    val billDetail: List<BillDetail> = emptyList()
)
