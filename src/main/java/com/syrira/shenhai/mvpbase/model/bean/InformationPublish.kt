/*
 * One published information item: its id, title and cover address.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class InformationPublish(
        val informationPublishId: Long = 0,
        val informationPublishTitle: String = "",
        val informationPublishCoverAddr: String = ""
)
