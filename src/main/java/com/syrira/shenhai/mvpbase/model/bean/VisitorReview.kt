package com.syrira.shenhai.mvpbase.model.bean

/**
 * The visitor review that ManageVisitorCheckData and ManageVisitorCheckDetailData hold.
 */
data class VisitorReview(
        val visitorReviewId: Int = 0,
        val visitorReviewName: String = "",
        val visitorReviewContract: String = "",
        val visitorReviewPersonName: String = "",
        val visitorReviewRemark: String = "",
        val visitorReviewStatus: Int = 0,
        val visitorReviewAuditUserName: String = "",
        val visitorReviewCheckTime: Long = 0,
        val visitorReviewNum: Int = 0,
        val visitorReviewVisitType: Int = 0
)
