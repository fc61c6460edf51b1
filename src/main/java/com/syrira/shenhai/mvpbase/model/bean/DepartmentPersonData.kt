/*
 * A staff member's id and name; isChecked can change after parsing.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class DepartmentPersonData(
        val depStaffUserId: Int = 0,
        val depStaffName: String = "",
        var isChecked: Boolean = false
)
