/*
 * Shortcuts for a SharedPref over a Context, starting an activity by class, and short toasts. Each
 * sharedPref read builds a new SharedPref, and the JvmName renames keep the JVM signatures from
 * clashing.
 */
package com.syrira.shenhai.mvpbase.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.syrira.shenhai.mvpbase.utils.SharedPref
import com.syrira.shenhai.mvpbase.utils.ToastUtil

fun Context.getSharedPref() = SharedPref(this)

@JvmName("getSharedPrefOf")
fun getSharedPref(context: Context) = context.getSharedPref()

val Context.sharedPref: SharedPref
    @JvmName("sharedPrefOf")
    get() = getSharedPref()

fun Activity.start(clazz: Class<*>) = startActivity(Intent(this, clazz))

fun Context.toast(msg: String) = ToastUtil.shortShow(msg)

fun String.toast() = ToastUtil.shortShow(this)
