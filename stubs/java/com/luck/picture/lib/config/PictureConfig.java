/*
 * Stand-in for PictureSelector's PictureConfig (the served build needs AndroidX): the constant this
 * app names, the request code of a picture pick (the same 188 the app passes as a number elsewhere).
 */
package com.luck.picture.lib.config;

public class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;
}
