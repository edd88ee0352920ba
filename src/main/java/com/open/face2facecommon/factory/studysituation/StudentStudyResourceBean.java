/*
 * One resource grading group for a student, with pass-through getters and setters for every field.
 * It holds the required view count and learning time beside the amounts done, the deadline, the
 * assessment flag, and the grade earned against the group's share. StudentStudySituation holds one
 * as resourceItem.
 */
package com.open.face2facecommon.factory.studysituation;

import java.io.Serializable;

public class StudentStudyResourceBean implements Serializable{

    private String itemName;
    private int minViewCount;
    /**
     * Times are longs and counts are ints, matching the resource fields of ActivityItemType. Their
     * units are not fixed in this class.
     */
    private long minLearnTime;
    /**
     * Kept as a String, so the deadline is never parsed or compared here.
     */
    private String resourceEndTime;
    private int doneViewCount;
    private long doneLearnTime;
    /**
     * A plain int; no values for it are defined or checked here.
     */
    private int assessFlag;
    private double itemSetGrade;
    private double itemGrade;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     * No setter checks that a done value is non-negative or measures it against its minimum. For
     * example, a doneViewCount of 5 with a minViewCount of 3 is stored exactly as given.
     */
    public int getMinViewCount() {
        return minViewCount;
    }

    public void setMinViewCount(int minViewCount) {
        this.minViewCount = minViewCount;
    }

    public long getMinLearnTime() {
        return minLearnTime;
    }

    public void setMinLearnTime(long minLearnTime) {
        this.minLearnTime = minLearnTime;
    }

    public String getResourceEndTime() {
        return resourceEndTime;
    }

    public void setResourceEndTime(String resourceEndTime) {
        this.resourceEndTime = resourceEndTime;
    }

    public int getDoneViewCount() {
        return doneViewCount;
    }

    public void setDoneViewCount(int doneViewCount) {
        this.doneViewCount = doneViewCount;
    }

    public long getDoneLearnTime() {
        return doneLearnTime;
    }

    public void setDoneLearnTime(long doneLearnTime) {
        this.doneLearnTime = doneLearnTime;
    }

    public int getAssessFlag() {
        return assessFlag;
    }

    public void setAssessFlag(int assessFlag) {
        this.assessFlag = assessFlag;
    }

    public double getItemSetGrade() {
        return itemSetGrade;
    }

    public void setItemSetGrade(double itemSetGrade) {
        this.itemSetGrade = itemSetGrade;
    }

    public double getItemGrade() {
        return itemGrade;
    }

    public void setItemGrade(double itemGrade) {
        this.itemGrade = itemGrade;
    }
}
