/*
 * One invited visitor with a number and a photo service url.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class ManageVisitorSystemDetailData(
        val visitor: ManageVisitorSystem = ManageVisitorSystem(),
        val number: Int = 0,
        val photoServiceUrl: String = ""
)
