/*
 * One service order: type name, description, creation time, status and a comment flag.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class OrderService(
        val orderTypeName: String = "",
        val osDescription: String = "",
        val osCreateTime: Long = 0,
        val osStatus: Int = 0,
        val comment: Boolean = false
)
