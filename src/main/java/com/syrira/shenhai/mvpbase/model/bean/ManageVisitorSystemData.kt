/*
 * The list of invited visitors, each one a ManageVisitorSystem.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class ManageVisitorSystemData(
        val visitorList: List<ManageVisitorSystem> = emptyList()
)
