/*
 * Two checks that a page can combine: the app-wide notification switch, and whether any
 * notification channel is blocked.
 */
package com.qs.modelmain.util

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.support.v4.app.NotificationManagerCompat

/**
 * 通知权限
 */
object NotificationsUtils {

    /**
     * 应用的通知总开关是否打开
     */
    fun isNotificationEnabled(context: Context): Boolean =
            NotificationManagerCompat.from(context).areNotificationsEnabled()

    /**
     * 通知渠道（Android 8.0 起）是否都没有被关闭；更早的系统没有渠道，总为 true
     */
    fun areNotificationChannelsEnabled(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return true
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A channel at IMPORTANCE_NONE is switched off. When no channels exist, none() returns
        // true.
        return manager.notificationChannels.none { it.importance == NotificationManager.IMPORTANCE_NONE }
    }
}
