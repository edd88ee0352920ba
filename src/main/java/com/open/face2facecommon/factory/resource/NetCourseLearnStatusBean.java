/*
 * Carries course progress values: a begin and end date kept as strings, a finish rate, learned and
 * minimum times for required and optional courses, learn and task status strings, a long
 * systemTime and an optional-course availability flag. Every member is a plain field with a getter
 * and setter. Nothing is computed, converted or checked here.
 */
package com.open.face2facecommon.factory.resource;

import java.io.Serializable;

public class NetCourseLearnStatusBean implements Serializable {

    private String beginDate;
    private String endDate;
    /**
     * finishRate is a double with no range enforced; the setter stores any value as given.
     */
    private double finishRate;
    private String learnStatus;
    /**
     * The minimum times are ints while the learned times below are doubles, so comparing 30
     * against 29.5 widens the int and the learned side falls short.
     */
    private int minOptionalCourseLearnTime;
    private int minRequiredCourseLearnTime;
    /**
     * systemTime is a long while the dates are strings, and this class does no conversion between
     * them.
     */
    private long systemTime;
    private String taskStatus;
    private double learnedOptionalCourseTime;
    private double learnedRequiredCourseime;

    public double getLearnedOptionalCourseTime() {
        return learnedOptionalCourseTime;
    }

    public void setLearnedOptionalCourseTime(double learnedOptionalCourseTime) {
        this.learnedOptionalCourseTime = learnedOptionalCourseTime;
    }

    public double getLearnedRequiredCourseime() {
        return learnedRequiredCourseime;
    }

    public void setLearnedRequiredCourseime(double learnedRequiredCourseime) {
        this.learnedRequiredCourseime = learnedRequiredCourseime;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setFinishRate(double finishRate) {
        this.finishRate = finishRate;
    }

    public double getFinishRate() {
        return finishRate;
    }

    public void setLearnStatus(String learnStatus) {
        this.learnStatus = learnStatus;
    }

    public String getLearnStatus() {
        return learnStatus;
    }

    public void setMinOptionalCourseLearnTime(int minOptionalCourseLearnTime) {
        this.minOptionalCourseLearnTime = minOptionalCourseLearnTime;
    }

    public int getMinOptionalCourseLearnTime() {
        return minOptionalCourseLearnTime;
    }

    public void setMinRequiredCourseLearnTime(int minRequiredCourseLearnTime) {
        this.minRequiredCourseLearnTime = minRequiredCourseLearnTime;
    }

    public int getMinRequiredCourseLearnTime() {
        return minRequiredCourseLearnTime;
    }

    public void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }

    public long getSystemTime() {
        return systemTime;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    //是否可选
    private int optionalCourseAvailable;

    /**
     * optionalCourseAvailable is an int rather than a boolean, so callers compare it to a number;
     * it is 0 until set.
     */
    public int getOptionalCourseAvailable() {
        return optionalCourseAvailable;
    }

    public void setOptionalCourseAvailable(int optionalCourseAvailable) {
        this.optionalCourseAvailable = optionalCourseAvailable;
    }
}
