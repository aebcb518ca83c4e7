/*
 * Pairs a format name with its URL; only the URL has a getter, which the player reads to play the
 * video.
 */
package com.android.tedcoder.wkvideoplayer.model;

/**
 * 一种清晰度的视频地址
 */
public class VideoUrl {
    private String mFormatName;
    private String mFormatUrl;

    public void setFormatName(String formatName) {
        mFormatName = formatName;
    }

    public String getFormatUrl() {
        return mFormatUrl;
    }

    public void setFormatUrl(String formatUrl) {
        mFormatUrl = formatUrl;
    }
}
