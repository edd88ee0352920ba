/*
 * Holds study statistics as plain fields: date and status strings, grades, finish and view counts,
 * learning times, and minimum requirements stored beside the amounts done. Every accessor just
 * reads or overwrites its field. Nothing is computed, validated or cross-checked here, so ratios
 * and comparisons of done against minimum are left to callers. All fields are primitives or
 * String, so default Java serialization covers the whole object. Unset numbers read as 0 and unset
 * strings as null.
 */
package com.open.face2facecommon.factory;

import java.io.Serializable;

public class StudyStatisticsBean implements Serializable {

    /**
     * Dates are kept as strings with no parsing or format check, and nothing ensures beginDate
     * comes before endDate.
     */
    private String beginDate;
    private String endDate;
    /**
     * Stored as given and not derived from finishCount and totalCount, so changing those leaves
     * this rate unchanged.
     */
    private double finishRate;
    /**
     * learnStatus, status and taskStatus are three independent strings; setting one leaves the
     * others as they were.
     */
    private String learnStatus;
    private String status;
    private long examPassCount;

    public long getExamPassCount() {
        return examPassCount;
    }

    public void setExamPassCount(long examPassCount) {
        this.examPassCount = examPassCount;
    }

    /**
     * These accessors sit above the assessFlag declaration below; Java resolves fields anywhere in
     * the class body, so the order has no effect.
     */
    public int getAssessFlag() {
        return assessFlag;
    }

    public void setAssessFlag(int assessFlag) {
        this.assessFlag = assessFlag;
    }

    private int assessFlag;
    private int finishCount;
    /**
     * The finished resource time and view count pair with totalResourceLeanTime and
     * totalResourceViewCount, but no bound is enforced, so a finished value above its total is
     * stored as given.
     */
    private long finishResourceLeanTime;
    private int finishResourceViewCount;
    /**
     * itemGrade and itemSetGrade are separate doubles; any ratio of them must guard against a zero
     * divisor, because double division gives Infinity for 5.0 / 0.0 and NaN for 0.0 / 0.0 instead
     * of throwing.
     */
    private double itemGrade;
    private double itemSetGrade;
    /**
     * itemType is a free String rather than an enum, so any value is accepted.
     */
    private String itemName;
    private String itemType;

    private double liveCourseViewRate;
    /**
     * The four online-course grades form an optional pair and a required pair, each a grade beside
     * a set grade, with the same zero-divisor concern when callers divide them.
     */
    private double onlineCourseOptionalItemGrade;
    private double onlineCourseOptionalItemSetGrade;
    private double onlineCourseRequireItemGrade;
    private double onlineCourseRequireItemSetGrade;
    private int totalCount;
    private long totalResourceLeanTime;
    private int totalResourceViewCount;
    /**
     * resourceEndTime is a String while endTime and systemTime below are longs, so comparing them
     * needs a conversion outside this class.
     */
    private String resourceEndTime;
    /**
     * Pairs with doneOptionalCourseSelectCount below; whether the done count reaches this minimum
     * is never checked here.
     */
    private int minOptionalCourseSelectCount;
    /**
     * An int flag rather than a boolean; 0 is also what it reads before any set.
     */
    private int optionalCourseAvailable;
    /**
     * systemTime and endTime are raw longs with no unit fixed here; any comparison between them is
     * done by callers.
     */
    private long systemTime;
    private String taskStatus;
    /**
     * Both minimum learn times are ints while the learned times further down are doubles, so a
     * comparison runs in double arithmetic: a minimum of 30 against a learned 29.5 compares 30.0
     * with 29.5.
     */
    private int minOptionalCourseLearnTime;
    private int minRequiredCourseLearnTime;
    private long endTime;
    /**
     * The required and optional minimum finish counts pair with the done finish counts that
     * follow, and no relation between them is enforced.
     */
    private int minRequiredCourseFinishCount;
    private int minOptionalCourseFinishCount;
    private int doneOptionalCourseFinishCount;
    private int doneOptionalCourseSelectCount;
    private int doneRequiredCourseFinishCount;
    private double learnedOptionalCourseTime;
    private double learnedRequiredCourseime;
    /**
     * Homework grades are doubles stored apart from the item and online-course grades; no total is
     * formed from them here.
     */
    private double homeworkExtralGrade;
    private double homeworkCommitGrade;

    public int getMinOptionalCourseFinishCount() {
        return minOptionalCourseFinishCount;
    }

    public void setMinOptionalCourseFinishCount(int minOptionalCourseFinishCount) {
        this.minOptionalCourseFinishCount = minOptionalCourseFinishCount;
    }

    public int getDoneOptionalCourseFinishCount() {
        return doneOptionalCourseFinishCount;
    }

    public void setDoneOptionalCourseFinishCount(int doneOptionalCourseFinishCount) {
        this.doneOptionalCourseFinishCount = doneOptionalCourseFinishCount;
    }

    public int getDoneOptionalCourseSelectCount() {
        return doneOptionalCourseSelectCount;
    }

    public void setDoneOptionalCourseSelectCount(int doneOptionalCourseSelectCount) {
        this.doneOptionalCourseSelectCount = doneOptionalCourseSelectCount;
    }

    public int getDoneRequiredCourseFinishCount() {
        return doneRequiredCourseFinishCount;
    }

    public void setDoneRequiredCourseFinishCount(int doneRequiredCourseFinishCount) {
        this.doneRequiredCourseFinishCount = doneRequiredCourseFinishCount;
    }

    public int getMinOptionalCourseSelectCount() {
        return minOptionalCourseSelectCount;
    }

    public void setMinOptionalCourseSelectCount(int minOptionalCourseSelectCount) {
        this.minOptionalCourseSelectCount = minOptionalCourseSelectCount;
    }

