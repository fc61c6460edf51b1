/*
 * One visitor review entry: its id, a time string and the review itself.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class ManageVisitorCheckData(
        val visitorReviewId: Int = 0,
        val timeStr: String = "",
        val visitorReview: VisitorReview = VisitorReview()
)
