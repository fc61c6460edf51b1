/*
 * Sets the app icon's badge count and, for push payloads, builds a notification that opens a
 * screen chosen from the payload. setCount picks a path by Build.BRAND. Most brands write the
 * count to the launcher through a content provider call or a broadcast, keyed by the launcher
 * activity that getLauncherComponentName finds. Xiaomi and unlisted brands go to
 * setNotificationBadge instead: it parses the payload JSON, asks getIntent for a tap target,
 * builds a notification on the "badge" channel, and on Xiaomi posts it through setXiaomiBadge. The
 * only shared state is the companion counter notificationId, and errors are printed rather than
 * thrown to the caller.
 */
package com.qs.modelmain.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.AsyncQueryHandler
import android.content.ComponentName
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.app.NotificationCompat
import android.text.TextUtils
import android.util.Log

import cn.jpush.android.api.JPushInterface

import com.qs.modelmain.R
import com.qs.modelmain.ui.activity.needlogin.AssessDailyRecordActivity
import com.qs.modelmain.ui.activity.needlogin.MyMsgActivity
import com.qs.modelthird.WebActivity
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.model.http.ApiConfig

import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

/**
 * The badge methods are instance methods, while the notification id counter lives in the
 * companion, so every instance shares one sequence of ids.
 */
class MyAppShortCutUtil {
    companion object {

        /**
         * Starts at 0 and is incremented in setNotificationBadge before setXiaomiBadge posts, so
         * the first posted notification gets id 1 and each later one gets a new id instead of
         * replacing the last.
         */
        var notificationId:Int=0
    }
    /**
     * @param nId       消息id
     * @param count     角标数字
     * @param title     消息头
     * @param msg       消息体
     * @param data      透传json
     */
    fun setCount(nId: Int,count: Int, context: Context?, title: String, msg: String, data: String) {
        // A negative count or a missing context is silently ignored; zero passes through unchanged
        // to the vendor calls.
        if (count < 0 || context == null) {
            return
        }
        // Any exception from a branch is printed and swallowed here, including the JSONException
        // that setNotificationBadge throws for malformed or empty data, so the caller never learns
        // that a badge or notification failed.
        try {
            // The brand is lowercased, so "Xiaomi" matches "xiaomi". A Xiaomi device is handled
            // only when data is non-empty, while an unlisted brand always goes to
            // setNotificationBadge, where empty data fails to parse.
            when (Build.BRAND.toLowerCase()) {
            "sony" -> setSonyBadge(count, context)
            "oppo" -> {
                setOPPOBadge(count, context)
                // Runs after the provider call above, so on OPPO the count is written twice: once
                // by provider and once by broadcast or a second provider call.
                setOPPOBadgeByBroadcast(count,context)
            }
            "vivo" -> setVivoBadge(count, context)
            "honor" -> setHonorBadge(count, context)
            "htc" -> setHTCBadge(count, context)
            "lenovo" -> setZukBadge(count, context)
            "huawei" -> setHuaweiBadge(count, context)
            "xiaomi" -> if (!data .equals("")) setNotificationBadge(nId,count, context,title,msg,data)
            "samsung" -> setSamsungBadge(count, context)
            else -> setNotificationBadge(nId,count, context,title,msg,data)
        }
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * @param nId       消息id
     * @param count     角标数字
     * @param title     消息头
     * @param msg       消息体
     * @param data      透传json
     * Android O上角标的通知方法实现
     */
    @Throws(JSONException::class)
    private fun setNotificationBadge(nId: Int,count: Int, context: Context, title: String, msg: String, data: String): Boolean {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O on. Calling createNotificationChannel again with the
        // existing "badge" id does not create a duplicate, so running this on every message is
        // harmless.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val channel = NotificationChannel("badge", "badge", NotificationManager.IMPORTANCE_DEFAULT)
            channel.setShowBadge(true)
            notificationManager.createNotificationChannel(channel)
        }
        var notification: Notification
            // Throws JSONException for empty or malformed data before anything is built; the
            // exception leaves through the @Throws declaration and ends in setCount's catch.
            val json = JSONObject(data)
            Log.d("JIGUANG", "data:" + data)
            // nId is used as the request code, so each message id gets its own PendingIntent.
            // FLAG_UPDATE_CURRENT refreshes the extras when the same id arrives again. getIntent
            // returns null when the user or payload doesn't match, and the notification then has no
            // tap target.
            val pendingIntent = getIntent(context, json)?.let { PendingIntent.getActivity(context, nId, it, PendingIntent.FLAG_UPDATE_CURRENT) }
            // The notification number is fixed at 1 whatever count is, and setAutoCancel removes
            // it once tapped; when pendingIntent is null the content intent is null and tapping
            // does nothing.
            notification = NotificationCompat.Builder(context, "badge")
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(msg)
                    .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.logo))
                    .setSmallIcon(R.drawable.logo)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setChannelId("badge")
                    .setNumber(1)
                    .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                    .build()
            // The increment happens before any posting, so setXiaomiBadge reads the new value as
            // its notify id.
            notificationId++

