// Stand-in for the Umeng share SDK (com.umeng.socialize.ShareAction). There are no share clients in
// this build: open() records the board it would show (the last one is kept for inspection and can
// be "clicked" with click()), share() reports to the callback that no client took the share (the
// last one shared is kept for inspection too).
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {
    private static volatile ShareAction lastOpened;
    private static volatile ShareAction lastShared;

    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private ShareBoardlistener boardListener;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private String text;
    private UMImage media;
    private ShareBoardConfig config;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public static ShareAction getLastOpened() {
        return lastOpened;
    }

    public static ShareAction getLastShared() {
        return lastShared;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public SHARE_MEDIA[] getDisplayList() {
        return displayList;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public String getText() {
        return text;
    }

    public UMImage getMedia() {
        return media;
    }

    public ShareBoardConfig getConfig() {
        return config;
    }

    public void open() {
        open(null);
    }

    public void open(ShareBoardConfig config) {
        this.config = config;
        lastOpened = this;
        Log.d("ShareAction", "share board opened with " + displayList.length + " platforms");
    }

    /** a tap on one platform of the opened board */
    public void click(SHARE_MEDIA media) {
        if (boardListener != null) {
            boardListener.onclick(new SnsPlatform(media), media);
        }
    }

    public void share() {
        lastShared = this;
        Log.d("ShareAction", "share to " + platform + ": " + text);
        if (callback != null) {
            callback.onStart(platform);
            callback.onError(platform, new IllegalStateException("no share client for " + platform));
        }
    }
}
