/*
 * Stand-in for youth Banner 1.4's WeakHandler (not served from a Maven registry): the members this
 * app calls. Posts runnables to the looper of the thread that made it (the main thread when there
 * is none); callers remove their runnables with removeCallbacks when done.
 */
package com.youth.banner;

import android.os.Handler;
import android.os.Looper;

public class WeakHandler {
    private final Handler handler;

    public WeakHandler() {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public final boolean post(Runnable r) {
        return handler.post(r);
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(r, delayMillis);
    }

    public final void removeCallbacks(Runnable r) {
        handler.removeCallbacks(r);
    }
}