        JPushInterface.clearNotificationById(context,nId)
        //在这里判断Rom
        if (Build.BRAND.equals("xiaomi", ignoreCase = true)) {
            // Only this branch posts the built notification. On other brands the method still
            // clears the JPush notification with id nId and returns true.
            setXiaomiBadge(count, notification, notificationManager)
        }
        return true
    }

    /**
     * 小米角标方法实现
     *
     * @param count
     * @param notification
     * @param notificationManager
     */
    private fun setXiaomiBadge(count: Int, notification: Notification, notificationManager: NotificationManager) {
        try {
            Log.d("JIGUANG", "count:$count")
            // Reads the extraNotification field of the Notification object by reflection and then
            // calls its setMessageCount(int). Where that field or method does not exist, the
            // lookup throws, the catch prints it, and notify is skipped.
            val extraNotification = notification.javaClass.getDeclaredField("extraNotification").get(notification)
            val method = extraNotification.javaClass.getDeclaredMethod("setMessageCount", Integer.TYPE)
            method.invoke(extraNotification, 1 )
            // Sits inside the try, so a reflection failure above means the notification is never
            // shown.
            notificationManager.notify(notificationId, notification)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * @param context
     * @param count   角标数字
     * @return 荣耀角标实现
     */
    private fun setHonorBadge(count: Int, context: Context): Boolean {
        try {
            // An empty name means the package has no launch activity, and the launcher could not
            // match the badge to an icon, so the method stops with false before calling the
            // provider.
            val launcherClassName = getLauncherClassName(context)
            if (TextUtils.isEmpty(launcherClassName)) return false
            val bundle = Bundle()
            bundle.putString("package", context.packageName)
            bundle.putString("class", launcherClassName)
            bundle.putInt("badgenumber", count)
            // Passes package, launcher class and count in the Bundle to the provider's
            // "change_badge" method. A missing provider throws, which the catch turns into false.
            context.contentResolver.call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bundle)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

    }

    /**
     * 华为角标实现
     * @param context
     * @param count   角标数字
     */
    private fun setHuaweiBadge(count: Int, context: Context) {
        try {
            // Same provider call as setHonorBadge, but nothing is returned, so a failure is
            // visible only in the printed stack trace.
            val launcherClassName = getLauncherClassName(context)
            if (TextUtils.isEmpty(launcherClassName)) return
            val bundle = Bundle()
            bundle.putString("package", context.packageName)
            bundle.putString("class", launcherClassName)
            bundle.putInt("badgenumber", count)
            context.contentResolver.call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 三星角标实现
     * @param context
     * @param count   角标数字
     */
    private fun setSamsungBadge(count: Int, context: Context) {
        try {
            val launcherClassName = getLauncherClassName(context)
            if (TextUtils.isEmpty(launcherClassName)) return
            // The broadcast carries count, package and launcher class; if nothing receives it,
            // sendBroadcast does not fail and no error is raised.
            val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
            intent.putExtra("badge_count", count)
            intent.putExtra("badge_count_package_name", context.packageName)
            intent.putExtra("badge_count_class_name", launcherClassName)
            context.sendBroadcast(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * OPPO角标实现
     * @param context
     * @param count   角标数字
     */
    @Deprecated("")
    private fun setOPPOBadge(count: Int, context: Context) {
        try {
            val bundle = Bundle()
            bundle.putInt("app_badge_count", count)
            // The count goes in twice, as the call's string argument and as "app_badge_count" in
            // the Bundle.
            context.contentResolver.call(Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", count.toString(), bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @Deprecated("")
    private fun setOPPOBadgeByBroadcast(count: Int, context: Context) {
        try {
            val intent = Intent("com.oppo.unsettledevent")
            intent.putExtra("packageName", context.packageName)
            intent.putExtra("number", count)
            intent.putExtra("upgradeNumber", count)
            // The broadcast is used only when some receiver is registered for the action;
            // otherwise the count goes to the badge provider, this time with a null argument.
            val outBroadcastReceivers = context.packageManager.queryBroadcastReceivers(intent, 0)
            if (outBroadcastReceivers != null && outBroadcastReceivers.size > 0) {
                context.sendBroadcast(intent)
            } else {
                val bundle = Bundle()
                bundle.putInt("app_badge_count", count)
                context.contentResolver.call(Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", null, bundle)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * @param context
     * @param count   角标数字
     * @return vivo角标实现
     */
    @Deprecated("")
    private fun setVivoBadge(count: Int, context: Context): Boolean {
        try {
            val launcherClassName = getLauncherClassName(context)
            if (TextUtils.isEmpty(launcherClassName)) return false
            // The broadcast is keyed by package and launcher class name; true means only that it
            // was sent, not that a launcher acted on it.
            val intent = Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM")
            intent.putExtra("packageName", context.packageName)
            intent.putExtra("className", launcherClassName)
            intent.putExtra("notificationNum", count)
            context.sendBroadcast(intent)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

    }

    /**
     * @param context
     * @param count   角标数字
     * @return
     * @description Zuk Lenovo 角标实现
     */
    private fun setZukBadge(count: Int, context: Context): Boolean {
        try {
            val bundle = Bundle()
            // Sends an empty shortcut id list next to the count.
            bundle.putStringArrayList("app_shortcut_custom_id", ArrayList<String>())
            bundle.putInt("app_badge_count", count)
            val conResult = context.contentResolver.call(Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", null, bundle)
            // Success is judged by the provider returning a non-null Bundle; a missing provider
            // throws and yields false.
            return conResult != null
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

    }

    /**
     * @param context
     * @param count
     * @return
     * @description htc 角标实现
     */
    private fun setHTCBadge(count: Int, context: Context): Boolean {
        try {
            // Needs the full ComponentName, not just the class, and returns false when the package
            // has no launch activity.
            val launcherComponentName = getLauncherComponentName(context) ?: return false
            val intent = Intent("com.htc.launcher.action.SET_NOTIFICATION")
            // Sends two broadcasts. This one carries the component as a short string, for example
            // "pkg/.MainActivity", and the second carries only the package name.
            intent.putExtra("com.htc.launcher.extra.COMPONENT", launcherComponentName.flattenToShortString())
            intent.putExtra("com.htc.launcher.extra.COUNT", count)
            context.sendBroadcast(intent)
            val intentShortcut = Intent("com.htc.launcher.action.UPDATE_SHORTCUT")
            intentShortcut.putExtra("packagename", launcherComponentName.packageName)
            intentShortcut.putExtra("count", count)
            context.sendBroadcast(intentShortcut)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

    }

    /**
     * @param context
     * @param count   角标数字
     * @return
     * @description Sony 角标实现
     */
    private fun setSonyBadge(count: Int, context: Context): Boolean {
        // Looked up before the try so the broadcast fallback in the catch can reuse the class
        // name.
        val launcherClassName = getLauncherClassName(context)
        if (TextUtils.isEmpty(launcherClassName)) return false
        try {
            val contentValues = ContentValues()
            contentValues.put("badge_count", count)
            contentValues.put("package_name", context.packageName)
            contentValues.put("activity_name", launcherClassName)
            val contentResolver = context.contentResolver
            val asyncQueryHandler = SonyAsyncQueryHandler(contentResolver)
            // The insert runs on the handler's worker thread with token 0 and no cookie, so true
            // means only that it was queued. Errors during the insert itself never reach this
            // catch, and only failures while creating or queuing fall back to the broadcast.
            asyncQueryHandler.startInsert(0, null, Uri.parse("content://com.sonymobile.home.resourceprovider/badge"), contentValues)
            return true
        } catch (e: Exception) {
            // 回退到旧版Sony桌面的广播方式
            try {
                val intent = Intent("com.sonyericsson.home.action.UPDATE_BADGE")
                // The show flag is false when count is 0, so a zero count hides the badge rather
                // than showing "0".
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", count > 0)
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", launcherClassName)
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", count.toString())
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", context.packageName)
                context.sendBroadcast(intent)
            } catch (e1: Exception) {
                e1.printStackTrace()
                return false
            }

            return true
        }

    }

    /**
     * 获取启动Activity的类名
     * @param context
     * @return
     */
    private fun getLauncherClassName(context: Context): String {
        val launcherComponentName = getLauncherComponentName(context)
        // Returns an empty string instead of null, which is why callers test it with
        // TextUtils.isEmpty.
        return if (launcherComponentName == null) {
            ""
        } else launcherComponentName.className
    }

    private fun getLauncherComponentName(context: Context): ComponentName? {
        // getLaunchIntentForPackage gives null when the package has no launcher activity, and the
        // safe call then makes the result null.
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        return launchIntent?.component
    }

    @Throws(JSONException::class)
    private fun getIntent(context: Context, json: JSONObject): Intent? {
        // Without a stored token no intent is built, and the notification gets no tap target.
        val token = context.getSharedPref().token
        if (token.isNullOrEmpty())
            return null
        // The payload is acted on only if it names the logged-in user's phone and channel. optLong
        // gives 0 when channelId isn't a number.
        if (json.has("channelId") && json.has("userMobile") && context.getSharedPref().phone == json.optString("userMobile") && context.getSharedPref().channelId == json.optLong("channelId")) {
            val intent = Intent()
            // Checks run in a fixed order and the first match wins. workOrder and Assessment are
            // key checks, where isNull is true for both a missing key and a JSON null. The next
            // three are substring searches over the whole serialized payload, so the word may
            // appear in any key or value. For example, a payload with both workOrder and Message
            // opens WebActivity with the workOrder page.
            if (!json.isNull("workOrder")) {
                intent.setClass(context, WebActivity::class.java)
                val workOrder = json.optString("workOrder")

                // The page address comes from ApiConfig.getH5Url applied to the workOrder string.
                intent.putExtra("url", ApiConfig.getH5Url(context, workOrder))
                intent.putExtra("state", 0)
                intent.putExtra("isShare", false)
            } else if (!json.isNull("Assessment")) {
                // Unlike the other web targets, the Assessment page opens in
                // AssessDailyRecordActivity, with the same extras.
                intent.setClass(context, AssessDailyRecordActivity::class.java)
                val assessment = json.optString("Assessment")

                intent.putExtra("url", ApiConfig.getH5Url(context, assessment))
                intent.putExtra("state", 0)
                intent.putExtra("isShare", false)
            }
            else if (json.toString().contains("checkAlarm")) {
                intent.setClass(
                    context,
                    WebActivity::class.java
                )
                // json.get throws JSONException when Message is missing; the exception leaves
                // getIntent and ends in setCount's catch, so no notification is built at all.
                intent.putExtra(
                    "url",
                    ApiConfig.WEB_URL + json.get("Message")
                )
                intent.putExtra("state",1)
                intent.putExtra("isShare", false)
            } else if (json.toString().contains("checkUnusual")) {
                intent.setClass(
                    context,
                    WebActivity::class.java
                )
                intent.putExtra(
                    "url",
                    ApiConfig.WEB_URL + json.get("Message")
                )
                intent.putExtra("state",1)
                intent.putExtra("isShare", false)
            } else if (json.toString().contains("internalWorkflow")) {
                intent.setClass(
                    context,
                    WebActivity::class.java
                )
                // Builds a new query with "?", adding the stored token, the phone, and
                // ApiConfig.CHANNEL_ID as parkId.
                intent.putExtra(
                    "url",
                    ApiConfig.WEB_URL + json.get("Message") + "?parkToken=" + context.getSharedPref().token + "&platform=Android&phone=" + context.getSharedPref().phone + "&parkId=" + ApiConfig.CHANNEL_ID
                )
                intent.putExtra("state", 0)
                intent.putExtra("isShare", false)
            } else if (json.toString().contains("contractDetails")) {
                intent.setClass(
                    context,
                    WebActivity::class.java
                )
                // The log line masks the token, while the URL actually sent below contains it.
                Log.d("JIGUANG", "contractDetails:" + ApiConfig.WEB_URL + json.get("Message") + "&parkToken=***" + "&platform=Android&phone=" + context.getSharedPref().phone + "&parkId=" + ApiConfig.CHANNEL_ID)
                // Unlike the internalWorkflow branch, the query starts with "&", so it joins onto
                // whatever the Message value already contains.
                intent.putExtra(
                    "url",
                    ApiConfig.WEB_URL + json.get("Message") + "&parkToken=" + context.getSharedPref().token + "&platform=Android&phone=" + context.getSharedPref().phone + "&parkId=" + ApiConfig.CHANNEL_ID
                )
                intent.putExtra("state", 0)
                intent.putExtra("isShare", false)
            } else if (!json.isNull( "Message") ) {
                // A Message that matches none of the keywords opens MyMsgActivity with no extras.
                intent.setClass(context, MyMsgActivity::class.java)
            } else {
                // A payload with none of the recognised keys gives no tap target, even for the
                // logged-in user.
                return null
            }
            return intent
        }else{
            return null
        }

    }


    /**
     * Overrides no callbacks, so insert results are ignored. As a Handler it binds to the creating
     * thread's Looper, so creating it on a thread without one throws, and setSonyBadge then falls
     * back to the broadcast.
     */
    class SonyAsyncQueryHandler(cr: ContentResolver) : AsyncQueryHandler(cr)
}
