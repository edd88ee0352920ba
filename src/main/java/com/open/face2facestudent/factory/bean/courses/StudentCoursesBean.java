/*
 * Serializable aggregate of course-related data: sign records, course and task lists, progress
 * counters, a total grade, finish rates and two ActivitySimpleBean entries. Most fields are
 * private, and each has a plain getter and setter that store and return the value unchanged.
 * offlineCourseFinishRate and onlineCourseFinishRate are public and have no accessors.
 * onlineCourseFinishRate starts at -1 rather than 0, so a value that is never assigned stays
 * distinguishable from a zero rate.
 */
package com.open.face2facestudent.factory.bean.courses;

import com.renlarel.factory.bean.ActivitySimpleBean;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.factory.ActivityTaskBean;
import com.open.face2facecommon.factory.sign.SignResponse;

import java.io.Serializable;
import java.util.List;

public class StudentCoursesBean implements Serializable {

    /**
     * Kept apart from signTasks even though both hold SignResponse lists; each has its own
     * accessor pair, so filling one leaves the other unchanged.
     */
    private List<SignResponse> signList;
    /**
     * 课程列表
     */
    private List<CoursesBean> courseList;
    /**
     * 任务列表
     */
    private List<ActivityTaskBean> activityTaskList;
    /**
     * 默认课程数量
     */
    private int courseCount;
    /**
     * 默认课程，当前课程数量
     */
    private int defaultActivityCount;
    /**
     * 完成默认课程数量
     */
    private int finishDefaultActivityCount;

    /**
     * 课程活动总数
     */
    private int courseActivityCount;
    /**
     * 完成课程活动数量
     */
    private int finishCourseActivityCount;
    /**
     * 总评分
     */
    private float totalGrade;

    /**
     * 云课堂完成率
     */
    private double studyFinishRate;

    /**
     * Same ActivitySimpleBean type as introspection and handled the same way, through its own
     * getter and setter.
     */
    private ActivitySimpleBean evaluation;

    /**
     * 达标自测
     */
    private ActivitySimpleBean introspection;

    /**
     * 线下课堂任务点课程完成率
     */
    public double offlineCourseFinishRate;

    /**
     * 完成线上课完成率
     */
    public double onlineCourseFinishRate=-1;

    /**
     * 默认课程id
     */
    private int defaultCourseId;

    /**
     * An int rather than a boolean, so callers compare it against numeric values; it is 0 until
     * set.
     */
    private int hasHeadFlag;

    private int toSelectCourseCount;

    /**
     * 系统禁言状态
     * 0：正常使用 1：系统禁言
     */
    private int systemBanned;

    /**
     * 待批改作业数量
     */
    private int waittingReviewHomeworkCount;

    /**
     * 签到任务
     */
    private List<SignResponse> signTasks;


    /**
     * studyFinishRate is held as a double, while totalGrade is a float, so the two accessors carry
     * different precision.
     */
    public double getStudyFinishRate() {
        return studyFinishRate;
    }

    public void setStudyFinishRate(double studyFinishRate) {
        this.studyFinishRate = studyFinishRate;
    }

    public int getHasHeadFlag() {
        return hasHeadFlag;
    }

    public void setHasHeadFlag(int hasHeadFlag) {
        this.hasHeadFlag = hasHeadFlag;
    }

    /**
     * courseCount is stored independently of courseList; nothing here keeps it equal to the list's
     * size.
     */
    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public int getDefaultActivityCount() {
        return defaultActivityCount;
    }

    public void setDefaultActivityCount(int defaultActivityCount) {
        this.defaultActivityCount = defaultActivityCount;
    }

    /**
     * Stored separately from defaultActivityCount and never compared with it, so this class does
     * not enforce finished ≤ total; the same holds for the course activity pair below.
     */
    public int getFinishDefaultActivityCount() {
        return finishDefaultActivityCount;
    }

    public void setFinishDefaultActivityCount(int finishDefaultActivityCount) {
        this.finishDefaultActivityCount = finishDefaultActivityCount;
    }

    public int getCourseActivityCount() {
        return courseActivityCount;
    }

    public void setCourseActivityCount(int courseActivityCount) {
        this.courseActivityCount = courseActivityCount;
    }

    public int getFinishCourseActivityCount() {
        return finishCourseActivityCount;
    }

    public void setFinishCourseActivityCount(int finishCourseActivityCount) {
        this.finishCourseActivityCount = finishCourseActivityCount;
    }

    /**
     * Returns the stored list reference itself, so any change the caller makes to it shows up in
     * this bean; every list getter here behaves the same way.
     */
    public List<SignResponse> getSignTasks() {
        return signTasks;
    }

    /**
     * Stores whatever reference is passed, null included, without copying it; later changes to the
     * caller's list are visible through getSignTasks.
     */
    public void setSignTasks(List<SignResponse> signTasks) {
        this.signTasks = signTasks;
    }

    public List<SignResponse> getSignList() {
        return signList;
    }

    public void setSignList(List<SignResponse> signList) {
        this.signList = signList;
    }

    public List<CoursesBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CoursesBean> courseList) {
        this.courseList = courseList;
    }

    public List<ActivityTaskBean> getActivityTaskList() {
        return activityTaskList;
    }

    public void setActivityTaskList(List<ActivityTaskBean> activityTaskList) {
        this.activityTaskList = activityTaskList;
    }

    public ActivitySimpleBean getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(ActivitySimpleBean evaluation) {
        this.evaluation = evaluation;
    }

    public ActivitySimpleBean getIntrospection() {
        return introspection;
    }

    public void setIntrospection(ActivitySimpleBean introspection) {
        this.introspection = introspection;
    }

    /**
     * Holds only an id; nothing here checks that a course with this id appears in courseList.
     */
    public int getDefaultCourseId() {
        return defaultCourseId;
    }

    public void setDefaultCourseId(int defaultCourseId) {
        this.defaultCourseId = defaultCourseId;
    }

    public int getToSelectCourseCount() {
        return toSelectCourseCount;
    }

    public void setToSelectCourseCount(int toSelectCourseCount) {
        this.toSelectCourseCount = toSelectCourseCount;
    }

    public int getWaittingReviewHomeworkCount() {
        return waittingReviewHomeworkCount;
    }

    public void setWaittingReviewHomeworkCount(int waittingReviewHomeworkCount) {
        this.waittingReviewHomeworkCount = waittingReviewHomeworkCount;
    }

    /**
     * Kept as a float: a value such as 87.5 round-trips exactly, while a decimal like 0.1 is held
     * only approximately.
     */
    public float getTotalGrade() {
        return totalGrade;
    }

    public void setTotalGrade(float totalGrade) {
        this.totalGrade = totalGrade;
    }

    /**
     * Returns the raw int code; interpreting it is left to callers.
     */
    public int getSystemBanned() {
        return systemBanned;
    }

    public void setSystemBanned(int systemBanned) {
        this.systemBanned = systemBanned;
    }
}
