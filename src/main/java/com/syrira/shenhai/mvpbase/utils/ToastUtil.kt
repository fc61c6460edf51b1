/*
 * Toasts use the application context, so they can be shown without an Activity; toast is an alias
 * of shortShow.
 */
package com.syrira.shenhai.mvpbase.utils

import android.view.Gravity
import android.widget.Toast
import com.syrira.shenhai.mvpbase.App

/**
 * 吐司提示
 */
object ToastUtil {

    fun shortShow(msg: String) {
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show()
    }

    fun shortShowCenter(msg: String) {
        val toast = Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT)
        // Gravity must be set before show for it to take effect.
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    fun toast(msg: String) = shortShow(msg)
}
