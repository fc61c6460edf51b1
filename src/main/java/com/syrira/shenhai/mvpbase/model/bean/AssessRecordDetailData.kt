/*
 * Detail of one daily assessment record: company, project, item and score, text, day count, label
 * JSON and image; only the two area names may be null.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class AssessRecordDetailData(
        val companyId: Int = 0,
        val companyName: String = "",
        val assessProjectName: String = "",
        val assessDailyRecordCreateTime: String = "",
        val assessItemType: Int = 0,
        val assessItemName: String = "",
        val assessItemScore: String = "",
        val assessDailyRecordDetail: String = "",
        val firstAreaName: String? = null,
        val secAreaName: String? = null,
        val assessDailyRecordDays: Int = 0,
        val assessDailyRecordLabelJson: String = "",
        val assessDailyRecordImage: String = ""
)
