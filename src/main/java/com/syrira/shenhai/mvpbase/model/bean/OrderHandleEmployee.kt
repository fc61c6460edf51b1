package com.syrira.shenhai.mvpbase.model.bean

/**
 * One person order. opCreateTime stays null when the order was not dispatched, and the row then
 * hides its time.
 */
data class OrderHandleEmployee(
        val depStaffName: String = "",
        val depStaffPhone: String = "",
        val opCreateTime: Long? = null,
        val opStatus: Int = 0,
        val opFeedback: String = "",
        val opImgUsrl: String = ""
)
