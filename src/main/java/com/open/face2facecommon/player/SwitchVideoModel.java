/*
 * Holds one video URL, set at construction and exposed read-only.
 */
package com.open.face2facecommon.player;

/**
 * 一路可切换的视频源
 */
public class SwitchVideoModel {
    private String url;

    public SwitchVideoModel(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
