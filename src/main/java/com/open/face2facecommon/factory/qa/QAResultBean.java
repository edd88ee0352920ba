/*
 * Read-only detail of one questionnaire, evaluation, reflection or vote: activity and course ids
 * and names, status, timing, openness, real-name flag, submit count and the list of questions.
 * There are no setters, so all values come from deserialized data; done and realNameFlag are int
 * flags rather than booleans.
 */
package com.open.face2facecommon.factory.qa;

import java.io.Serializable;
import java.util.List;

/**
 * 问卷（评价、反思、投票）的详情与题目
 */
public class QAResultBean implements Serializable {
    private String activityId;
    private String activityStatus;
    private String courseId;
    private String courseName;
    private String description;
    private int done;
    private String endTime;
    private String level;
    private String mainTeacherName;
    private String openMode;
    /**
     * A separate number from the server; nothing checks it against the size of questions.
     */
    private int questionCount;
    private String questionPaperId;
    /**
     * May be null if the response has no questions; callers iterating it need a null check.
     */
    private List<QuestionsBean> questions;
    private int realNameFlag;
    private int submitNum;
    private String title;
    private String type;

    public String getActivityId() {
        return activityId;
    }

    public String getActivityStatus() {
        return activityStatus;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getDescription() {
        return description;
    }

    public int getDone() {
        return done;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLevel() {
        return level;
    }

    public String getMainTeacherName() {
        return mainTeacherName;
    }

    public String getOpenMode() {
        return openMode;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public String getQuestionPaperId() {
        return questionPaperId;
    }

    public List<QuestionsBean> getQuestions() {
        return questions;
    }

    public int getRealNameFlag() {
        return realNameFlag;
    }

    public int getSubmitNum() {
        return submitNum;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }}
