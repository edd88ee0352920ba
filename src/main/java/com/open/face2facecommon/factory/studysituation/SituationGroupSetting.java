/*
 * Holds the weighting share of each grading category as a String with no logic. Each value has to
 * be parsed before arithmetic, and a null means that share was never set.
 */
package com.open.face2facecommon.factory.studysituation;

import java.io.Serializable;

public class SituationGroupSetting  implements Serializable {

    /**
     * 考勤占比
     */
    public String attendanceTotal;
    /**
     * 互动占比
     */
    public String interactiveTotal;
    /**
     * 活动占比
     */
    public String activityTotal;
    /**
     * 资料占比
     */
    public String resourceTotal;
    /**
     * 网络公开课成绩占比
     */
    public String networkClassResourcesTotal;
    /**
     * 在线情况占比
     */
    public String onlineCondition;
    /**
     * 课堂互动占比
     */
    public String classroomInteraction;
}
