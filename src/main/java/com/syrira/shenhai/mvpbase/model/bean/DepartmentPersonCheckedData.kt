package com.syrira.shenhai.mvpbase.model.bean

/**
 * Built positionally as DepartmentPersonCheckedData(depStaffUserId, depStaffName).
 */
data class DepartmentPersonCheckedData(
        val depStaffUserId: Int = 0,
        val depStaffName: String = ""
)
