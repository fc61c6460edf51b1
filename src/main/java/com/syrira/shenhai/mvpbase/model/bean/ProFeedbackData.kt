package com.syrira.shenhai.mvpbase.model.bean

/**
 * 我的问题反馈，一页
 */
data class ProFeedbackData(
        val totalPage: Int = 0,
        val list1: List<ProFeedback> = listOf()
)
