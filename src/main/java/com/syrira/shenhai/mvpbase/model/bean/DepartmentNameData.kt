/*
 * The list of departments, each one a DepartmentName.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class DepartmentNameData(
        val departmentList: List<DepartmentName> = emptyList()
)
