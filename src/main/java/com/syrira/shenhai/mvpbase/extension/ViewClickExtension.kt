/*
 * Debounces a View's clicks, keeping the last click time and the delay in view tags; onClick runs
 * only when the delay has passed since the previous click.
 */
package com.syrira.shenhai.mvpbase.extension

import android.view.View

/**
 * 防连续点击的点击事件：两次点击间隔不足 time 毫秒时忽略后一次
 */
fun <T : View> T.clickWithTrigger(time: Long = 800, onClick: (T) -> Unit) {
    triggerDelay = time
    setOnClickListener {
        if (clickEnable()) {
            @Suppress("UNCHECKED_CAST")
            onClick(it as T)
        }
    }
}

private var <T : View> T.triggerLastTime: Long
    set(value) = setTag(1123460103, value)
    get() = if (getTag(1123460103) != null) getTag(1123460103) as Long else 0

private var <T : View> T.triggerDelay: Long
    set(value) = setTag(1123461123, value)
    get() = if (getTag(1123461123) != null) getTag(1123461123) as Long else -1

private fun <T : View> T.clickEnable(): Boolean {
    val currentTime = System.currentTimeMillis()
    val canClick = currentTime - triggerLastTime >= triggerDelay
    // Dropped clicks reset the time too: with 800 ms, clicks at 0, 500 and 1200 ms run only the
    // first.
    triggerLastTime = currentTime
    return canClick
}
