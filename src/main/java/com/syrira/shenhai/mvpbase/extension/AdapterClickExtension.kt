package com.syrira.shenhai.mvpbase.extension

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import java.util.WeakHashMap

/**
 * 防连续点击的列表项点击事件：两次点击间隔不足 time 毫秒时忽略后一次
 *
 * @param time Long
 * @param onClick (position: Int) -> Unit
 */
fun <T : BaseQuickAdapter<*, *>> T.adapterClickWithTrigger(time: Long = 800, onClick: (position: Int) -> Unit) {
    adapterClickWithTrigger(time, BaseQuickAdapter.OnItemClickListener { _, _, position -> onClick(position) })
}

/**
 * 防连续点击的列表项点击事件，回调带上适配器与被点击的 View：{ adapter, view, position -> }
 *
 * @param time Long
 * @param onClick BaseQuickAdapter.OnItemClickListener
 */
fun <T : BaseQuickAdapter<*, *>> T.adapterClickWithTrigger(time: Long = 800, onClick: BaseQuickAdapter.OnItemClickListener) {
    triggerDelay = time
    this.setOnItemClickListener { adapter, view, position ->
        if (clickEnable()) {
            onClick.onItemClick(adapter, view, position)
        }
    }
}

/**
 * 防连续点击的子 View 点击事件（子 View 由 BaseViewHolder.addOnClickListener 注册）
 *
 * @param time Long
 * @param onClick (position: Int) -> Unit
 */
fun <T : BaseQuickAdapter<*, *>> T.adapterChildClickWithTrigger(time: Long = 800, onClick: (position: Int) -> Unit) {
    adapterChildClickWithTrigger(time, BaseQuickAdapter.OnItemChildClickListener { _, _, position -> onClick(position) })
}

/**
 * 子 View 点击回调：被点击的子 View 与其所在行
 */
fun interface OnChildViewClick {
    fun onClick(view: View, position: Int)
}

/**
 * 防连续点击的子 View 点击事件，回调带上被点击的子 View：{ view, position -> }
 *
 * @param time Long
 * @param onClick OnChildViewClick
 */
fun <T : BaseQuickAdapter<*, *>> T.adapterChildClickWithTrigger(time: Long = 800, onClick: OnChildViewClick) {
    adapterChildClickWithTrigger(time, BaseQuickAdapter.OnItemChildClickListener { _, view, position -> onClick.onClick(view, position) })
}

/**
 * 防连续点击的子 View 点击事件，回调带上适配器与被点击的子 View：{ adapter, view, position -> }
 *
 * @param time Long
 * @param onClick BaseQuickAdapter.OnItemChildClickListener
 */
fun <T : BaseQuickAdapter<*, *>> T.adapterChildClickWithTrigger(time: Long = 800, onClick: BaseQuickAdapter.OnItemChildClickListener) {
    triggerDelay = time
    this.setOnItemChildClickListener { adapter, view, position ->
        if (clickEnable()) {
            onClick.onItemChildClick(adapter, view, position)
        }
    }
}

// An adapter has no tags like a View, so its trigger times are kept here, dropped with the adapter.
private val triggerLastTimes = WeakHashMap<BaseQuickAdapter<*, *>, Long>()
private val triggerDelays = WeakHashMap<BaseQuickAdapter<*, *>, Long>()

private var <T : BaseQuickAdapter<*, *>> T.triggerLastTime: Long
    set(value) { triggerLastTimes[this] = value }
    get() = triggerLastTimes[this] ?: 0

private var <T : BaseQuickAdapter<*, *>> T.triggerDelay: Long
    set(value) { triggerDelays[this] = value }
    get() = triggerDelays[this] ?: -1

private fun <T : BaseQuickAdapter<*, *>> T.clickEnable(): Boolean {
    val currentTime = System.currentTimeMillis()
    val canClick = currentTime - triggerLastTime >= triggerDelay
    triggerLastTime = currentTime
    return canClick
}
