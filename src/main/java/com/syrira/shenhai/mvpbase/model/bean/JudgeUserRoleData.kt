/*
 * Holds one status code, 0 unless the response sets it.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class JudgeUserRoleData(
        val status: Int = 0
)
