/*
 * An order's service id and creator name, with its mutable list of department rows.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class OrderDepartmentData(
        var orderServiceId: String = "",
        var odCreateName: String = "",
        val orderDepartments: ArrayList<OrderDepartment> = ArrayList()
)
