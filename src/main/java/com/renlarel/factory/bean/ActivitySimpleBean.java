/*
 * Serializable holder of an activity's id, type, begin and end times and finish flag. It has
 * getters for all five, and setters for all but the finish flag.
 */
package com.renlarel.factory.bean;

import java.io.Serializable;

/**
 * The common part of a class activity: its id, type, time span and whether it is finished.
 */
public class ActivitySimpleBean implements Serializable {

    private long identification;
    /**
     * Protected, unlike the id and finish flag, so subclasses can set these three directly.
     */
    protected String type;
    protected String beginTime;
    protected String endTime;
    private int isFinish;

    public long getIdentification() {
        return identification;
    }

    public String getType() {
        return type;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIdentification(long identification) {
        this.identification = identification;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

}
