/*
 * Stand-in for Umeng share's share board callback (the share service is not to be had here): what
 * ShareAction.setShareboardclickCallback takes; it is told which platform the user picked.
 */
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

public interface ShareBoardlistener {
    void onclick(SnsPlatform snsPlatform, SHARE_MEDIA platform);
}
