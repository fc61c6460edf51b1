/*
 * Stand-in for Umeng share's SHARE_MEDIA (the share service is not to be had here): the platforms
 * this app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    SINA
}
