/*
 * A record label that carries only its display name.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class RecordLabel(
        val labelName: String = ""
)
