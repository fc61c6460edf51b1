/*
 * Uploads a batch of local files with one OSS client, built on each call from the server-supplied
 * OssConfig, and starts all puts at once. Two atomics shared by the callbacks count outstanding
 * uploads and record whether any upload failed. The success callback is reported at most once per
 * batch and the failure toast is shown at most once.
 */
package com.qs.modelmain.oss

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.syrira.shenhai.mvpbase.model.bean.OssConfig
import com.syrira.shenhai.mvpbase.utils.LogUtil
import com.syrira.shenhai.mvpbase.utils.ToastUtil
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * 图片上传到对象存储。每个本地文件存为 "systemOssChannelName/文件名"，上传后的地址为
 * "systemOssEndpoint/systemOssChannelName/文件名"，调用方据此拼出图片地址。
 */
object OssManager {

    interface UpLoadCallBack {
        /** 所有文件都已上传；在上传线程回调，不在主线程 */
        fun upLoadSuccess()
    }

    /**
     * 按 config 建立客户端并上传 fileList 中的本地文件（并行上传），全部成功后回调一次 upLoadSuccess。
     * 有文件上传失败时不回调，只提示“图片上传失败”。列表为空时立即回调。
     */
    fun initOss(context: Context, config: OssConfig, fileList: List<String>, callBack: UpLoadCallBack) {
        if (fileList.isEmpty()) {
            callBack.upLoadSuccess()
            return
        }
        val conf = ClientConfiguration()
        // Connect and socket timeouts are 15 s each, and the SDK retries a failed request up to 2
        // times.
        conf.connectionTimeout = 15 * 1000
        conf.socketTimeout = 15 * 1000
        conf.maxErrorRetry = 2
        // Resolve the endpoint's host by the normal DNS (and the JVM's proxy settings), not by the
        // SDK's own HTTP DNS service.
        conf.setHttpDnsEnable(false)
        // Trailing slashes are dropped, e.g. an endpoint ending in "/" loses it, so the logged
        // address has a single slash before the key.
        val endpoint = config.systemOssEndpoint.trimEnd('/')
        val credentialProvider = OSSPlainTextAKSKCredentialProvider(config.systemOssAccessKeyId, config.systemOssAccessKeySecret)
        val oss = OSSClient(context.applicationContext, endpoint, credentialProvider, conf)

        // Counts down once per finished upload, whether it succeeded or failed; only the callback
        // that brings it to 0 can report success.
        val remaining = AtomicInteger(fileList.size)
        val failed = AtomicBoolean(false)
        for (path in fileList) {
            // Only the file name is kept, so two paths with the same name get the same key.
            val objectKey = "${config.systemOssChannelName}/${File(path).name}"
            val request = PutObjectRequest(config.systemOssBucketName, objectKey, path)
            oss.asyncPutObject(request, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                    LogUtil.i("OssManager", "uploaded $endpoint/$objectKey")
                    if (remaining.decrementAndGet() == 0 && !failed.get()) {
                        callBack.upLoadSuccess()
                    }
                }

                override fun onFailure(request: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
                    LogUtil.e("OssManager", "upload of $path failed: ${serviceException?.rawMessage ?: clientException?.message}")
                    remaining.decrementAndGet()
                    // compareAndSet lets only the first failure post the toast. The post moves the
                    // toast onto the main thread, because these callbacks do not run there.
                    if (failed.compareAndSet(false, true)) {
                        Handler(Looper.getMainLooper()).post { ToastUtil.shortShow("图片上传失败") }
                    }
                }
            })
        }
    }
}
