/*
 * Holds one read-only peer-review task: the activity, its end time as an unparsed string, two
 * counts, and the list of users to review.
 */
package com.open.face2facecommon.factory;

import com.renlarel.factory.bean.HomeworkReviewUser;
import java.io.Serializable;
import java.util.List;

/**
 * 一个待互评的作业活动及要评的学员
 */
public class NeedReviewHomeworkResponse implements Serializable {
    private String activityId;
    private String activityTitle;
    private String reviewHomeWorkEndTime;
    /**
     * The counts are separate fields, not derived from the list's size, so they can disagree with
     * it.
     */
    private int scoredCount;
    private int toScoreCount;
    private List<HomeworkReviewUser> reviewhomeworkList;

    public String getActivityId() {
        return activityId;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public String getReviewHomeWorkEndTime() {
        return reviewHomeWorkEndTime;
    }

    public int getScoredCount() {
        return scoredCount;
    }

    public int getToScoreCount() {
        return toScoreCount;
    }

    public List<HomeworkReviewUser> getReviewhomeworkList() {
        // Null when no list was filled in.
        return reviewhomeworkList;
    }}
