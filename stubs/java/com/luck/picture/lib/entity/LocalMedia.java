/*
 * Stand-in for PictureSelector's LocalMedia (the served build needs AndroidX): the members this app
 * reads from a picked picture, its compressed JPEG's path and whether that compression worked.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String compressPath;
    private final boolean compressed;

    public LocalMedia(String compressPath, boolean compressed) {
        this.compressPath = compressPath;
        this.compressed = compressed;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }
}
