/*
 * Grading configuration for one student's record as public fields with no logic: the passing mark,
 * the score each activity type is worth, and the minimum count or rate each one requires.
 * StudentStudySituation keeps one as gradeConfig.
 */
package com.open.face2facecommon.factory.studysituation;

import java.io.Serializable;

public class StudentStudyGradeSituation implements Serializable {

    public long identification;
    public String createDate;

    /**
     * Nothing here compares this with passingGrade. The pass flag is stored separately in
     * StudentStudySituation.passingStatus.
     */
    public double sumGrade; //总成绩
    public double passingGrade; // 及格分数
    public double signGrade; //考勤成绩
    public double liveSignGrade; //视频签到
    /**
     * These share their names with the limits in LearnStatisticsRuleVo. The two are separate
     * copies, and nothing here keeps them in step.
     */
    public int signAbsenceCountMost;
    public int signComeLateCountMost;
    public int liveSignAbsenceTimesLimit;
    public double resourceGrade; //资料成绩
    public double networkCompulsoryGrade; //学习进程 - 网络必修课成绩
    public double networkElectiveGrade; //学习进程 - 网络选修课成绩
    public double liveFinishCountGrade; //视频完成数量成绩
    /**
     * A double here, whereas the threshold of the same name in LearnStatisticsRuleVo is an int.
     */
    public double onlineCourseFinishRateAtleast;// 在线课程完成率
    public double liveConnectionGrade;
    public double liveSingleOnlineRateAtleast;
    public int liveFinishCountAtleast;
    public double topicGrade; //话题成绩
    public double photoWallGrade; //照片墙成绩
    public int minPhotoWallCount;
    public int minTopicCount; //最低话题数目
    public int minTopicCommentCount;
    public double voteGrade; //投票成绩
    public double questionnaireGrade; //问卷成绩
    public double topicCommentGrade; //回复成绩
    public int minLiveSendMessageCount;
    public int minDiscussMessageCount;
    public double liveSendMessageGrade; //发言成绩
    public double liveReceiveRewardGrade; //打赏成绩
    public double introspectionGrade; //反思成绩
    public double logGrade;//日志成绩

    public double liveAnswerQuestionGrade;//直播问答的分

    public double evaluationGrade;//评价成绩

    public double homeworkGrade;//作业成绩
    public int homeworkCountAtleast;//作业总数
    public double reviewHomeworkGrade;//复习作业成绩
    public int reviewHomeworkCountAtleast;//复习任务总数

    public double examGrade;//考试成绩
    public double discussMessageGrade;
    /**
     * The four extra grades for each homework level are independent doubles, and no total is
     * derived from them.
     */
    public double eachExcellentHomeworkExtralGrade;
    public double eachGoodHomeworkExtralGrade;
    public double eachPassHomeworkExtralGrade;
    public double eachFailedHomeworkExtralGrade;
}
