/*
 * Holds the details of one live-activity message as plain fields with getters and setters and no
 * logic; values are only stored and returned. The class is Serializable, and so is its nested
 * Options, which the options list needs when the object is written out.
 */
package com.open.live.base.model;

import java.io.Serializable;
import java.util.List;

/**
 * 直播活动消息的详情
 */
public class ActivityInfoDetail implements Serializable {
    private String taskId;
    private String questionId;
    private String type;
    private String muiltSelectAnser;
    private List<String> selectList;
    private List<Options> options;
    /**
     * right and result stay null until set, and their getters then return null, not an empty list.
     */
    private List<String> right;
    private List<String> result;
    /**
     * alert and allpeople are ints, so they read 0 until set.
     */
    private int alert;
    private int allpeople;
    private String classId;
    private String courseId;
    private String groupId;
    private String content;
    private int signType;
    private String userId;
    private String tourStatus;
    private String tourId;
    private String tourclassAvatar;
    private long endTimeStamp;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMuiltSelectAnser() {
        return muiltSelectAnser;
    }

    public void setMuiltSelectAnser(String muiltSelectAnser) {
        this.muiltSelectAnser = muiltSelectAnser;
    }

    /**
     * The list getters return the stored list itself, so a caller that changes it changes this
     * object.
     */
    public List<String> getSelectList() {
        return selectList;
    }

    public void setSelectList(List<String> selectList) {
        this.selectList = selectList;
    }

    public List<Options> getOptions() {
        return options;
    }

    public void setOptions(List<Options> options) {
        this.options = options;
    }

    public List<String> getRight() {
        return right;
    }

    public void setRight(List<String> right) {
        this.right = right;
    }

    public List<String> getResult() {
        return result;
    }

    public void setResult(List<String> result) {
        this.result = result;
    }

    public int getAlert() {
        return alert;
    }

    public void setAlert(int alert) {
        this.alert = alert;
    }

    public int getAllpeople() {
        return allpeople;
    }

    public void setAllpeople(int allpeople) {
        this.allpeople = allpeople;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSignType() {
        return signType;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTourStatus(String tourStatus) {
        this.tourStatus = tourStatus;
    }

    public void setTourId(String tourId) {
        this.tourId = tourId;
    }

    public void setTourclassAvatar(String tourclassAvatar) {
        this.tourclassAvatar = tourclassAvatar;
    }

    public long getEndTimeStamp() {
        return endTimeStamp;
    }

    /**
     * Stores the value unchanged; no unit conversion is done here.
     */
    public void setEndTimeStamp(long endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
    }

    /** 答题卡的一个选项及选它的人数 */
    public static class Options implements Serializable {
        private String question;
        private int people;

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public int getPeople() {
            return people;
        }

        public void setPeople(int people) {
            this.people = people;
        }
    }
}
