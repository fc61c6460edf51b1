/*
 * Floor and building lists together with a QR code string.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class CodeData(
        val floorList: List<Floor> = emptyList(),
        val buildList: List<String> = emptyList(),
        val mortarQRCode: String = ""
)
