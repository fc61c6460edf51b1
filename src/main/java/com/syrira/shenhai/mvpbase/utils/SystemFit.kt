/*
 * Makes the status bar transparent and lets the page draw under it, then pads the layout root back
 * below the bar.
 */
package com.syrira.shenhai.mvpbase.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

/**
 * 状态栏适配：透明状态栏，页面内容让出状态栏的高度，状态栏文字用深色
 */
object SystemFit {

    fun fitSystem(activity: Activity) {
        val window = activity.window
        // The translucent flag must be cleared, or statusBarColor is ignored.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        val content = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        // If no layout has been set yet, the root is null and nothing is padded.
        content?.fitsSystemWindows = true
    }
}
