/*
 * One page of PartList entries, with the total page count.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class EmergencyData(
        val pages: Int = 0,
        val partList: List<PartList> = emptyList()
)
