/*
 * Stand-in for Umeng share's UMImage (the share service is not to be had here): the members this
 * app calls. An image from the app's resources or a URL, with a thumbnail.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final Object source;
    private UMImage thumb;

    public UMImage(Context context, int resId) {
        this.source = resId;
    }

    public UMImage(Context context, String url) {
        this.source = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
