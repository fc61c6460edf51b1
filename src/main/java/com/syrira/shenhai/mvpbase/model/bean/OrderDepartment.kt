package com.syrira.shenhai.mvpbase.model.bean

/**
 * One department row of an assignment; departmentList holds the departments still offered to it.
 */
data class OrderDepartment(
        var odDepartmentId: Int = 0,
        var odPriority: Int = 0,
        var odRemarks: String = "",
        val departmentList: ArrayList<DepartmentName> = ArrayList()
)
