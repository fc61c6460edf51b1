/*
 * The MortarCard door cards, an empty list by default.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class OfflineCodeData(
        val mortarCardList: List<MortarCard> = emptyList()
)
