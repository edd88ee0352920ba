/*
 * Read-only detail of one log entry from the server: ids, title, HTML-like content, summary,
 * dates, image info and limits. Only shared can be changed after loading. getParseFirstImg derives
 * the first image address from content and stores it back into firstImg, so later calls and
 * getFirstImg see the parsed value.
 */
package com.open.face2facecommon.factory.log;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 一篇日志的详情
 */
public class LogDetailResult implements Serializable {
    private String identification;
    private String userId;
    private String title;
    private String content;
    private String summary;
    private String logDate;
    private String commitTime;
    private String firstImg;
    private String miniAvatar;
    private int pictureCount;
    private int isExpire;
    private int minWordLimit;
    private int shared;
    private double shareReward;

    public String getIdentification() {
        return identification;
    }

    public String getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSummary() {
        return summary;
    }

    public String getLogDate() {
        return logDate;
    }

    public String getCommitTime() {
        return commitTime;
    }

    public String getFirstImg() {
        return firstImg;
    }

    public String getMiniAvatar() {
        return miniAvatar;
    }

    public int getPictureCount() {
        return pictureCount;
    }

    public int getIsExpire() {
        return isExpire;
    }

    public int getMinWordLimit() {
        return minWordLimit;
    }

    public int getShared() {
        return shared;
    }

    public void setShared(int shared) {
        this.shared = shared;
    }

    public double getShareReward() {
        return shareReward;
    }

    /** 从正文中取出第一张图片的地址作为首图 */
    public String getParseFirstImg() {
        if (content != null) {
            // The pattern is compiled on each call. It captures the src value of the first img
            // tag, quoted with either kind of quote; for content <img class="a" src="x.png"> group
            // 1 is x.png.
            Matcher m = Pattern.compile("<img[^>]*?src=[\"']([^\"']+)").matcher(content);
            if (m.find()) {
                // Overwrites the server-sent firstImg; with no match the earlier value is kept and
                // returned.
                firstImg = m.group(1);
            }
        }
        // Null content skips parsing, so the result is whatever firstImg already held, possibly
        // null.
        return firstImg;
    }
}
