/*
 * Holds an organization's quota figures as plain fields: totals beside used amounts for students,
 * live time and storage, plus document and video sizes, course counts, a vip int and start and end
 * date strings. Accessors only read or overwrite fields. Remaining capacity, such as storageSpace
 * minus useStorageSpace, is never computed here. All fields are primitives or String, so default
 * serialization covers the whole object, and toString renders every field for logging.
 */
package com.open.face2facecommon.factory;

import java.io.Serializable;

public class OrganizationBean implements Serializable {


    private long id;
    private int vip;
    /**
     * Dates stay as raw strings; no format is parsed or checked, and nothing ensures startDate
     * comes before endDate.
     */
    private String startDate;
    private String endDate;
    /**
     * Each total is paired with a used value (useStudentCount, useLiveTime, useStorageSpace) that
     * is not bounded by it, so a used value above its total is stored as given.
     */
    private int studentCount;
    private int useStudentCount;
    /**
     * Live time and the size fields are longs with no unit fixed in this class.
     */
    private long liveTime;
    private long useLiveTime;
    private long studentDocSize;
    private long storageSpace;
    private long studentVideoSize;
    private long useStorageSpace;
    private int onlineCourseCount;
    private int onlineSelectCourse;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public int getUseStudentCount() {
        return useStudentCount;
    }

    public void setUseStudentCount(int useStudentCount) {
        this.useStudentCount = useStudentCount;
    }

    public long getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(long liveTime) {
        this.liveTime = liveTime;
    }

    public long getUseLiveTime() {
        return useLiveTime;
    }

    public void setUseLiveTime(long useLiveTime) {
        this.useLiveTime = useLiveTime;
    }

    public long getStudentDocSize() {
        return studentDocSize;
    }

    public void setStudentDocSize(long studentDocSize) {
        this.studentDocSize = studentDocSize;
    }

    public long getStorageSpace() {
        return storageSpace;
    }

    public void setStorageSpace(long storageSpace) {
        this.storageSpace = storageSpace;
    }

    public long getStudentVideoSize() {
        return studentVideoSize;
    }

    public void setStudentVideoSize(long studentVideoSize) {
        this.studentVideoSize = studentVideoSize;
    }

    public long getUseStorageSpace() {
        return useStorageSpace;
    }

    public void setUseStorageSpace(long useStorageSpace) {
        this.useStorageSpace = useStorageSpace;
    }

    public int getOnlineCourseCount() {
        return onlineCourseCount;
    }

    public void setOnlineCourseCount(int onlineCourseCount) {
        this.onlineCourseCount = onlineCourseCount;
    }

    public int getOnlineSelectCourse() {
        return onlineSelectCourse;
    }

    public void setOnlineSelectCourse(int onlineSelectCourse) {
        this.onlineSelectCourse = onlineSelectCourse;
    }

    @Override
    public String toString() {
        // Concatenates all fourteen fields in declaration order and wraps the two dates in single
        // quotes; an unset bean yields text like OrganizationBean{id=0, vip=0, startDate='null',
        // endDate='null', ...}.
        return "OrganizationBean{" +
                "id=" + id +
                ", vip=" + vip +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", studentCount=" + studentCount +
                ", useStudentCount=" + useStudentCount +
                ", liveTime=" + liveTime +
                ", useLiveTime=" + useLiveTime +
                ", studentDocSize=" + studentDocSize +
                ", storageSpace=" + storageSpace +
                ", studentVideoSize=" + studentVideoSize +
                ", useStorageSpace=" + useStorageSpace +
                ", onlineCourseCount=" + onlineCourseCount +
                ", onlineSelectCourse=" + onlineSelectCourse +
                '}';
    }
}
