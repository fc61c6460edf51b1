/*
 * Handles JPush broadcasts; registration, custom message, rich-push and connection events are only
 * logged. A received notification can start a sound service, and when the app is not in the
 * foreground it raises a badge count kept in shared preferences. Opening a notification lowers
 * that count in the background case. Outside the one brand routed to MyAppShortCutUtil, it then
 * opens a screen chosen from the JSON extra. All branches sit inside one try, so any uncaught
 * exception ends the call after a debug log.
 */
package com.qs.modelmain.jpush

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.qs.modelmain.arouter.ARouterCenter
import com.qs.modelmain.service.AddWarnService
import com.qs.modelmain.service.AppPointService
import com.qs.modelmain.service.BlackWarnService
import com.qs.modelmain.service.ServiceReminderService
import com.qs.modelmain.service.TicketPoolService
import com.qs.modelmain.service.WorkRingService
import com.qs.modelmain.util.MyAppShortCutUtil
import com.syrira.shenhai.mvpbase.extension.getSharedPref
import com.syrira.shenhai.mvpbase.model.bean.UseInfoBean
import com.syrira.shenhai.mvpbase.model.http.ApiConfig
import com.syrira.shenhai.mvpbase.utils.LogUtil
import org.json.JSONException
import org.json.JSONObject

class MyJpushReceiver : BroadcastReceiver() {
    /**
     * Kept in the companion so these values are shared by every receiver instance in the process
     * and are not reset for each broadcast.
     */
    companion object {
        // Sound pushes whose delayed restore is still to run, and the notification level from
        // before the first of them muted the stream: the last restore puts that level back.
        private var muting = 0
        private var level = 0
    }

