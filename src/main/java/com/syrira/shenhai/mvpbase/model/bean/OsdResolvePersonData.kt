/*
 * Who resolved an order service, when it finished, and the feedback text and image.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class OsdResolvePersonData(
        val opDealUserName: String = "",
        val opFinishTime: Long = 0,
        val opFeedback: String = "",
        val opImgUsrl: String = ""
)
