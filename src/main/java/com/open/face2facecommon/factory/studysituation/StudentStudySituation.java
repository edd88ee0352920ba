/*
 * Carries one student's full grade picture. It holds the overall finish rate, rank and total
 * grade, plus the grade earned and the share set for each category: activity, attendance,
 * resources, live course, interaction and online course. It also holds the sync, async and manual
 * training totals, the activity groups split into three lists, the grading configuration, the
 * online-course and resource details, and a pass flag. Some fields are public and others private
 * behind pass-through accessors, and nothing is derived here, so every total and share arrives
 * already computed. ClassStudySituation also reuses this type as its offline-course part.
 */
package com.open.face2facecommon.factory.studysituation;

import java.io.Serializable;
import java.util.List;

public class StudentStudySituation implements Serializable {

    //在线学习进度
    public double finishRate;
    //排名
    public int rank;
    public double offlineCourseFinishRate;
    /**
     * A public list independent of the three private lists below. Setting one list does not touch
     * the others.
     */
    public List<ActivityItemType> items;
    /**
     * The setter stores the caller's reference itself, so changes made to that object later are
     * visible through the getter.
     */
    private StudentStudyGradeSituation gradeConfig;
    /**
     * As with gradeConfig, each list setter keeps the caller's list rather than a copy. Each list
     * stays null until it is set.
     */
    private List<ActivityItemType> asyncItems;
    private List<ActivityItemType> syncItems;
    private List<ActivityItemType> manuallyItems;
    /**
     * Public like items, so it is read and assigned directly, with no accessor.
     */
    public OnlineCourseItem onlineCourseItem;
    //总成绩
    public double totalGrade;
    //线下课程成绩
    public double offlineCourseGrade;

    //活动成绩
    private double activityGrade;
    //活动分组占比
    private double activitySetGrade;
    //考勤成绩
    private double signGrade;
    //考勤比例
    private double signSetGrade;

    //资源成绩
    private double resourceGrade;
    //资源占比
    private double resourceSetGrade;
    //直播成绩
    private double liveCourseGrade;
    //直播占比
    private double liveCourseSetGrade;
    //互动成绩
    private  double interactionGrade;
    //互动占比
    private double interactionSetGrade;

    /**
     * The matching share, onlineCourseSetGrade, is public and also has accessors, so the field and
     * its getter and setter reach the same value.
     */
    private double onlineCourseGrade;
    //在线课程占比
    public double onlineCourseSetGrade;

    /**
     * Synchronous training total. SyncTrainingItem carries its own syncTrainingGrade, and nothing
     * here links the two.
     */
    private double syncTrainingGrade;
    //异步培训成绩
    private double asyncTrainingGrade;
    /**
     * Manual adjustment total. The per-group detail, if any, is in manuallyItems.
     */
    private double manuallyOperateGrade;

    /**
     * This field has only a setter, so outside code can store it but can read it back only through
     * toString.
     */
    private LearnStatisticsRuleVo clazzLearnStatisticsRuleVo;
    /**
     * Kept as a String and never parsed here.
     */
    private String trainingEndDate;
    /**
     * This field is left out of toString, as are trainingEndDate, syncTrainingGrade and
     * asyncTrainingGrade.
     */
    private StudentStudyResourceBean resourceItem;

    //   0 未及格    1及格
    private int passingStatus;

    public StudentStudyResourceBean getResourceItem() {
        return resourceItem;
    }

    public void setResourceItem(StudentStudyResourceBean resourceItem) {
        this.resourceItem = resourceItem;
    }

    public String getTrainingEndDate() {
        return trainingEndDate;
    }

    public void setTrainingEndDate(String trainingEndDate) {
        this.trainingEndDate = trainingEndDate;
    }

    /**
     * Getters here return fields directly, with no defaults beyond Java's own: 0.0 for doubles and
     * null for objects and lists.
     */
    public double getSyncTrainingGrade() {
        return syncTrainingGrade;
    }

    public void setSyncTrainingGrade(double syncTrainingGrade) {
        this.syncTrainingGrade = syncTrainingGrade;
    }

    public double getAsyncTrainingGrade() {
        return asyncTrainingGrade;
    }

    public void setAsyncTrainingGrade(double asyncTrainingGrade) {
        this.asyncTrainingGrade = asyncTrainingGrade;
    }

    public StudentStudyGradeSituation getGradeConfig() {
        return gradeConfig;
    }

    public void setGradeConfig(StudentStudyGradeSituation gradeConfig) {
        this.gradeConfig = gradeConfig;
    }

    /**
     * Returns null when no async groups were set, so callers must check before iterating.
     */
    public List<ActivityItemType> getAsyncItems() {
        return asyncItems;
    }

    public void setAsyncItems(List<ActivityItemType> asyncItems) {
        this.asyncItems = asyncItems;
    }

    public List<ActivityItemType> getSyncItems() {
        return syncItems;
    }

    public void setSyncItems(List<ActivityItemType> syncItems) {
        this.syncItems = syncItems;
    }

    public List<ActivityItemType> getManuallyItems() {
        return manuallyItems;
    }

    public void setManuallyItems(List<ActivityItemType> manuallyItems) {
        this.manuallyItems = manuallyItems;
    }

    public double getActivityGrade() {
        return activityGrade;
    }

