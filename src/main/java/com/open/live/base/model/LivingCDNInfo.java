/*
 * Read-only CDN details of a live session: the status as a string, an RTMP play URL and a push
 * URL, filled by deserialization because there are no setters.
 */
package com.open.live.base.model;

import java.io.Serializable;

/**
 * 直播的CDN推拉流信息
 */
public class LivingCDNInfo implements Serializable {
    private String liveStatus;
    private String rtmpPlayUrl;
    private String pushUrl;

    public String getLiveStatus() {
        return liveStatus;
    }

    public String getRtmpPlayUrl() {
        return rtmpPlayUrl;
    }

    public String getPushUrl() {
        return pushUrl;
    }
}
