/*
 * Read-only record of one live-room replay: its name, start and end times and status as strings, a
 * switch flag, the replay URL, view counters, progress, time, an expiry string and a failure
 * state. Nothing in the class assigns a field, so every value stays at its default (null or 0)
 * unless deserialization or reflection fills it.
 */
package com.open.face2facecommon.factory.live;

import java.io.Serializable;

/**
 * 直播回放记录
 */
public class LiveRoomRecord implements Serializable {
    private String id;
    private String recordName;
    /**
     * Times are kept as raw strings; nothing here parses them or checks that the end comes after
     * the start.
     */
    private String recordStartTime;
    private String recordEndTime;
    private String recordStatus;
    private int recordSwitch;
    private String replayUrl;
    private long viewCount;
    private long viewPeopleCount;
    private int viewProgress;
    private long viewTime;
    private String expires;
    private int failureState;

    public String getId() {
        return id;
    }

    public String getRecordName() {
        return recordName;
    }

    public String getRecordStartTime() {
        return recordStartTime;
    }

    public String getRecordEndTime() {
        return recordEndTime;
    }

    public String getRecordStatus() {
        return recordStatus;
    }

    public int getRecordSwitch() {
        return recordSwitch;
    }

    public String getReplayUrl() {
        return replayUrl;
    }

    public long getViewCount() {
        return viewCount;
    }

    public long getViewPeopleCount() {
        return viewPeopleCount;
    }

    public int getViewProgress() {
        return viewProgress;
    }

    public long getViewTime() {
        return viewTime;
    }

    public String getExpires() {
        return expires;
    }

    public int getFailureState() {
        return failureState;
    }}
