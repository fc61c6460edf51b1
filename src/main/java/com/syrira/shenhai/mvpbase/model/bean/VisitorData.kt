/*
 * A visitor's user id and user name, defaulting to 0 and "".
 */
package com.syrira.shenhai.mvpbase.model.bean

data class VisitorData(
        val userId: Int = 0,
        val userName: String = ""
)
