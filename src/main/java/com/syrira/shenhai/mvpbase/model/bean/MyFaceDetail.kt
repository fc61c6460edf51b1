/*
 * Plain holder of a face photo, two flags and a use count.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class MyFaceDetail(
    var photo: String = "",
    val isAdd: Boolean = false,
    val isExistPassTeam: Boolean = false,// 是否存在门禁通行队列
    val useCount: Long = -1
)
