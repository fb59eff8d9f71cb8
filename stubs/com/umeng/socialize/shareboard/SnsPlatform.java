// Stand-in for the Umeng share board entry (com.umeng.socialize.shareboard.SnsPlatform).
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {
    public String mKeyword;
    public String mShowWord;
    public SHARE_MEDIA mPlatform;

    public SnsPlatform() {
    }

    public SnsPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        mKeyword = platform == null ? null : platform.name().toLowerCase();
        mShowWord = mKeyword;
    }
}
