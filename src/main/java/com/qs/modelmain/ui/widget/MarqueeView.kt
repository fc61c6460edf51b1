/*
 * Fades through one-line notices every 3000 ms. setNotices copies the strings and rebuilds one
 * TextView per notice, and startWithList calls it and then starts flipping. Flipping starts only
 * with two or more notices and is stopped when there are fewer.
 */
package com.qs.modelmain.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper
import com.qs.modelmain.R

/**
 * 滚动公告：一行一条，每隔三秒换下一条，点击时回调当前这条的位置
 */
class MarqueeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewFlipper(context, attrs) {

    interface OnItemClickListener {
        fun onItemClick(position: Int, textView: TextView?)
    }

    private val notices = ArrayList<String>()
    private var onItemClickListener: OnItemClickListener? = null

    init {
        flipInterval = 3000
        setInAnimation(context, android.R.anim.fade_in)
        setOutAnimation(context, android.R.anim.fade_out)
    }

    /**
     * Returns the internal list itself, whose contents change on the next setNotices.
     */
    fun getNotices(): List<String> = notices

    /**
     * 换上新的公告文字，显示第一条；已在滚动时接着滚动
     */
    fun setNotices(list: List<String>) {
        // Copies the caller's list, so later changes to it don't alter the notices.
        notices.clear()
        notices.addAll(list)
        removeAllViews()
        for (i in notices.indices) {
            val textView = TextView(context)
            textView.text = notices[i]
            textView.gravity = Gravity.CENTER_VERTICAL
            textView.setSingleLine()
            textView.textSize = 14f
            textView.setTextColor(resources.getColor(R.color.FF333333))
            // Each view captures its own index i, so the callback reports the position in the list
            // last given to setNotices.
            textView.setOnClickListener { onItemClickListener?.onItemClick(i, textView) }
            addView(textView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        if (notices.size < 2) {
            stopFlipping()
        }
    }

    /**
     * 换上新的公告并开始滚动
     */
    fun startWithList(list: List<String>) {
        setNotices(list)
        if (notices.size > 1) {
            startFlipping()
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }
}
