/*
 * One item of ProFeedbackData: title, content, time, type text and state.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class ProFeedback(
        val feedTitle: String = "",
        val feedContent: String = "",
        val feedTime: Long = 0,
        val feedTypeDes: String = "",
        val feedState: Int = 0
)
