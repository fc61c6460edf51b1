/*
 * Gives one stable id per install: a random UUID is written once to a private file, then read back
 * and cached. @Synchronized stops two threads from creating it twice.
 */
package com.qs.modelmain.util

import android.content.Context
import java.io.File
import java.util.UUID

/**
 * 设备标识：首次调用时生成并写入应用私有文件，之后一直读同一个
 */
object Installation {
    private const val INSTALLATION = "INSTALLATION"
    private var sID: String? = null

    @Synchronized
    fun id(context: Context): String {
        if (sID == null) {
            val file = File(context.filesDir, INSTALLATION)
            if (!file.exists()) {
                file.writeText(UUID.randomUUID().toString())
            }
            sID = file.readText()
        }
        return sID!!
    }
}
