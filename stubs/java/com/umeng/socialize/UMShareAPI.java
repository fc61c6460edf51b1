/*
 * Stand-in for Umeng share's UMShareAPI (the share service is not to be had here): the members this
 * app calls. Nothing waits for a share app's answer, so onActivityResult has nothing to do.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
