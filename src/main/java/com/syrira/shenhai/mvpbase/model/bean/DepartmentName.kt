/*
 * A department's id and name, plus a list of names.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class DepartmentName(
        val depId: Int = 0,
        val depName: String = "",
        val names: List<String> = emptyList()
)
