/*
 * Plain holder for a video's title, size, time and URL, filled through setters. Size and time have
 * no getter here, so only the title and URL can be read back.
 */
package com.android.tedcoder.wkvideoplayer.model;

/**
 * 页面传入的视频信息
 */
public class VideoDetail {
    private String mVideoTitle;
    private int mVideoSize;
    private int mVideoTime;
    private String mVideoUrl;

    public String getVideoTitle() {
        return mVideoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        mVideoTitle = videoTitle;
    }

    public void setVideoSize(int videoSize) {
        mVideoSize = videoSize;
    }

    public void setVideoTime(int videoTime) {
        mVideoTime = videoTime;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        mVideoUrl = videoUrl;
    }
}
