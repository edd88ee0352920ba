/*
 * Plain data holder for one class's summary: its id and name, a discussion message count, an
 * online rate, and online and total student counts, each read and written through a matching
 * getter and setter with no checks.
 */
package com.open.live.base.model;

public class MergeClassBean {
    private String clazzId;

    private String clazzName;

    private int discussMsgCount;

    /**
     * Stored as given; nothing here derives it from onlineStudentCount and totalStudentCount or
     * limits its range.
     */
    private float onlineRate;

    private int onlineStudentCount;

    private int totalStudentCount;

    public String getClazzId() {
        return clazzId;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    public String getClazzName() {
        return clazzName;
    }

    public void setClazzName(String clazzName) {
        this.clazzName = clazzName;
    }

    public int getDiscussMsgCount() {
        return discussMsgCount;
    }

    public void setDiscussMsgCount(int discussMsgCount) {
        this.discussMsgCount = discussMsgCount;
    }

    public float getOnlineRate() {
        return onlineRate;
    }

    public void setOnlineRate(float onlineRate) {
        this.onlineRate = onlineRate;
    }

    public int getOnlineStudentCount() {
        return onlineStudentCount;
    }

    public void setOnlineStudentCount(int onlineStudentCount) {
        this.onlineStudentCount = onlineStudentCount;
    }

    public int getTotalStudentCount() {
        return totalStudentCount;
    }

    public void setTotalStudentCount(int totalStudentCount) {
        this.totalStudentCount = totalStudentCount;
    }
}
