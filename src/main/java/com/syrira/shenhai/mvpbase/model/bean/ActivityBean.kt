/*
 * One park activity, used by IndexData and ActivityData: id, cover, name, start time, place,
 * organiser and two state codes.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class ActivityBean(
        val parkActivityId: Long = 0,
        val parkActivityCoverAddr: String = "",
        val parkActivityName: String = "",
        val parkActivityStartTime: Long = 0,
        val parkActivityAddress: String = "",
        val parkActivityOrganiser: String = "",
        val enterState: Int = 0,
        val parkActivityState: Int = 0
)
