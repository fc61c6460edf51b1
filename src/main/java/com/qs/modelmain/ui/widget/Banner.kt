package com.qs.modelmain.ui.widget

import android.content.Context
import android.util.AttributeSet

/**
 * 图片轮播：youth Banner
 */
class Banner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : com.youth.banner.Banner(context, attrs)
