/*
 * Stand-in for JPush's JPushInterface (the push service and its SDK are not to be had here): the
 * members this app calls. Nothing is pushed or registered.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** Binds the alias to this device on the push server, which is not to be had here. */
    public static void setAlias(Context context, int sequence, String alias) {
    }
}
