/*
 * Stand-in for PictureSelector's PictureFileUtils (the served build needs AndroidX): the member
 * this app calls. deleteCacheDirFile deletes the compressed pictures that this stand-in wrote to the
 * app's cache folder.
 */
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public class PictureFileUtils {

    public static void deleteCacheDirFile(Context context) {
        // The folder that PictureSelector writes the compressed pictures to.
        File[] files = new File(context.getCacheDir(), "picture_compress").listFiles();
        if (files == null) return;
        for (File file : files) {
            file.delete();
        }
    }
}
