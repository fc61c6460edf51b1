/*
 * Shows one image full screen, picked from the url string-list extra by the position extra. The
 * position arrives as text and is parsed to an Int; a non-numeric or out-of-range position throws.
 */
package com.qs.modelmain.ui.widget

import com.qs.modelmain.R
import com.syrira.shenhai.mvpbase.base.SimpleActivity
import com.syrira.shenhai.mvpbase.utils.GlideImageLoader
import kotlinx.android.synthetic.main.activity_larg_picture.*

/**
 * 全屏看图：显示图片地址列表 url 中第 position 张
 */
class ActivityLargPicture : SimpleActivity() {

    override fun getLayoutId(): Int = R.layout.activity_larg_picture

    override fun initData() {
        val urls = intent.getStringArrayListExtra("url")
        GlideImageLoader.loadImage(this, urls[intent.getStringExtra("position").toInt()], iv_picture)
    }
}
