/*
 * Detail of a visitor review, with car count, creation time and companyContractName.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class ManageVisitorCheckDetailData(
        val visitorReview: VisitorReview = VisitorReview(),
        val carNums: Int = 0,
        val visitorCreateTime: Long = 0,
        val companyContractName: String = ""
)
