/*
 * Wraps a read-only list of feedback types, empty when none given.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class AddFeedbackLabelData constructor(
    val feedbackTypes: List<FeedbackTypesData> = emptyList()
)
