/*
 * One row of the peer-review list. It carries either homework fields (activity id and title,
 * review end time, scored and to-score counts) or student fields (avatars, name, role, user id,
 * score status). A multi-type adapter reads getItemType to choose the row layout, so beanType must
 * be set before the row is bound.
 */
package com.open.face2facecommon;

import com.renlarel.common.view.recyclerview.entity.MultiItemEntity;

/**
 * 待互评列表的一行：217 为作业标题行，218 为学员行
 */
public class NeedReviewHomeworkBean implements MultiItemEntity {
    /**
     * Has no initial value here, so it stays 0 until setBeanType is called; a row that skips the
     * call reports type 0.
     */
    private int beanType;
    private String activityId;
    private String activityTitle;
    private String reviewHomeWorkEndTime;
    private int scoredCount;
    private int toScoreCount;
    private String avatar;
    private String miniAvatar;
    private String name;
    private String role;
    private long userId;
    private int scoreStatus;

    public void setBeanType(int beanType) {
        this.beanType = beanType;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public String getReviewHomeWorkEndTime() {
        return reviewHomeWorkEndTime;
    }

    public void setReviewHomeWorkEndTime(String reviewHomeWorkEndTime) {
        this.reviewHomeWorkEndTime = reviewHomeWorkEndTime;
    }

    public int getScoredCount() {
        return scoredCount;
    }

    public void setScoredCount(int scoredCount) {
        this.scoredCount = scoredCount;
    }

    public int getToScoreCount() {
        return toScoreCount;
    }

    public void setToScoreCount(int toScoreCount) {
        this.toScoreCount = toScoreCount;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMiniAvatar() {
        return miniAvatar;
    }

    public void setMiniAvatar(String miniAvatar) {
        this.miniAvatar = miniAvatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getScoreStatus() {
        return scoreStatus;
    }

    public void setScoreStatus(int scoreStatus) {
        this.scoreStatus = scoreStatus;
    }

    /**
     * Returns whatever setBeanType stored, unchanged; nothing here limits it to the two row types.
     */
    @Override
    public int getItemType() {
        return beanType;
    }
}
