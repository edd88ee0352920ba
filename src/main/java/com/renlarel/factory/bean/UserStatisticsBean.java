/*
 * Serializable record of one user's activity counters (sign, topic, comment, like, collect,
 * discuss, homework, evaluation, vote, questionnaire, question, message, absence and more), plus a
 * creation date, an ordering value, a user id and an identification. Each field has a plain getter
 * and setter, and no method computes or combines values. Field declarations are interleaved with
 * methods; Java allows this because class members are visible throughout the class body.
 */
package com.renlarel.factory.bean;

import java.io.Serializable;

public class UserStatisticsBean implements Serializable {

    /**
     * Kept as a string exactly as received; nothing here parses or validates it.
     */
    private String createDate;
    /**
     * A primitive long, so an absent value reads as 0 rather than null, unlike the boxed Long in
     * OrderListAble.
     */
    private long orderList;
    /**
     * Numeric user id, kept apart from identification; nothing in this class ties the two
     * together.
     */
    private long userId;
    /**
     * Each counter is an int that stays 0 until set. The setters accept any value, including
     * negatives.
     */
    private int signCount;
    private int topicCount;
    private int topicCommentCount;
    private int likeCount;
    private int collectCount;
    private int discussCount;
    private int homeworkCount;
    private int evaluationCount;
    private int introspectionCount;
    private int voteCount;
    private int questionnaireCount;
    private int questionCount;
    private int leaveMessageCount;
    private int reviewHomeworkFinishedCount;

    public int getReviewHomeworkFinishedCount() {
        return reviewHomeworkFinishedCount;
    }

    public void setReviewHomeworkFinishedCount(int reviewHomeworkFinishedCount) {
        this.reviewHomeworkFinishedCount = reviewHomeworkFinishedCount;
    }

    /**
     * Declared between accessors, these counters still behave like every other field; their
     * accessors appear further down.
     */
    private int absenceCount;
    private int agentSignCount;
    private int excellentHomeworkCount;
    private int photowallCount;

    /**
     * Reads identification, whose declaration comes later in the class. This compiles because
     * field names resolve across the whole class body, not in source order.
     */
    public long getIdentification() {
        return identification;
    }

    public void setIdentification(long identification) {
        this.identification = identification;
    }

    private int homeworkActivityCount;
    private int userLogCount;
    /**
     * No serialVersionUID is declared, so Java derives the default one from the class structure.
     * Adding, removing or renaming any field therefore stops previously serialized instances from
     * being read back.
     */
    private long identification;

    public int getUserLogCount() {
        return userLogCount;
    }

    public void setUserLogCount(int userLogCount) {
        this.userLogCount = userLogCount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public long getOrderList() {
        return orderList;
    }

    public void setOrderList(long orderList) {
        this.orderList = orderList;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    public int getTopicCommentCount() {
        return topicCommentCount;
    }

    public void setTopicCommentCount(int topicCommentCount) {
        this.topicCommentCount = topicCommentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getDiscussCount() {
        return discussCount;
    }

    public void setDiscussCount(int discussCount) {
        this.discussCount = discussCount;
    }

    public int getHomeworkCount() {
        return homeworkCount;
    }

    public void setHomeworkCount(int homeworkCount) {
        this.homeworkCount = homeworkCount;
    }

    public int getEvaluationCount() {
        return evaluationCount;
    }

    public void setEvaluationCount(int evaluationCount) {
        this.evaluationCount = evaluationCount;
    }

    public int getIntrospectionCount() {
        return introspectionCount;
    }

    public void setIntrospectionCount(int introspectionCount) {
        this.introspectionCount = introspectionCount;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public int getQuestionnaireCount() {
        return questionnaireCount;
    }

    public void setQuestionnaireCount(int questionnaireCount) {
        this.questionnaireCount = questionnaireCount;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public int getLeaveMessageCount() {
        return leaveMessageCount;
    }

    public void setLeaveMessageCount(int leaveMessageCount) {
        this.leaveMessageCount = leaveMessageCount;
    }

    public int getAbsenceCount() {
        return absenceCount;
    }

    public void setAbsenceCount(int absenceCount) {
        this.absenceCount = absenceCount;
    }

    public int getAgentSignCount() {
        return agentSignCount;
    }

    public void setAgentSignCount(int agentSignCount) {
        this.agentSignCount = agentSignCount;
    }

    public int getExcellentHomeworkCount() {
        return excellentHomeworkCount;
    }

    public void setExcellentHomeworkCount(int excellentHomeworkCount) {
        this.excellentHomeworkCount = excellentHomeworkCount;
    }

    public int getPhotowallCount() {
        return photowallCount;
    }

    public void setPhotowallCount(int photowallCount) {
        this.photowallCount = photowallCount;
    }

    /**
     * Last accessor pair; any total across the counters must be computed by the caller, because
     * this class sums nothing.
     */
    public int getHomeworkActivityCount() {
        return homeworkActivityCount;
    }

    public void setHomeworkActivityCount(int homeworkActivityCount) {
        this.homeworkActivityCount = homeworkActivityCount;
    }
}
