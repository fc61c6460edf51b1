package com.syrira.shenhai.mvpbase.model.bean

/**
 * One record of AssessDailyRecordData.
 */
data class AssessDailyRecord(
        val assessDailyRecordId: Int = 0,
        val companyName: String = "",
        val assessItemName: String = "",
        val assessDailyRecordCreateTime: String = ""
)
