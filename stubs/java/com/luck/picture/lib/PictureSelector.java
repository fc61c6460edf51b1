/*
 * Stand-in for PictureSelector (com.luck.picture.lib; the served build needs AndroidX, which does
 * not load beside the support library): create(activity).openGallery(ofImage())...forResult(code)
 * starts the system's image picker for that request code; obtainMultipleResult turns the picker's
 * answer into LocalMedia, at most maxSelectNum of them, and, when compress(true) was asked, writes
 * each picture as a JPEG to the app's cache folder (picture_compress) and gives its path as
 * compressPath.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;

    // The pick in progress: obtainMultipleResult gets only the picker's Intent.
    static PictureSelectionModel pending;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Images are the one kind this stand-in picks (PictureMimeType.ofImage()). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        PictureSelectionModel request = pending;
        if (data == null || request == null) return result;
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int count = Math.min(uris.size(), Math.max(request.maxSelectNum, 0));
        for (int i = 0; i < count; i++) {
            String compressPath = request.compress ? compress(request.context, uris.get(i), i) : null;
            result.add(new LocalMedia(compressPath, compressPath != null));
        }
        return result;
    }

    /** The picture scaled to at most MAX_SIDE pixels a side, as a JPEG in the cache folder; null on failure. */
    private static String compress(Context context, Uri uri, int index) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) return null;
            File dir = new File(context.getCacheDir(), "picture_compress");
            if (!dir.isDirectory() && !dir.mkdirs()) return null;
            File file = new File(dir, System.currentTimeMillis() + "_" + index + ".jpg");
            boolean written;
            try (OutputStream out = new FileOutputStream(file)) {
                written = bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            } finally {
                bitmap.recycle();
            }
            return written ? file.getAbsolutePath() : null;
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
