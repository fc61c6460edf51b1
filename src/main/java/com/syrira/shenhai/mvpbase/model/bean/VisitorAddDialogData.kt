package com.syrira.shenhai.mvpbase.model.bean

/**
 * Built positionally, with two arguments (a count) or four (a time range).
 */
data class VisitorAddDialogData(
        val name: String = "",
        val visitorReviewVisitType: Int = 0,
        val visitorReviewStartTime: String = "",
        val visitorReviewEndTime: String = ""
)
