/*
 * One entrance of IndexData.appEntranceList: its name, icon, link, and its type and role codes.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class AppEntrance(
        val appEntranChooseType: Int = 0,
        val appEntranChooseTypeType: Int = 0,
        val appEntranChooseUrl: String = "",
        val appEntranChooseRole: Int = 0,
        val appEntranName: String = "",
        val appEntranIcon: String = ""
)
