/*
 * Read-only statistics for one live class: its name, date, begin and end times, the number of
 * discussion messages and a finished flag held as an int. No setters exist, so values arrive only
 * through deserialization or reflection.
 */
package com.open.face2facecommon.factory.live;

import java.io.Serializable;

/**
 * 直播课的发言统计
 */
public class LivingSendMessageBean implements Serializable {
    private String name;
    private String courseDate;
    private String beginTime;
    private String endTime;
    private int discussMessageCount;
    private int finished;

    public String getName() {
        return name;
    }

    public String getCourseDate() {
        return courseDate;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getDiscussMessageCount() {
        return discussMessageCount;
    }

    public int getFinished() {
        return finished;
    }}