    private val TAG = "JIGUANG"
    /**
     * Overwritten from shared preferences before each use; the stored value, not this field,
     * carries the count from one broadcast to the next.
     */
    var badgeCount: Int = 0
    override fun onReceive(context: Context, intent: Intent) {
        val json = context.getSharedPref().userInfo
        val userBean = Gson().fromJson(json, UseInfoBean::class.java)
        if (userBean != null) {
            userBean.user
        }
        try {
            val extras = intent.extras
            // Null extras throw here, so the outer catch ends the call before any branch runs.
            LogUtil.d(TAG, "[MyJpushReceiver] onReceive - " + intent.action + ", extras: " + printBundle(extras!!))
            if (JPushInterface.ACTION_REGISTRATION_ID == intent.action) {
                val regId = extras.getString(JPushInterface.EXTRA_REGISTRATION_ID)
                LogUtil.d(TAG, "[MyJpushReceiver] 接收Registration Id : " + regId!!)
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED == intent.action) {
                LogUtil.e(TAG, "[MyJpushReceiver] 接收到推送下来的自定义消息: " + extras.getString(JPushInterface.EXTRA_MESSAGE)!!)
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED == intent.action) {
                // This runs before the background check, so the sound plays in the foreground too.
                // Non-JSON EXTRA_EXTRA throws, and the outer catch then skips the badge update.
                processRingMessage(context, extras);
                //如果在后台
                if (isBackground(context)) {
                    val notificationId = extras.getInt(JPushInterface.EXTRA_NOTIFICATION_ID)
                    badgeCount = context.getSharedPref().badgeCount
                    // Example: a stored count of 3 becomes 4 and is saved. It is then shown either
                    // through MyAppShortCutUtil, with the notification id, alert and extra, or
                    // through JPush's badge call.
                    badgeCount++
                    context.getSharedPref().badgeCount = badgeCount
                    val brand = Build.BRAND.toLowerCase()
                    if (brand == "xiaomi") {
                        Log.d(TAG, "EXTRA_EXTRA:" + extras.getString(JPushInterface.EXTRA_EXTRA))
                        // A missing alert or extra throws at the !! here, and the outer catch
                        // skips the display; the incremented count has already been saved.
                        MyAppShortCutUtil().setCount(
                                notificationId,
                                badgeCount,
                                context,
                                "",
                                extras.getString(JPushInterface.EXTRA_ALERT)!!,
                                extras.getString(JPushInterface.EXTRA_EXTRA)!!)
                    } else {
                        JPushInterface.setBadgeNumber(context, badgeCount)
                    }
                }
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED == intent.action) {
                LogUtil.d(TAG, "[MyJpushReceiver] 用户点击打开了通知")
                try {
                    val notificationId = extras.getInt(JPushInterface.EXTRA_NOTIFICATION_ID)
                    // Outside the background case the stored count is pushed below unchanged.
                    badgeCount = context.getSharedPref().badgeCount
                    if (isBackground(context)) {
                        // Clamped at zero: a stored 0 becomes -1, then 0 again, so opening more
                        // notifications than were counted never gives a negative badge.
                        badgeCount--
                        if (badgeCount < 0) {
                            badgeCount = 0
                        }
                        context.getSharedPref().badgeCount = badgeCount
                    }
                    val brand = Build.BRAND.toLowerCase()
                    // Only the other branch parses the extra and navigates; for this brand,
                    // opening a notification only updates the badge.
                    if (brand == "xiaomi") {
                        MyAppShortCutUtil().setCount(
                                notificationId,
                                badgeCount,
                                context,
                                "",
                                extras.getString(JPushInterface.EXTRA_ALERT)!!,
                                extras.getString(JPushInterface.EXTRA_EXTRA)!!)
                    } else {
                        JPushInterface.setBadgeNumber(context, badgeCount)
                        // Text that is not JSON throws JSONException, which is caught below, so no
                        // screen is opened.
                        val jo = JSONObject(extras.getString(JPushInterface.EXTRA_EXTRA))
                        val token = context.getSharedPref().token
                        // Navigation needs a stored login token.
                        if (token == null || token.isEmpty()) return
                        // The push must contain both channelId and userMobile, and they must equal
                        // the stored phone and channelId; a push for another user or channel opens
                        // nothing.
                        if (!jo.has("channelId") || !jo.has("userMobile")
                                || context.getSharedPref().phone != jo.optString("userMobile")
                                || context.getSharedPref().channelId != jo.optLong("channelId")) {
                            return
                        }

                        // Branches are tried in order and the first match wins, so a payload
                        // holding both workOrder and Message opens the work order page.
                        if (!jo.isNull("workOrder")) {
                            val workOrder = jo.optString("workOrder")
                            ARouterCenter.goWebActivity(ApiConfig.getH5Url(context, workOrder))
                        } else if (!jo.isNull("Assessment")) {
                            ARouterCenter.goAssessRecordActivity()
                        } else if (jo.toString().contains("checkAlarm")) {
                            ARouterCenter.goWebActivity(ApiConfig.WEB_URL + jo["Message"], 1, false)
                        } else if (jo.toString().contains("checkUnusual")) {
                            ARouterCenter.goWebActivity(ApiConfig.WEB_URL + jo["Message"], 1, false)
                        } else if (jo.toString().contains("internalWorkflow")) {
                            // Here the query starts with '?', while the contractDetails branch
                            // starts with '&'. There, the stored token, the phone and
                            // ApiConfig.CHANNEL_ID are added after whatever Message already holds.
                            ARouterCenter.goWebActivity(ApiConfig.WEB_URL + jo["Message"] + "?parkToken=" + context.getSharedPref().token +
                                    "&platform=Android&phone=" + context.getSharedPref().phone + "&parkId=" + ApiConfig.CHANNEL_ID, 0)
                        } else if (jo.toString().contains("contractDetails")) {
                            ARouterCenter.goWebActivity(ApiConfig.WEB_URL + jo["Message"] + "&parkToken=" + context.getSharedPref().token +
                                    "&platform=Android&phone=" + context.getSharedPref().phone + "&parkId=" + ApiConfig.CHANNEL_ID, 0)
                        } else if (!jo.isNull("Message")) {
                            ARouterCenter.goMyMsgActivity()
                        } else if ("visitorReview" == jo.optString("root")) {
                            ARouterCenter.goManageVisitorSystemActivity()
                        } else if ("ticketPool" == jo.optString("root")) {
                            ARouter.getInstance().build("/needLogin/orderHandle0").navigation()
                        }
                    }
                } catch (e: JSONException) {
                    // Only JSON errors are handled here; any other exception goes on to the outer
                    // catch.
                    Log.e(TAG, "Get message extra JSON error!")
                }
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK == intent.action) {
                LogUtil.e(TAG, "[MyJpushReceiver] 用户收到到RICH PUSH CALLBACK: " + extras.getString(JPushInterface.EXTRA_EXTRA)!!)
            } else if (JPushInterface.ACTION_CONNECTION_CHANGE == intent.action) {
                // Read from the intent itself, with false when the extra is absent.
                val connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false)
                LogUtil.d(TAG, "[MyJpushReceiver]" + intent.action + " connected state change to " + connected)
            } else {
                LogUtil.d(TAG, "[MyJpushReceiver] Unhandled intent - " + intent.action!!)
            }
        } catch (e: Exception) {
            LogUtil.d(TAG, "e:$e")
        }

    }

    /**
     * Builds a log string with one line per extra. The notification id is read as an int and the
     * connection flag as a boolean, so they print as typed values.
     */
    private fun printBundle(bundle: Bundle): String {
        val sb = StringBuilder()
        for (key in bundle.keySet()) {
            if (JPushInterface.EXTRA_NOTIFICATION_ID == key) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key))
            } else if (JPushInterface.EXTRA_CONNECTION_CHANGE == key) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key))
            } else if (JPushInterface.EXTRA_EXTRA == key) {
                // An empty or absent extra adds no line and moves on to the next key.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Log.d(TAG, "This message has no Extra data")
                    continue
                }

                // Each key of the JSON extra becomes its own line. Bad JSON only logs an error,
                // and the rest of the bundle is still printed.
                try {
                    val json = JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA))
                    val keys = json.keys()

                    while (keys.hasNext()) {
                        val myKey = keys.next()
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]")
                    }
                } catch (e: JSONException) {
                    Log.e(TAG, "Get message extra JSON error!")
                }

            } else {
                // Every other key is read with getString.
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key))
            }
        }
        return sb.toString()
    }


    /**
     * Throws on malformed EXTRA_EXTRA; the caller's outer catch handles it. A missing one, or an
     * unknown or absent "sound" value, does nothing.
     */
    private fun processRingMessage(context: Context, bundle: Bundle) {
        // Each recognised sound takes the same steps; only the service started and the delay
        // before stopping it differ.
        val manager = context
                .getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // A missing extra parses as an empty object, so optString gives an empty string and no
        // branch matches.
        val jsonObject = JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA) ?: "{}")
        // This level is read before muting; while an earlier push keeps the stream muted it reads 0,
        // so the level kept from before the first mute is what gets restored.
        val current = manager.getStreamVolume(AudioManager.STREAM_NOTIFICATION)
        Log.d(TAG, "当前系统音量" + current)
        Log.d(TAG, jsonObject.optString("sound").toString())
        if (jsonObject.optString("sound") == "work_order_reminder.mp3") {
            // The notification stream is muted while the service plays its own sound, so the
            // default notification sound is not heard over it. The service is stopped and the
            // volume restored 5000 ms later, once no other sound push still needs it muted.
            if (muting++ == 0) level = current
            manager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, 0)
            val intent = Intent(context, WorkRingService::class.java)
            context.startService(intent)
            // Handler() with no arguments posts to the looper of the thread running onReceive, so
            // the stop and restore run on that thread.
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    context.stopService(intent)
                    if (--muting == 0) manager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, level, 0)
                }
            }, 5000);
        } else if (jsonObject.optString("sound") == "appoint.mp3") {
            // Example at level 7: this push moves muting from 0 to 1 and saves 7. A work order
            // push 2 s later reads 0 and only raises muting to 2. Its restore at 7 s drops muting
            // to 1 and leaves the stream silent. This push's restore at 10 s drops muting to 0 and
            // sets 7 back.
            if (muting++ == 0) level = current
            manager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, 0)
            val intent = Intent(context, AppPointService::class.java)
            context.startService(intent)
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    context.stopService(intent)
                    if (--muting == 0) manager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, level, 0)
                }
            }, 10000);
        } else if (jsonObject.optString("sound") == "addwarn.mp3") {
            // Same steps with AddWarnService and an 8000 ms delay.
            if (muting++ == 0) level = current
            manager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, 0)
            val intent = Intent(context, AddWarnService::class.java)
            context.startService(intent)
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    context.stopService(intent)
                    if (--muting == 0) manager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, level, 0)
                }
            }, 8000);
        } else if (jsonObject.optString("sound") == "service_reminder.mp3") {
            if (muting++ == 0) level = current
            manager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, 0)
            val intent = Intent(context, ServiceReminderService::class.java)
            context.startService(intent)
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    context.stopService(intent)
                    if (--muting == 0) manager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, level, 0)
                }
            }, 5000);
        } else if (jsonObject.optString("sound") == "black_warn.mp3") {
            if (muting++ == 0) level = current
            manager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, 0)
            val intent = Intent(context, BlackWarnService::class.java)
            context.startService(intent)
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    context.stopService(intent)
                    if (--muting == 0) manager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, level, 0)
                }
            }, 5000);
        } else if (jsonObject.optString("sound") == "ticket_pool_reminder.mp3") {
            if (muting++ == 0) level = current
            manager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, 0)
            val intent = Intent(context, TicketPoolService::class.java)
            context.startService(intent)
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    context.stopService(intent)
                    if (--muting == 0) manager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, level, 0)
                }
            }, 5000);
        }
    }

    /**
     * 判断app是否处于后台
     */
    private fun isBackground(context: Context): Boolean {

        // Returns true only when this app's process is listed with an importance other than
        // foreground, so a visible but not foreground process counts as background. If no listed
        // process matches, it returns false.
        val activityManager = context
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appProcesses = activityManager
                .runningAppProcesses
        for (appProcess in appProcesses) {
            // Matched by a process name equal to the package name, so only the process with that
            // exact name is checked.
            if (appProcess.processName == context.packageName) {
                Log.i(context.packageName, "此appimportace ="
                        + appProcess.importance
                        + ",context.getClass().getName()=" + context.javaClass.name)
                return appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            }
        }
        return false
    }
}
