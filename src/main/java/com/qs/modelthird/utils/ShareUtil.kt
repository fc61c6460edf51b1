/*
 * Shares a web link in two steps. A share board limited to four platforms opens first. Tapping a
 * platform there starts a second ShareAction that carries the link card, and its listener turns
 * the outcome into a toast.
 */
package com.qs.modelthird.utils

import android.app.Activity
import com.syrira.shenhai.mvpbase.utils.ToastUtil
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

/**
 * 分享网页：先选平台（微信、朋友圈、QQ、微博），再分享，结果以提示告知
 */
object ShareUtil {

    fun share(activity: Activity, url: String, content: String, title: String, imageUrl: String) {
        val web = UMWeb(url)
        web.title = title
        web.description = content
        // An empty imageUrl leaves the card without a thumbnail.
        if (imageUrl.isNotEmpty()) {
            web.setThumb(UMImage(activity, imageUrl))
        }
        // This action only opens the board. Its click callback shares web to whichever platform
        // was tapped.
        ShareAction(activity).withText(content)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                .setShareboardclickCallback { _, media ->
                    ShareAction(activity)
                            .setPlatform(media)
                            .withMedia(web)
                            .setCallback(object : UMShareListener {
                                // Start shows nothing, while success, error and cancel each show
                                // one toast.
                                override fun onStart(media: SHARE_MEDIA) {
                                }

                                override fun onResult(media: SHARE_MEDIA) {
                                    ToastUtil.shortShow("分享成功")
                                }

                                override fun onError(media: SHARE_MEDIA, throwable: Throwable?) {
                                    ToastUtil.shortShow("分享失败")
                                }

                                override fun onCancel(media: SHARE_MEDIA) {
                                    ToastUtil.shortShow("分享取消")
                                }
                            })
                            .share()
                }.open()
    }
}
