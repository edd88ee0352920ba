/*
 * Class-level study summary: one row per student in userList, plus the class average for each
 * grade and completion category, all as public fields with no logic.
 */
package com.open.face2facecommon.factory.studysituation;

import java.io.Serializable;
import java.util.List;

public class ClassSituationBean implements Serializable {

    /**
     * Each entry holds one student's rank, grade and finish rate. The field stays null until it is
     * assigned.
     */
    public List<SituationItemBean> userList;
    //课程学习进程
    public double avgOfflineCourseFinishRate;
    //线下课程
    public double avgOfflineCourseGrade;

    //平均完成进度
    public double avgFinishRate;
    public double avgManuallyOperateGrade;
    //异步训练平均成绩
    public double avgAsyncTrainingGrade;
    public double avgSyncTrainingGrade;

    public double avgGrade;

    //在线课程平均进度
    public double avgOnlineCourseFinishRate;
    //在线课程成绩得分
    public double avgOnlineCourseGrade;


}
