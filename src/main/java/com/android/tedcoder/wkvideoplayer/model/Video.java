/*
 * Holds one video's name and its list of per-format URLs; the player picks an entry from that list
 * by index, so the list's order matters.
 */
package com.android.tedcoder.wkvideoplayer.model;

import java.util.ArrayList;

/**
 * 一个视频：名称和各清晰度的地址
 */
public class Video {
    private String mVideoName;
    private ArrayList<VideoUrl> mVideoUrl;

    public String getVideoName() {
        return mVideoName;
    }

    public void setVideoName(String videoName) {
        mVideoName = videoName;
    }

    public ArrayList<VideoUrl> getVideoUrl() {
        return mVideoUrl;
    }

    public void setVideoUrl(ArrayList<VideoUrl> videoUrl) {
        mVideoUrl = videoUrl;
    }
}
