/*
 * Holds one graded activity group from a student's study record as public fields with no logic of
 * its own. It records the count done against the count required, the grade earned against the
 * group's share, and resource viewing and learning-time progress.
 */
package com.open.face2facecommon.factory.studysituation;

import java.io.Serializable;

/**
 * 同步异步活动分组
 *
 */
public class ActivityItemType implements Serializable {
    public String itemType;
    public String itemName;
    //完成数量
    public int finishCount;
    //要求完成总数
    public int totalCount;
    //考核分组类型
    public int assessFlag;
    //获得成绩
    public double itemGrade;
    //占本组总分
    public double itemSetGrade;
    //本分组总得分
    public String totalScore;
    public String status;

    public long totalResourceLeanTime;
    public long finishResourceLeanTime;

    public int totalResourceViewCount;
    public int finishResourceViewCount;
    public double liveCourseViewRate;
    public String resourceEndTime;

    public double OnlineCourseRequireItemSetGrade;
    public double OnlineCourseRequireItemGrade;
    public double OnlineCourseOptionalItemSetGrade;
    public double OnlineCourseOptionalItemGrade;

}
