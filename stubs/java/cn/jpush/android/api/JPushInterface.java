/*
 * Stand-in for JPush's JPushInterface (the push service and its SDK are not to be had here): the
 * members this app calls. Nothing is pushed or registered. The ACTION_ and EXTRA_ names are this
 * stand-in's own; the push switch (stopPush/resumePush/isPushStopped) keeps its state in the app's
 * SharedPreferences; clearNotificationById cancels the app's notification with that id.
 */
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.api.standin.REGISTRATION_ID";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.api.standin.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.api.standin.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.api.standin.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.api.standin.RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.api.standin.CONNECTION_CHANGE";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.api.standin.extra.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.api.standin.extra.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.api.standin.extra.EXTRA";
    public static final String EXTRA_ALERT = "cn.jpush.android.api.standin.extra.ALERT";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.api.standin.extra.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.api.standin.extra.CONNECTION_CHANGE";

    private static final String PREFS = "jpush_standin";
    private static final String KEY_STOPPED = "push_stopped";

    /** Binds the alias to this device on the push server, which is not to be had here. */
    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static boolean isPushStopped(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_STOPPED, false);
    }

    public static void stopPush(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_STOPPED, true).apply();
    }

    public static void resumePush(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_STOPPED, false).apply();
    }

    /** Sets the launcher badge through the push service, which is not to be had here. */
    public static void setBadgeNumber(Context context, int number) {
    }

    public static void clearNotificationById(Context context, int notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notificationId);
        }
    }
}
