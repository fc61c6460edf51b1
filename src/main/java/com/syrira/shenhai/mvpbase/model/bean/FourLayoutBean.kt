/*
 * A single pathUrl string that can change after construction.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class FourLayoutBean(
        var pathUrl: String = ""
)
