package com.syrira.shenhai.mvpbase.model.bean

/**
 * One alarm of EmergencyData.
 */
data class PartList(
        val id: Int = 0,
        val state: Int = 0,
        val imageUrl: String = "",
        val warnContent: String = "",
        val warnTime: String = ""
)
