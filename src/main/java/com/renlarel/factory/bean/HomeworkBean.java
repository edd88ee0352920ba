/*
 * Holds one homework submission as a serializable value object: identifiers, dates, text,
 * attachments, pictures, review and scoring state, and the author as a UserBean. Most accessors
 * read or write a single field. The grade getters substitute defaults for empty text, and the
 * author-facing overrides (name, role, avatar, user id) read through the nested user rather than
 * this class's own fields. The userId field is written by setEvaluateId and setUserId and read by
 * getEvaluateId, while getUserId ignores it. The user field must be set before any of those
 * overrides run.
 */
package com.renlarel.factory.bean;

import android.text.TextUtils;

import com.renlarel.common.view.ninegrid.ImageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Implements ContentCommonBean by mapping its getters onto createDate, content, pictureList and
 * the nested user.
 */
public class HomeworkBean implements Serializable, ContentCommonBean {

    private long homeworkId;
    private String createDate;
    private long orderList;
    private long activityId;
    private String content;
    /**
     * Stored separately and never derived from attachmentList, so the count and the list size can
     * disagree unless both are set together.
     */
    private int attachmentCount;
    private List<ExtfileEntity> attachmentList;
    private long courseId;
    private long clazzId;
    private long pictureBatchId;
    private String scoreStatus;
    private long scoreUserId;
    private String scoreTime;
    private String scoreLevel;
    private long identification;
    private String reviewStatus;
    private float submitHomeworkRewards;
    private double score;
    private String activityStatus;
    private List<HomeworkReviewUser> studentReviewList;
    /**
     * Returned by both getPictureList and getImageList, so both hand out this same list reference
     * and a change made through either is seen by the other.
     */
    private List<ImageInfo> pictureList;
    /**
     * Dereferenced without a null check by getUserName, getRole, getAvatar and getUserId; while
     * user is null, each of them throws NullPointerException.
     */
    private UserBean user;
    private String title;
    private String reviewHomeWorkEndTime;
    private List<String> keywords;
    private String rebutReason;
    private long commentCount;
    /**
     * Backing field for getEvaluateId, written by both setEvaluateId and setUserId, so whichever
     * setter runs last wins; getUserId does not read it.
     */
    private String userId;
    private long rebutStatus;
    /**
     * The three grades are kept as text, and their getters treat null and the empty string alike
     * through TextUtils.isEmpty.
     */
    private String homeworkCommitGrade;
    private String homeworkExtralGrade;
    private String homeworkGrade;
    private int rank;
    private String auditStatus;
    private String auditFailtureReason;

    /**
     * Returns the commit grade, or "0" when it is null or empty, so callers never receive null
     * from this getter.
     */
    public String getHomeworkCommitGrade() {
        return TextUtils.isEmpty(homeworkCommitGrade) ? "0" : homeworkCommitGrade;
    }

    public void setHomeworkCommitGrade(String homeworkCommitGrade) {
        this.homeworkCommitGrade = homeworkCommitGrade;
    }

    /**
     * Same rule as the commit grade: null or "" reads back as "0".
     */
    public String getHomeworkExtralGrade() {
        return TextUtils.isEmpty(homeworkExtralGrade) ? "0" : homeworkExtralGrade;
    }

    public void setHomeworkExtralGrade(String homeworkExtralGrade) {
        this.homeworkExtralGrade = homeworkExtralGrade;
    }

    /**
     * Falls back to the commit grade, which in turn falls back to "0". With homeworkGrade null and
     * commit grade "85" the result is "85"; with both empty it is "0"; a non-empty homeworkGrade
     * such as "90" is returned unchanged.
     */
    public String getHomeworkGrade() {
        return TextUtils.isEmpty(homeworkGrade) ? getHomeworkCommitGrade() : homeworkGrade;
    }

    public void setHomeworkGrade(String homeworkGrade) {
        this.homeworkGrade = homeworkGrade;
    }

    public long getRebutStatus() {
        return rebutStatus;
    }

    public void setRebutStatus(long rebutStatus) {
        this.rebutStatus = rebutStatus;
    }

    public String getRebutReason() {
        return rebutReason;
    }

    public void setRebutReason(String rebutReason) {
        this.rebutReason = rebutReason;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Reads the userId field, not the nested user's identification that getUserId uses.
     */
    public String getEvaluateId() {
        return userId;
    }

    public void setEvaluateId(String userId) {
        this.userId = userId;
    }

    public long getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(long homeworkId) {
        this.homeworkId = homeworkId;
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

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    /**
     * Writes the same field as setEvaluateId and leaves the result of getUserId unchanged.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getClazzId() {
        return clazzId;
    }

    public void setClazzId(long clazzId) {
        this.clazzId = clazzId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getPictureBatchId() {
        return pictureBatchId;
    }

    public void setPictureBatchId(long pictureBatchId) {
        this.pictureBatchId = pictureBatchId;
    }

    public String getScoreStatus() {
        return scoreStatus;
    }

    public void setScoreStatus(String scoreStatus) {
        this.scoreStatus = scoreStatus;
    }

    public long getScoreUserId() {
        return scoreUserId;
    }

    public void setScoreUserId(long scoreUserId) {
        this.scoreUserId = scoreUserId;
    }

    public String getScoreTime() {
        return scoreTime;
    }

    public void setScoreTime(String scoreTime) {
        this.scoreTime = scoreTime;
    }

    public String getScoreLevel() {
        return scoreLevel;
    }

    public void setScoreLevel(String scoreLevel) {
        this.scoreLevel = scoreLevel;
    }

    public List<ImageInfo> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<ImageInfo> pictureList) {
        this.pictureList = pictureList;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public long getIdentification() {
        return identification;
    }

    public void setIdentification(long identification) {
        this.identification = identification;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Exposes pictureList under the interface's name without copying it.
     */
    @Override
    public List<ImageInfo> getImageList() {
        return pictureList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getUserName() {
        return user.getName();
    }

    @Override
    public String getRole() {
        return user.getRole();
    }

    /**
     * The interface's date is the creation date string as received, with no formatting.
     */
    @Override
    public String getDate() {
        return createDate;
    }

    @Override
    public String getAvatar() {
        return user.getAvatar();
    }

    @Override
    public String getContent() {
        return content;
    }

    /**
     * Builds the id from the nested user's identification by string concatenation, so 42 becomes
     * "42"; the userId field plays no part.
     */
    @Override
    public String getUserId() {
        return user.getIdentification() + "";
    }

    public int getAttachmentCount() {
        return attachmentCount;
    }

    public void setAttachmentCount(int attachmentCount) {
        this.attachmentCount = attachmentCount;
    }

    public List<ExtfileEntity> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<ExtfileEntity> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public float getSubmitHomeworkRewards() {
        return submitHomeworkRewards;
    }

    public void setSubmitHomeworkRewards(float submitHomeworkRewards) {
        this.submitHomeworkRewards = submitHomeworkRewards;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public List<HomeworkReviewUser> getStudentReviewList() {
        return studentReviewList;
    }

    public void setStudentReviewList(List<HomeworkReviewUser> studentReviewList) {
        this.studentReviewList = studentReviewList;
    }

    public String getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(String reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public String getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }

    public String getReviewHomeWorkEndTime() {
        return reviewHomeWorkEndTime;
    }

    public void setReviewHomeWorkEndTime(String reviewHomeWorkEndTime) {
        this.reviewHomeWorkEndTime = reviewHomeWorkEndTime;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAuditFailtureReason() {
        return auditFailtureReason;
    }

    public void setAuditFailtureReason(String auditFailtureReason) {
        this.auditFailtureReason = auditFailtureReason;
    }
}
