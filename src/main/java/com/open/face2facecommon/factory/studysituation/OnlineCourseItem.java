/*
 * Describes one student's online-course progress as public fields with no logic. Learned time and
 * finished or selected counts for required and optional courses each sit beside their minimum, and
 * each side also has its grade and its weighting.
 */
package com.open.face2facecommon.factory.studysituation;

import java.io.Serializable;

public class OnlineCourseItem implements Serializable {

    public double finishRate;


    /**
     * The four flags are plain ints, and no value of them is interpreted or checked here.
     */
    public int optionalCourseFlag;

    public int optionalCourseSchoolFlag;

    public int requiredCourseFlag;

    public int requiredCourseSchoolFlag;

    /**
     * The dates are kept as strings, so parsing them and choosing their format are left to whoever
     * reads them.
     */
    public String beginDate;

    public String endDate;

    //必修学习总时间
    public double learnedRequiredCourseTime;

    //最低要求学习时长（小时）
    public double minRequiredCourseLearnTime;

    //已完成必修课程
    public int doneRequiredCourseFinishCount;

    //最少完成必修课
    public int minRequiredCourseFinishCount;

    //已学习选修课件时长
    public double learnedOptionalCourseTime;

    //最少选修课时长
    public double minOptionalCourseLearnTime;

    //已学习选修课程数
    public int doneOptionalCourseFinishCount;

    //最少选修课程数
    public int minOptionalCourseFinishCount;

    //已选学校规定选修课程
    public int doneOptionalCourseSelectCount;
    //学校最少规定完成个数
    public int minOptionalCourseSelectCount;

    //在线课程总分
    public double onlineCourseGrade;

    //必修课总分比例
    public double requiredCourseSetGrade;

    //选修课程占比
    public double optionalCourseSetGrade;

    //选修课程成绩
    public double optionalCourseGrade;

    //必修课程成绩
    public double requiredCourseGrade;
}