    public double getHomeworkCommitGrade() {
        return homeworkCommitGrade;
    }

    public void setHomeworkCommitGrade(double homeworkCommitGrade) {
        this.homeworkCommitGrade = homeworkCommitGrade;
    }

    public double getHomeworkExtralGrade() {
        return homeworkExtralGrade;
    }

    public void setHomeworkExtralGrade(double homeworkExtralGrade) {
        this.homeworkExtralGrade = homeworkExtralGrade;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public long getFinishResourceLeanTime() {
        return finishResourceLeanTime;
    }

    public void setFinishResourceLeanTime(long finishResourceLeanTime) {
        this.finishResourceLeanTime = finishResourceLeanTime;
    }

    public int getFinishResourceViewCount() {
        return finishResourceViewCount;
    }

    public void setFinishResourceViewCount(int finishResourceViewCount) {
        this.finishResourceViewCount = finishResourceViewCount;
    }

    public double getItemGrade() {
        return itemGrade;
    }

    public void setItemGrade(double itemGrade) {
        this.itemGrade = itemGrade;
    }

    public double getItemSetGrade() {
        return itemSetGrade;
    }

    public void setItemSetGrade(double itemSetGrade) {
        this.itemSetGrade = itemSetGrade;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public double getLiveCourseViewRate() {
        return liveCourseViewRate;
    }

    public void setLiveCourseViewRate(double liveCourseViewRate) {
        this.liveCourseViewRate = liveCourseViewRate;
    }

    public double getOnlineCourseOptionalItemGrade() {
        return onlineCourseOptionalItemGrade;
    }

    public void setOnlineCourseOptionalItemGrade(double onlineCourseOptionalItemGrade) {
        this.onlineCourseOptionalItemGrade = onlineCourseOptionalItemGrade;
    }

    public double getOnlineCourseOptionalItemSetGrade() {
        return onlineCourseOptionalItemSetGrade;
    }

    public void setOnlineCourseOptionalItemSetGrade(double onlineCourseOptionalItemSetGrade) {
        this.onlineCourseOptionalItemSetGrade = onlineCourseOptionalItemSetGrade;
    }

    public double getOnlineCourseRequireItemGrade() {
        return onlineCourseRequireItemGrade;
    }

    public void setOnlineCourseRequireItemGrade(double onlineCourseRequireItemGrade) {
        this.onlineCourseRequireItemGrade = onlineCourseRequireItemGrade;
    }

    public double getOnlineCourseRequireItemSetGrade() {
        return onlineCourseRequireItemSetGrade;
    }

    public void setOnlineCourseRequireItemSetGrade(double onlineCourseRequireItemSetGrade) {
        this.onlineCourseRequireItemSetGrade = onlineCourseRequireItemSetGrade;
    }

    public String getResourceEndTime() {
        return resourceEndTime;
    }

    public void setResourceEndTime(String resourceEndTime) {
        this.resourceEndTime = resourceEndTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public long getTotalResourceLeanTime() {
        return totalResourceLeanTime;
    }

    public void setTotalResourceLeanTime(long totalResourceLeanTime) {
        this.totalResourceLeanTime = totalResourceLeanTime;
    }

    public int getTotalResourceViewCount() {
        return totalResourceViewCount;
    }

    public void setTotalResourceViewCount(int totalResourceViewCount) {
        this.totalResourceViewCount = totalResourceViewCount;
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

    public double getFinishRate() {
        return finishRate;
    }

    public void setFinishRate(double finishRate) {
        this.finishRate = finishRate;
    }

    public String getLearnStatus() {
        return learnStatus;
    }

    public void setLearnStatus(String learnStatus) {
        this.learnStatus = learnStatus;
    }

    public int getMinOptionalCourseLearnTime() {
        return minOptionalCourseLearnTime;
    }

    public void setMinOptionalCourseLearnTime(int minOptionalCourseLearnTime) {
        this.minOptionalCourseLearnTime = minOptionalCourseLearnTime;
    }

    public int getMinRequiredCourseLearnTime() {
        return minRequiredCourseLearnTime;
    }

    public void setMinRequiredCourseLearnTime(int minRequiredCourseLearnTime) {
        this.minRequiredCourseLearnTime = minRequiredCourseLearnTime;
    }

    public int getOptionalCourseAvailable() {
        return optionalCourseAvailable;
    }

    public void setOptionalCourseAvailable(int optionalCourseAvailable) {
        this.optionalCourseAvailable = optionalCourseAvailable;
    }

    public long getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    /**
     * Returns the double learned time that pairs with the int minOptionalCourseLearnTime.
     */
    public double getLearnedOptionalCourseTime() {
        return learnedOptionalCourseTime;
    }

    public void setLearnedOptionalCourseTime(double learnedOptionalCourseTime) {
        this.learnedOptionalCourseTime = learnedOptionalCourseTime;
    }

    /**
     * Accessor names follow the field learnedRequiredCourseime exactly as declared.
     */
    public double getLearnedRequiredCourseime() {
        return learnedRequiredCourseime;
    }

    public void setLearnedRequiredCourseime(double learnedRequiredCourseime) {
        this.learnedRequiredCourseime = learnedRequiredCourseime;
    }

    /**
     * Returns the long endTime, which is separate from the String endDate read by getEndDate; the
     * two are not kept in step.
     */
    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns the required finish minimum; comparing it with getDoneRequiredCourseFinishCount is
     * left to callers.
     */
    public int getMinRequiredCourseFinishCount() {
        return minRequiredCourseFinishCount;
    }

    public void setMinRequiredCourseFinishCount(int minRequiredCourseFinishCount) {
        this.minRequiredCourseFinishCount = minRequiredCourseFinishCount;
    }
}
