package com.syrira.shenhai.mvpbase.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.youth.banner.loader.ImageLoader

/**
 * 用 Glide 加载图片。地址可以是网址，也可以是本地文件路径。
 */
class GlideImageLoader : ImageLoader() {

    companion object {

        /** loadShapeImage 的圆角，单位 dp */
        private const val SHAPE_CORNER_DP = 4

        /**
         * 按地址加载，显示方式由 ImageView 的 scaleType 决定
         */
        fun loadImage(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).into(imageView)
        }

        /**
         * 头像：裁成圆形
         */
        fun loadHead(context: Context, url: String?, imageView: ImageView) {
            Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView)
        }

        /**
         * 本地文件（如刚拍的照片）：不走缓存，同一路径换了新图也能显示新图
         */
        fun loadLocalImage(context: Context, path: String, imageView: ImageView) {
            Glide.with(context).load(path).apply(noCache()).into(imageView)
        }

        /**
         * 本地文件，裁成圆形，不走缓存
         */
        fun loadCircleLocalImage(context: Context, path: String, imageView: ImageView) {
            Glide.with(context).load(path).apply(noCache().circleCrop()).into(imageView)
        }

        /**
         * 居中裁剪并带圆角的图片（列表封面）
         */
        fun loadShapeImage(context: Context, url: String, imageView: ImageView) {
            val radius = (SHAPE_CORNER_DP * context.resources.displayMetrics.density + 0.5f).toInt()
            Glide.with(context).load(url).apply(RequestOptions().transforms(CenterCrop(), RoundedCorners(radius))).into(imageView)
        }

        private fun noCache(): RequestOptions =
                RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
    }

    /**
     * 轮播图（Banner）的一页
     */
    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        Glide.with(context).load(path).into(imageView)
    }
}
