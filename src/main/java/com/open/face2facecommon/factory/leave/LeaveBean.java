/*
 * Holds one leave application. The status, dates, times and isSignInto have setters, so the object
 * can be edited in place, while id, identification, content, timeType, reasonForRejection and
 * pictureList are read-only.
 */
package com.open.face2facecommon.factory.leave;

import com.renlarel.common.view.ninegrid.ImageInfo;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 请假单
 */
public class LeaveBean implements Serializable {
    /**
     * Two independent read-only identifiers, an int id and a long identification; nothing here
     * ties one to the other.
     */
    private int id;
    private long identification;
    private String askForLeaveStatus;
    /**
     * Dates and times are kept as separate unparsed strings, so each of the four setters changes
     * its part alone.
     */
    private String beginDate;
    private String endDate;
    private String beginTime;
    private String endTime;
    private String content;
    private String timeType;
    /**
     * An int flag that reads 0 when absent.
     */
    private int isSignInto;
    private String reasonForRejection;
    private ArrayList<ImageInfo> pictureList;

    public int getId() {
        return id;
    }

    public long getIdentification() {
        return identification;
    }

    public String getAskForLeaveStatus() {
        return askForLeaveStatus;
    }

    public void setAskForLeaveStatus(String askForLeaveStatus) {
        this.askForLeaveStatus = askForLeaveStatus;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getContent() {
        return content;
    }

    public String getTimeType() {
        return timeType;
    }

    public int getIsSignInto() {
        return isSignInto;
    }

    public void setIsSignInto(int isSignInto) {
        this.isSignInto = isSignInto;
    }

    public String getReasonForRejection() {
        return reasonForRejection;
    }

    public ArrayList<ImageInfo> getPictureList() {
        // Returns the stored list itself, so edits by the caller change this bean.
        return pictureList;
    }}