    public void setActivityGrade(double activityGrade) {
        this.activityGrade = activityGrade;
    }

    /**
     * Each grade and its SetGrade share are stored exactly as given, with no scaling and no check
     * that the grade stays within the share. For example, an activityGrade of 18 with an
     * activitySetGrade of 20 is kept as 18 and 20.
     */
    public double getActivitySetGrade() {
        return activitySetGrade;
    }

    public void setActivitySetGrade(double activitySetGrade) {
        this.activitySetGrade = activitySetGrade;
    }

    public double getOnlineCourseGrade() {
        return onlineCourseGrade;
    }

    public void setOnlineCourseGrade(double onlineCourseGrade) {
        this.onlineCourseGrade = onlineCourseGrade;
    }

    /**
     * Attendance grade. It pairs with signSetGrade the same way activityGrade pairs with
     * activitySetGrade.
     */
    public double getSignGrade() {
        return signGrade;
    }

    public void setSignGrade(double signGrade) {
        this.signGrade = signGrade;
    }

    public double getSignSetGrade() {
        return signSetGrade;
    }

    public void setSignSetGrade(double signSetGrade) {
        this.signSetGrade = signSetGrade;
    }

    public double getResourceGrade() {
        return resourceGrade;
    }

    public void setResourceGrade(double resourceGrade) {
        this.resourceGrade = resourceGrade;
    }

    public double getResourceSetGrade() {
        return resourceSetGrade;
    }

    public void setResourceSetGrade(double resourceSetGrade) {
        this.resourceSetGrade = resourceSetGrade;
    }

    /**
     * The live course, resource and interaction grades each follow the same pairing with their
     * SetGrade share.
     */
    public double getLiveCourseGrade() {
        return liveCourseGrade;
    }

    public void setLiveCourseGrade(double liveCourseGrade) {
        this.liveCourseGrade = liveCourseGrade;
    }

    public double getLiveCourseSetGrade() {
        return liveCourseSetGrade;
    }

    public void setLiveCourseSetGrade(double liveCourseSetGrade) {
        this.liveCourseSetGrade = liveCourseSetGrade;
    }

    public double getInteractionGrade() {
        return interactionGrade;
    }

    public void setInteractionGrade(double interactionGrade) {
        this.interactionGrade = interactionGrade;
    }

    public double getInteractionSetGrade() {
        return interactionSetGrade;
    }

    public void setInteractionSetGrade(double interactionSetGrade) {
        this.interactionSetGrade = interactionSetGrade;
    }

    /**
     * Reaches the same public field that callers may also read directly.
     */
    public double getOnlineCourseSetGrade() {
        return onlineCourseSetGrade;
    }

    public void setOnlineCourseSetGrade(double onlineCourseSetGrade) {
        this.onlineCourseSetGrade = onlineCourseSetGrade;
    }

    public double getManuallyOperateGrade() {
        return manuallyOperateGrade;
    }

    public void setManuallyOperateGrade(double manuallyOperateGrade) {
        this.manuallyOperateGrade = manuallyOperateGrade;
    }

    public void setClazzLearnStatisticsRuleVo(LearnStatisticsRuleVo clazzLearnStatisticsRuleVo) {
        this.clazzLearnStatisticsRuleVo = clazzLearnStatisticsRuleVo;
    }

    public int getPassingStatus() {
        return passingStatus;
    }

    /**
     * Any int is accepted. Only 0 and 1 carry meaning, per the comment on the field.
     */
    public void setPassingStatus(int passingStatus) {
        this.passingStatus = passingStatus;
    }

    /**
     * String concatenation prints a null reference as "null" instead of failing. Nested objects
     * with no toString of their own, such as ActivityItemType or StudentStudyGradeSituation, print
     * as a class name and hash code.
     */
    @Override
    public String
    toString() {
        return "StudentStudySituation{" +
                "finishRate=" + finishRate +
                ", rank=" + rank +
                ", offlineCourseFinishRate=" + offlineCourseFinishRate +
                ", items=" + items +
                ", gradeConfig=" + gradeConfig +
                ", asyncItems=" + asyncItems +
                ", syncItems=" + syncItems +
                ", manuallyItems=" + manuallyItems +
                ", onlineCourseItem=" + onlineCourseItem +
                ", totalGrade=" + totalGrade +
                ", offlineCourseGrade=" + offlineCourseGrade +
                ", activityGrade=" + activityGrade +
                ", activitySetGrade=" + activitySetGrade +
                ", signGrade=" + signGrade +
                ", signSetGrade=" + signSetGrade +
                ", resourceGrade=" + resourceGrade +
                ", resourceSetGrade=" + resourceSetGrade +
                ", liveCourseGrade=" + liveCourseGrade +
                ", liveCourseSetGrade=" + liveCourseSetGrade +
                ", interactionGrade=" + interactionGrade +
                ", interactionSetGrade=" + interactionSetGrade +
                ", onlineCourseGrade=" + onlineCourseGrade +
                ", onlineCourseSetGrade=" + onlineCourseSetGrade +
                ", manuallyOperateGrade=" + manuallyOperateGrade +
                ", clazzLearnStatisticsRuleVo=" + clazzLearnStatisticsRuleVo +
                ", passingStatus=" + passingStatus +
                '}';
    }
}
