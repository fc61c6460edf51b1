/*
 * Throttles item clicks on a MarqueeView by keeping the last click time and a minimum gap in the
 * view's tags, so each view holds its own state. marqueeViewClickWithTrigger sets the gap and
 * installs a listener that runs block only when clickEnable allows it. withTrigger changes the gap
 * on its own.
 */
package com.qs.modelmain.extension

import android.widget.TextView
import com.qs.modelmain.ui.widget.MarqueeView

/**
 * 支持连续点击的回调 有次数勿扰
 *
 * @param time Long
 * @param block (position: Int, v: TextView) -> Unit
 */
fun <T : MarqueeView> T.marqueeViewClickWithTrigger(time: Long = 800, block: (position: Int, v: TextView) -> Unit) {
    triggerDelay = time
    this.setOnItemClickListener(object : MarqueeView.OnItemClickListener {
        override fun onItemClick(position: Int, view: TextView?) {
            if (clickEnable()) {
                block(position, view!!)
            }
        }
    })
}

private var <T : MarqueeView> T.triggerLastTime: Long
    set(value) = setTag(1123460103, value)
    get() = if (getTag(1123460103) != null) getTag(1123460103) as Long else 0

private var <T : MarqueeView> T.triggerDelay: Long
    set(value) = setTag(1123461123, value)
    get() = if (getTag(1123461123) != null) getTag(1123461123) as Long else -1

private fun <T : MarqueeView> T.clickEnable(): Boolean {
    val currentTime = System.currentTimeMillis()
    // An unset gap reads as -1, so every click passes. Each click resets the last time, whether it
    // passes or not. With 800 ms, clicks at 0, 500 and 1200 ms pass, fail, then fail again (1200 -
    // 500 = 700).
    val canClick = currentTime - triggerLastTime >= triggerDelay
    triggerLastTime = currentTime
    return canClick
}

/**
 * 仅可以设置当前View的点击事件 主要是设置延时的时间
 *
 * @param delay 点击延时
 */
fun <T : MarqueeView> T.withTrigger(delay: Long = 800): T {
    triggerDelay = delay
    return this
}
