/*
 * Stand-in for PictureSelector's PictureMimeType (the served build needs AndroidX): what
 * PictureSelector.openGallery takes; images are the one kind this stand-in picks.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static final int TYPE_IMAGE = 1;

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
