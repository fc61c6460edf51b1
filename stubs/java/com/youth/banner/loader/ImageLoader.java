/*
 * Stand-in for youth Banner 1.4's image loader base type (not served from a Maven registry): what
 * Banner.setImageLoader takes. The app's loaders show the image at path (a URL or resource) in the
 * banner page's ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
