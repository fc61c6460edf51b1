/*
 * Read-only update details: two integer flags, version, content text and APK string.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class AppUpdate constructor(
        val isNow: Int = 0,
        val version: String = "",
        val isUpdate: Int = 0,
        val content: String = "",
        val androidApk: String = ""
)
