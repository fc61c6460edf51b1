/*
 * A permission answer carrying only the departmentAdmin number, 0 by default.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class OrderHandlePermissionData(
        val departmentAdmin: Int = 0
)
