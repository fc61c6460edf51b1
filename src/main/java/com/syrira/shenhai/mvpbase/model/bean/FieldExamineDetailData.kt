/*
 * Detail of one field booking under review: the chosen time slots, applicant, phone, company,
 * field, date, total price, remark, reviewer, check time, shown state and reason.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class FieldExamineDetailData(
        val appHourIntervalVOList: List<FieldSelectItem> = emptyList(),
        val appName: String = "",
        val appMobile: String = "",
        val companyName: String = "",
        val fieldName: String = "",
        val currentDate: String = "",
        val appTotalPrice: String = "",
        val appRemark: String = "",
        val appReviewerName: String = "",
        val appCheckTime: String = "",
        val appStateShow: String = "",
        val appReason: String = ""
)
