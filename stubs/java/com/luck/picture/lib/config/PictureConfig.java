/*
 * Stand-in for PictureSelector's PictureConfig (the served build needs AndroidX): the constant this
 * app names, the request code of a picture pick.
 */
package com.luck.picture.lib.config;

public class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;
}
