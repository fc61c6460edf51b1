/*
 * A home banner of IndexData, carrying only its picture.
 */
package com.syrira.shenhai.mvpbase.model.bean

data class AppBanner(
        val appBannerPic: String = ""
)
