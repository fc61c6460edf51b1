package com.syrira.shenhai.mvpbase.model.bean

data class OssConfig(
        val systemOssEndpoint: String = "",
        val systemOssChannelName: String = ""
)
