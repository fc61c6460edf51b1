/*
 * ZXing encodes the text into a bit matrix, which is then copied pixel by pixel into an ARGB
 * bitmap.
 */
package com.syrira.shenhai.mvpbase.utils

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/**
 * 二维码
 */
object QRCodeUtil {

    /**
     * 把 content 画成 width × height 像素的黑白二维码（UTF-8，纠错级别 H，留 1 格白边）。
     * content 为空时没有可编码的内容，得到同样大小的白图。
     */
    fun createQRCodeBitmap(content: String, width: Int, height: Int): Bitmap {
        // Created before the empty check, so both paths return a bitmap of the requested size.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        if (content.isEmpty()) {
            bitmap.eraseColor(Color.WHITE)
            return bitmap
        }
        // MARGIN counts the white border in modules, and 1 keeps that border narrow.
        val hints = mapOf(
                EncodeHintType.CHARACTER_SET to "UTF-8",
                EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H,
                EncodeHintType.MARGIN to 1
        )
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints)
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                // The index is row-major: with width 200, pixel (x 5, y 2) lands at 2 × 200 + 5 =
                // 405.
                pixels[y * width + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }
}
