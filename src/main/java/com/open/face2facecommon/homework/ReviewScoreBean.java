/*
 * A Serializable holder for the result of a review-score request. The detail presenter passes it
 * to the activity once a review succeeds.
 */
package com.open.face2facecommon.homework;

import java.io.Serializable;

public class ReviewScoreBean implements Serializable{
  private long activityId;
  private long homeworkId;
  /**
   * The only fractional field. Every id here is a long.
   */
  private float rewards;
  /**
   * A primitive int, so it reads 0 when it is never set.
   */
  private int undoReviewHomeworkCount;
  private long userId;

  public long getActivityId() {
    return activityId;
  }

  public void setActivityId(long activityId) {
    this.activityId = activityId;
  }

  public long getHomeworkId() {
    return homeworkId;
  }

  public void setHomeworkId(long homeworkId) {
    this.homeworkId = homeworkId;
  }

  public float getRewards() {
    return rewards;
  }

  public void setRewards(float rewards) {
    this.rewards = rewards;
  }

  public int getUndoReviewHomeworkCount() {
    return undoReviewHomeworkCount;
  }

  public void setUndoReviewHomeworkCount(int undoReviewHomeworkCount) {
    this.undoReviewHomeworkCount = undoReviewHomeworkCount;
  }

  public long getUserId() {
    return userId;
  }

  public void setUserId(long userId) {
    this.userId = userId;
  }
}
