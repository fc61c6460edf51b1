/*
 * One page of daily assessment records, with the page count.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class AssessDailyRecordData(
        val pages: Int = 0,
        val partList: List<AssessDailyRecord> = emptyList()
)
