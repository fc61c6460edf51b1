/*
 * A bean of three fields: zanId, zanUserId and zanUserHeadThumb.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class ZanBean(
        val zanId: Int = 0,
        val zanUserId: Int = 0,
        val zanUserHeadThumb: String = ""
)
