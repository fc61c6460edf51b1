/*
 * Stand-in for youth Banner 1.4's BannerConfig (not served from a Maven registry): the constants
 * this app's calls need.
 */
package com.youth.banner;

public class BannerConfig {
    /** setBannerStyle: no indicator. */
    public static final int NOT_INDICATOR = 0;
    /** setBannerStyle: a row of dots, the current page's dot lit. */
    public static final int CIRCLE_INDICATOR = 1;
    /** setIndicatorGravity: the indicator centred at the bottom. */
    public static final int CENTER = 6;
}
