package com.qs.modelmain.bean

/**
 * One picture (or video, when isVideo) shown in a circle's image layout.
 */
data class Img(
        var url: String = "",
        var isVideo: Boolean = false
)
