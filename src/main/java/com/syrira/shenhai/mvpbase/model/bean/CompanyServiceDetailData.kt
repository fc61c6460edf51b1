/*
 * Detail of one company service order: status, three times, feedback, type name and its JSON, plus
 * integer flags for the comment and for a personal order.
 */
package com.syrira.shenhai.mvpbase.model.bean

/**
 * The comment flag is read through isComment().
 */
data class CompanyServiceDetailData(
        val comment: Int = 0,
        val odStatus: Int = 0,
        val odCreateTime: Long = 0,
        val odUpdateTime: Long = 0,
        val odFinishTime: Long = 0,
        val hasPersonOrder: Int = 0,
        val odFeedback: String = "",
        val orderTypeName: String = "",
        val odJson: String = ""
) {
    fun isComment(): Int = comment
}
