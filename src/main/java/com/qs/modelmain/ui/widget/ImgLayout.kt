/*
 * Rebuilds a vertical stack of three-cell rows from a list of Img entries on each setUrlList call.
 * Every entry's url is loaded into a square center-cropped cell, and video entries get a centered
 * white label on top.
 */
package com.qs.modelmain.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.qs.modelmain.R
import com.qs.modelmain.bean.Img
import com.syrira.shenhai.mvpbase.utils.GlideImageLoader

/**
 * 动态的图片：每行三张；视频显示为一格，标着“视频”
 */
class ImgLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun setUrlList(list: List<Img>) {
        removeAllViews()
        // The cell side is 100 dp in pixels, e.g. density 3 gives 300 px and a 15 px right and
        // bottom gap from size / 20.
        val size = (100 * resources.displayMetrics.density).toInt()
        var row: LinearLayout? = null
        for (i in list.indices) {
            // Index 0 always opens a row, so row is set before the non-null assertion below; each
            // later multiple of three starts a new row.
            if (i % 3 == 0) {
                row = LinearLayout(context)
                addView(row)
            }
            val cell = FrameLayout(context)
            val image = ImageView(context)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            image.setBackgroundResource(R.color.FFBBBBBB)
            GlideImageLoader.loadImage(context, list[i].url, image)
            cell.addView(image, FrameLayout.LayoutParams(size, size))
            if (list[i].isVideo) {
                val mark = TextView(context)
                mark.text = "视频"
                mark.setTextColor(resources.getColor(R.color.FFFFFFFF))
                cell.addView(mark, FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            }
            val params = LayoutParams(size, size)
            params.setMargins(0, 0, size / 20, size / 20)
            row!!.addView(cell, params)
        }
    }
}
