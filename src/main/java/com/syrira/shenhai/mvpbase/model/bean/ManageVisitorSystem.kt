package com.syrira.shenhai.mvpbase.model.bean

/**
 * One invited visitor; ManageVisitorSystemDetailData.visitor uses it too.
 */
data class ManageVisitorSystem(
        val visitorId: Int = 0,
        val visitorName: String = "",
        val visitorContract: String = "",
        val visitorNum: Int = 0,
        val visitorState: Int = 0,
        val visitorEndTime: Long = 0,
        val visitorIsReceive: Int = 0
)
