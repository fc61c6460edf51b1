/*
 * A banner loader that hands every image to GlideImageLoader.loadShapeImage, so home banners get
 * the same 4 dp corners as list covers.
 */
package com.syrira.shenhai.mvpbase.utils

import android.content.Context
import android.widget.ImageView
import com.youth.banner.loader.ImageLoader

/**
 * 首页轮播图：居中裁剪并带圆角
 */
class IndexImageLoader : ImageLoader() {
    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        GlideImageLoader.loadShapeImage(context, path.toString(), imageView)
    }
}
