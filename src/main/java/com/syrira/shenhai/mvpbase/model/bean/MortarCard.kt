package com.syrira.shenhai.mvpbase.model.bean

/**
 * One door card of OfflineCodeData.
 */
data class MortarCard(
        val mortarCardCardNo: String = ""
)
