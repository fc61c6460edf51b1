/*
 * One label name with a mark-selected flag that can change.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class LabelJsonData(
        val labelName: String = "",
        var isMarkSelected: Boolean = false
)
