/*
 * Holds class thresholds for attendance, homework, review tasks, live-course online rate and
 * online-course finish rate as private ints, each with a plain getter and setter.
 * StudentStudySituation still stores one in its clazzLearnStatisticsRuleVo field.
 */
package com.open.face2facecommon.factory.studysituation;

import java.io.Serializable;

/**
 * Deprecated only makes uses of the type draw compiler warnings. It still compiles and serializes
 * as before.
 */
@Deprecated
public class LearnStatisticsRuleVo implements Serializable{
    //考勤缺课
    private int signAbsenceCountMost;
    //考勤迟到
    private int signComeLateCountMost;
    private int homeworkCountAtleast;//作业总数
    private int reviewHomeworkCountAtleast;//复习任务总数
    /**
     * Stored as an int, so a fractional percentage cannot be kept here. The threshold of the same
     * name in StudentStudyGradeSituation is a double.
     */
    private int liveCourseOnlineRateAtleast;// 直播课在线率/观看率
    private int onlineCourseFinishRateAtleast;// 在线课程完成率

    /**
     * Every accessor passes the value straight through with no range check, so negative or zero
     * limits are stored as given.
     */
    public int getSignAbsenceCountMost() {
        return signAbsenceCountMost;
    }

    public void setSignAbsenceCountMost(int signAbsenceCountMost) {
        this.signAbsenceCountMost = signAbsenceCountMost;
    }

    public int getSignComeLateCountMost() {
        return signComeLateCountMost;
    }

    public void setSignComeLateCountMost(int signComeLateCountMost) {
        this.signComeLateCountMost = signComeLateCountMost;
    }

    public int getHomeworkCountAtleast() {
        return homeworkCountAtleast;
    }

    public void setHomeworkCountAtleast(int homeworkCountAtleast) {
        this.homeworkCountAtleast = homeworkCountAtleast;
    }

    public int getReviewHomeworkCountAtleast() {
        return reviewHomeworkCountAtleast;
    }

    public void setReviewHomeworkCountAtleast(int reviewHomeworkCountAtleast) {
        this.reviewHomeworkCountAtleast = reviewHomeworkCountAtleast;
    }

    public int getLiveCourseOnlineRateAtleast() {
        return liveCourseOnlineRateAtleast;
    }

    public void setLiveCourseOnlineRateAtleast(int liveCourseOnlineRateAtleast) {
        this.liveCourseOnlineRateAtleast = liveCourseOnlineRateAtleast;
    }

    public int getOnlineCourseFinishRateAtleast() {
        return onlineCourseFinishRateAtleast;
    }

    public void setOnlineCourseFinishRateAtleast(int onlineCourseFinishRateAtleast) {
        this.onlineCourseFinishRateAtleast = onlineCourseFinishRateAtleast;
    }
}
