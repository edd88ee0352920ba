package com.open.face2facecommon.studysituation;

/**
 * 用来存储规则的实体
 */

public class LearnStatisticsRule {
    /*排序*/
    public long orderList;
    /*日期*/
    public String createDate;
    /*开始时间*/
    public String beginDate;
    /*结束时间*/
    public String endDate;
    /*资源结束时间*/
    public String resourceEndTime;
    /*学习时长*/
    public long resourceLearnTime = 0L;
    /*需要查看次数*/
    public int resourceViewCount = 0;
    /*必修课学习完成，达到多少时就算做完成*/
    public int minRequiredCourseFinishCount;
    /*必修课的最低要求学习时长*/
    public int minRequiredCourseLearnTime;
    /*选修课程要求选修课程的数量*/
    public int minOptionalCourseSelectCount;
    /*选修课达到完成的要求数量*/
    public int minOptionalCourseFinishCount;
    /*选修课达到完成的要求时长*/
    public int minOptionalCourseLearnTime;
    /*规则id*/
    public long identification;
    /*是否启用任务点课程规则*/
    public int whetherOnlineCourseRule;
    /*是否需要全部学完任务点*/
    public int requiredCourseNeedAllDone;
    /*选修课程是否需要全部学完*/
    public int optionalCourseNeedAllDone;

}
