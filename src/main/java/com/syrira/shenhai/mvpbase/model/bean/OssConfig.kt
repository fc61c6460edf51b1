package com.syrira.shenhai.mvpbase.model.bean

/**
 * 对象存储配置。上传地址为 systemOssEndpoint（原样使用，可为 http），对象名为 "systemOssChannelName/文件名"，
 * 上传后的地址即 "systemOssEndpoint/systemOssChannelName/文件名"。
 */
data class OssConfig(
        val systemOssEndpoint: String = "",
        val systemOssChannelName: String = "",
        val systemOssBucketName: String = "",
        val systemOssAccessKeyId: String = "",
        val systemOssAccessKeySecret: String = ""
)
