/*
 * One floor of CodeData: its building name and floor name.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class Floor(
        val buildName: String = "",
        val floorName: String = ""
)
