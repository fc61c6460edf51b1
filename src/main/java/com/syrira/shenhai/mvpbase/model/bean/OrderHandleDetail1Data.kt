/*
 * Detail of one department order: status, department, distribution mode, update time, feedback,
 * priority and remarks, staff ids as a mutable list, fee, unfinished, admin-added and distribute
 * flags, charges, employees, and the company, user, address, phone, description and image fields.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class OrderHandleDetail1Data(
        val odStatus: Int = 0,
        val odDepartmentId: Int = 0,
        val odDistributionMode: Int = 0,
        val odUpdateTime: Long = 0,
        val odFeedback: String = "",
        val odPriority: Int = 0,
        val odRemarks: String = "",
        val staffList: ArrayList<Int> = ArrayList(),
        val isFee: Int = 0,
        val isUnFinish: Int = 0,
        val isAdminAdd: Int = 0,
        val distribute: Int = 0,
        val billChargeList: List<ChargeBean> = emptyList(),
        val employeeList: List<OrderHandleEmployee> = emptyList(),
        val osCompanyName: String = "",
        val osUserName: String = "",
        val osCompanyAddress: String = "",
        val osUserPhone: String = "",
        val osDescription: String = "",
        val osImgUrl: String = ""
)
