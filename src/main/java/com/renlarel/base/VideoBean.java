/*
 * Holds a video's cover picture (original and compressed copy with their sizes) and the video's
 * address, type and length, filled through setters and read back through getters. Being
 * Serializable, it can be put whole into an Intent extra or a Bundle.
 */
package com.renlarel.base;

import java.io.Serializable;

/**
 * A video attached to a post: cover picture, its compressed copy and their sizes, the video address, type and length.
 */
public class VideoBean implements Serializable {

    /**
     * Every field stays null or 0 until its setter is called; the getters hand back the stored
     * value as it is, with no default filled in.
     */
    private String picUrl;
    private String picTransUrl;
    private int picWidth;
    private int picHeight;
    private int picTransWidth;
    private int picTransHeight;
    private String videoUrl;
    private String videoType;
    private int videoTime;

    public String getPicUrl() {
        return picUrl;
    }

    public String getPicTransUrl() {
        return picTransUrl;
    }

    public int getPicWidth() {
        return picWidth;
    }

    public int getPicHeight() {
        return picHeight;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPicTransUrl(String picTransUrl) {
        this.picTransUrl = picTransUrl;
    }

    public void setPicWidth(int picWidth) {
        this.picWidth = picWidth;
    }

    public void setPicHeight(int picHeight) {
        this.picHeight = picHeight;
    }

    public void setPicTransWidth(int picTransWidth) {
        this.picTransWidth = picTransWidth;
    }

    public void setPicTransHeight(int picTransHeight) {
        this.picTransHeight = picTransHeight;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

}
