/*
 * A park notice, reduced to its id and its title.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class ParkNotice(
        val parkNoticeId: String = "",
        val parkNoticeTitle: String = ""
)
