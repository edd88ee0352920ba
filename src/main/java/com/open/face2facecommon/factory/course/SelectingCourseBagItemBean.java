/*
 * Holds one course in a selection batch. It has fixed fields read from outside, a writable nor
 * value, and a remaining-seat count that stays -1 until initShengYuCount derives it from
 * upperLimit and selectedCount.
 */
package com.open.face2facecommon.factory.course;

import java.io.Serializable;

/**
 * 选课批次中的一门课程
 */
public class SelectingCourseBagItemBean implements Serializable {
    private long id;
    private long identification;
    private String name;
    private String type;
    private String courseDate;
    private String beginTime;
    private String endTime;
    private String endDate;
    private String location;
    private long mainTeacherId;
    private String mainTeacherName;
    /** 名额上限 */
    private int upperLimit;
    /** 已选人数 */
    private int selectedCount;
    /** 当前学员是否选了这门课，1 为已选 */
    private int checkUserSelected;
    private int nor;
    /** 剩余名额，-1 表示不显示 */
    private int shenyuCount = -1;

    public long getId() {
        return id;
    }

    public long getIdentification() {
        return identification;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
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

    public String getEndDate() {
        return endDate;
    }

    public String getLocation() {
        return location;
    }

    public long getMainTeacherId() {
        return mainTeacherId;
    }

    public String getMainTeacherName() {
        return mainTeacherName;
    }

    public int getUpperLimit() {
        return upperLimit;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    /**
     * Despite the is prefix this returns the raw int, so callers compare it with 1.
     */
    public int isCheckUserSelected() {
        return checkUserSelected;
    }

    public int getNor() {
        return nor;
    }

    public void setNor(int nor) {
        this.nor = nor;
    }

    /**
     * Returns -1 unless initShengYuCount has run.
     */
    public int getShenyuCount() {
        return shenyuCount;
    }

    /** 剩余名额 = 上限 - 已选人数 */
    public void initShengYuCount() {
        // Clamped at 0 so oversubscription never shows as negative: a limit of 30 with 12 selected
        // gives 18, and with 32 selected gives 0. An absent upperLimit reads as 0 and so also
        // gives 0.
        shenyuCount = Math.max(upperLimit - selectedCount, 0);
    }
}
