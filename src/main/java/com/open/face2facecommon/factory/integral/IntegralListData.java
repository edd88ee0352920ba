/*
 * Holds one task overview for a group: a group id, a leader flag, and EvaluationTaskListBean
 * entries grouped by kind, some as single beans and some as lists. The nested
 * EvaluationTaskListBean carries one task's titles, times, status, remind counts, limits and lists
 * of UnFinishUserListBean name and id pairs. Its copyTaskBean method builds a new bean from most
 * of those fields. Every accessor stores or returns the given reference as it is, with no null
 * checks, so a list that was never set stays null and callers must check before iterating.
 */
package com.open.face2facecommon.factory.integral;

import java.util.List;

public class IntegralListData{

    /**
     * Kept as a String id, unlike the long ids in IntegralGroupInfo and RankingBean.
     */
    private String groupId;

    /**
     * An int flag rather than a boolean; nothing here limits it to particular values, so callers
     * decide which values mean a leader.
     */
    private int isLeader;
    /**
     * Resource, user-log and online-course tasks are held as one bean each, while the other kinds
     * are lists.
     */
    private EvaluationTaskListBean resourceTask;
    /**
     * signTask holds one sign task, while signTaskList further down holds several; the two are set
     * independently and nothing here keeps them in step.
     */
    private EvaluationTaskListBean signTask;
    private List<EvaluationTaskListBean> evaluationTaskList;
    private List<EvaluationTaskListBean> homeworkTaskList;
    private List<EvaluationTaskListBean> introspectionTaskList;
    private List<EvaluationTaskListBean> questionnaireTaskList;
    private List<EvaluationTaskListBean> voteTaskList;
    private List<EvaluationTaskListBean> reviewhomeworkTaskList;
    private EvaluationTaskListBean userLogTask;
    private EvaluationTaskListBean onlineCourseTask;

    private List<EvaluationTaskListBean> signTaskList;
    /**
     * Exam tasks use the same EvaluationTaskListBean type as every other category here.
     */
    private List<EvaluationTaskListBean> examTaskList;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getIsLeader() {
        return isLeader;
    }

    public void setIsLeader(int isLeader) {
        this.isLeader = isLeader;
    }

    public EvaluationTaskListBean getResourceTask() {
        return resourceTask;
    }

    public void setResourceTask(EvaluationTaskListBean resourceTask) {
        this.resourceTask = resourceTask;
    }

    public EvaluationTaskListBean getSignTask() {
        return signTask;
    }

    public void setSignTask(EvaluationTaskListBean signTask) {
        this.signTask = signTask;
    }

    public List<EvaluationTaskListBean> getEvaluationTaskList() {
        return evaluationTaskList;
    }

    public void setEvaluationTaskList(List<EvaluationTaskListBean> evaluationTaskList) {
        this.evaluationTaskList = evaluationTaskList;
    }

    public List<EvaluationTaskListBean> getHomeworkTaskList() {
        return homeworkTaskList;
    }

    public void setHomeworkTaskList(List<EvaluationTaskListBean> homeworkTaskList) {
        this.homeworkTaskList = homeworkTaskList;
    }

    public List<EvaluationTaskListBean> getIntrospectionTaskList() {
        return introspectionTaskList;
    }

    public void setIntrospectionTaskList(List<EvaluationTaskListBean> introspectionTaskList) {
        this.introspectionTaskList = introspectionTaskList;
    }

    public List<EvaluationTaskListBean> getQuestionnaireTaskList() {
        return questionnaireTaskList;
    }

    public void setQuestionnaireTaskList(List<EvaluationTaskListBean> questionnaireTaskList) {
        this.questionnaireTaskList = questionnaireTaskList;
    }

    public List<EvaluationTaskListBean> getVoteTaskList() {
        return voteTaskList;
    }

    public void setVoteTaskList(List<EvaluationTaskListBean> voteTaskList) {
        this.voteTaskList = voteTaskList;
    }

    public List<EvaluationTaskListBean> getReviewhomeworkTaskList() {
        return reviewhomeworkTaskList;
    }

    public void setReviewhomeworkTaskList(List<EvaluationTaskListBean> reviewhomeworkTaskList) {
        this.reviewhomeworkTaskList = reviewhomeworkTaskList;
    }

    public EvaluationTaskListBean getUserLogTask() {
        return userLogTask;
    }

    public void setUserLogTask(EvaluationTaskListBean userLogTask) {
        this.userLogTask = userLogTask;
    }

    public EvaluationTaskListBean getOnlineCourseTask() {
        return onlineCourseTask;
    }

    public void setOnlineCourseTask(EvaluationTaskListBean onlineCourseTask) {
        this.onlineCourseTask = onlineCourseTask;
    }

    public List<EvaluationTaskListBean> getSignTaskList() {
        return signTaskList;
    }

    public void setSignTaskList(List<EvaluationTaskListBean> signTaskList) {
        this.signTaskList = signTaskList;
    }

    public List<EvaluationTaskListBean> getExamTaskList() {
        return examTaskList;
    }

    public void setExamTaskList(List<EvaluationTaskListBean> examTaskList) {
        this.examTaskList = examTaskList;
    }

    /**
     * Describes one task entry; besides its data fields it has next, a reference to another bean
     * so that entries can be chained, and showTitle, a display flag.
     */
    public static class EvaluationTaskListBean {
        /**
         * Not copied by copyTaskBean, so a copy always starts with showTitle false.
         */
        private boolean showTitle;
        /**
         * Points to another EvaluationTaskListBean; copyTaskBean leaves it null on the copy, so a
         * copied bean is never linked to a following bean.
         */
        private EvaluationTaskListBean next;
        private String activityId;
        private String signId;
        /**
         * Also left out of copyTaskBean, so a copy's signDate is null even though signId is
         * copied.
         */
        private String signDate;
        private String activityTitle;
        private String endTime;
        /**
         * A plain int counter of remaining reminders; nothing in this class decrements it or
         * bounds it.
         */
        private int remainRemindTimes;
        private String courseName;
        private String beginTime;
        /**
         * Status is free text; this class neither compares nor validates its values.
         */
        private String status;
        private String reviewHomeWorkEndTime;//回顾作业实践结束时间
        /**
         * Because the field is named isNotCommitType, its accessors are isNotCommitType and
         * setNotCommitType, and copyTaskBean copies it through the latter.
         */
        private boolean isNotCommitType;
        /**
         * Holds the list reference passed to the setter; the same list object is handed on to any
         * copy made by copyTaskBean.
         */
        private List<UnFinishUserListBean> unReviewUserList;
        /**
         * minCountLimit and minWordLimit are stored ints with no range check; copyTaskBean copies
         * both.
         */
        private int minCountLimit;
        private int minWordLimit;
        /**
         * Another is-prefixed field, read with isRequestNet and written with setRequestNet; it is
         * copied as well.
         */
        private boolean isRequestNet;//network
        //---------网络学习------------------
        private int minOptionalCourseLearnTime;//选修课程最少学习时长
        private int minRequiredCourseLearnTime;//必修课程最少学习时长
        /**
         * Separate remind counters for optional and required courses, alongside the general
         * remainRemindTimes above.
         */
        private int optionalRemainRemindTimes;
        private int requiredRemainRemindTimes;
        /**
         * unFinishUserList, optionalUnFinishUserList and requiredUnFinishUserList are three
         * independent lists; nothing here keeps the combined list in step with the other two.
         */
        private List<UnFinishUserListBean> unFinishUserList;//所有未完成提醒-网络学习使用
        private List<UnFinishUserListBean> optionalUnFinishUserList;//可选课程未完成
        private List<UnFinishUserListBean> requiredUnFinishUserList;//必修课程未完成
        /**
         * Finished-course counts for each course kind, copied as plain numbers by copyTaskBean.
         */
        private int optionalCourseFinishedCount;
        private int requiredCourseFinishedCount;
        //---------网络学习------------------

        public EvaluationTaskListBean copyTaskBean() {
            // Builds a new bean and fills it through its setters with every field except
            // showTitle, next and signDate, which keep their defaults of false, null and null.
            // Strings, ints and booleans are copied as values. The four user lists are passed as
            // the same list objects, so adding or removing users in a list on the copy also
            // changes the original's list, and the reverse.
            EvaluationTaskListBean bean = new EvaluationTaskListBean();
            bean.setActivityId(activityId);
            bean.setSignId(signId);
            bean.setActivityTitle(activityTitle);
            bean.setCourseName(courseName);
            bean.setBeginTime(beginTime);
            bean.setEndTime(endTime);
            bean.setRemainRemindTimes(remainRemindTimes);
            bean.setReviewHomeWorkEndTime(reviewHomeWorkEndTime);

            // Shares the original's list object rather than copying its elements.
            bean.setUnReviewUserList(unReviewUserList);
            bean.setStatus(status);
            bean.setNotCommitType(isNotCommitType);
            bean.setMinCountLimit(minCountLimit);
            bean.setMinWordLimit(minWordLimit);

            bean.setMinOptionalCourseLearnTime(minOptionalCourseLearnTime);
            bean.setMinRequiredCourseLearnTime(minRequiredCourseLearnTime);
            bean.setOptionalRemainRemindTimes(optionalRemainRemindTimes);
            bean.setRequiredRemainRemindTimes(requiredRemainRemindTimes);
            bean.setOptionalUnFinishUserList(optionalUnFinishUserList);
            bean.setRequiredUnFinishUserList(requiredUnFinishUserList);
            bean.setOptionalCourseFinishedCount(optionalCourseFinishedCount);
            bean.setRequiredCourseFinishedCount(requiredCourseFinishedCount);
            // isRequestNet and unFinishUserList are set last; the order of these setter calls has
            // no effect, since each writes a separate field.
            bean.setRequestNet(isRequestNet);
            bean.setUnFinishUserList(unFinishUserList);
            return bean;
        }
        public String getSignDate() {
            return signDate;
        }

        public void setSignDate(String signDate) {
            this.signDate = signDate;
        }

        public EvaluationTaskListBean getNext() {
            return next;
        }

        /**
         * Stores the reference as given; passing null clears any link to a following bean.
         */
        public void setNext(EvaluationTaskListBean next) {
            this.next = next;
        }

        public boolean isShowTitle() {
            return showTitle;
        }

        public void setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getSignId() {
            return signId;
        }

        public void setSignId(String signId) {
            this.signId = signId;
        }



        public String getActivityTitle() {
            return activityTitle;
        }

        public void setActivityTitle(String activityTitle) {
            this.activityTitle = activityTitle;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getRemainRemindTimes() {
            return remainRemindTimes;
        }

        public void setRemainRemindTimes(int remainRemindTimes) {
            this.remainRemindTimes = remainRemindTimes;
        }

        public List<UnFinishUserListBean> getUnFinishUserList() {
            return unFinishUserList;
        }

        public void setUnFinishUserList(List<UnFinishUserListBean> unFinishUserList) {
            this.unFinishUserList = unFinishUserList;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public boolean isNotCommitType() {
            return isNotCommitType;
        }

        public void setNotCommitType(boolean notCommitType) {
            isNotCommitType = notCommitType;
        }

        public String getReviewHomeWorkEndTime() {
            return reviewHomeWorkEndTime;
        }

        public void setReviewHomeWorkEndTime(String reviewHomeWorkEndTime) {
            this.reviewHomeWorkEndTime = reviewHomeWorkEndTime;
        }

        public List<UnFinishUserListBean> getUnReviewUserList() {
            return unReviewUserList;
        }

        public void setUnReviewUserList(List<UnFinishUserListBean> unReviewUserList) {
            this.unReviewUserList = unReviewUserList;
        }

        public int getMinCountLimit() {
            return minCountLimit;
        }

        public void setMinCountLimit(int minCountLimit) {
            this.minCountLimit = minCountLimit;
        }

        public int getMinWordLimit() {
            return minWordLimit;
        }

        public void setMinWordLimit(int minWordLimit) {
            this.minWordLimit = minWordLimit;
        }

        public int getMinOptionalCourseLearnTime() {
            return minOptionalCourseLearnTime;
        }

        public void setMinOptionalCourseLearnTime(int minOptionalCourseLearnTime) {
            this.minOptionalCourseLearnTime = minOptionalCourseLearnTime;
        }

        public int getMinRequiredCourseLearnTime() {
            return minRequiredCourseLearnTime;
        }

        public void setMinRequiredCourseLearnTime(int minRequiredCourseLearnTime) {
            this.minRequiredCourseLearnTime = minRequiredCourseLearnTime;
        }

        public int getOptionalRemainRemindTimes() {
            return optionalRemainRemindTimes;
        }

        public void setOptionalRemainRemindTimes(int optionalRemainRemindTimes) {
            this.optionalRemainRemindTimes = optionalRemainRemindTimes;
        }

        public int getOptionalCourseFinishedCount() {
            return optionalCourseFinishedCount;
        }

        public void setOptionalCourseFinishedCount(int optionalCourseFinishedCount) {
            this.optionalCourseFinishedCount = optionalCourseFinishedCount;
        }

        public int getRequiredCourseFinishedCount() {
            return requiredCourseFinishedCount;
        }

        public void setRequiredCourseFinishedCount(int requiredCourseFinishedCount) {
            this.requiredCourseFinishedCount = requiredCourseFinishedCount;
        }

        public int getRequiredRemainRemindTimes() {
            return requiredRemainRemindTimes;
        }

        public void setRequiredRemainRemindTimes(int requiredRemainRemindTimes) {
            this.requiredRemainRemindTimes = requiredRemainRemindTimes;
        }

        public List<UnFinishUserListBean> getOptionalUnFinishUserList() {
            return optionalUnFinishUserList;
        }

        public void setOptionalUnFinishUserList(List<UnFinishUserListBean> optionalUnFinishUserList) {
            this.optionalUnFinishUserList = optionalUnFinishUserList;
        }

        public List<UnFinishUserListBean> getRequiredUnFinishUserList() {
            return requiredUnFinishUserList;
        }

        public void setRequiredUnFinishUserList(List<UnFinishUserListBean> requiredUnFinishUserList) {
            this.requiredUnFinishUserList = requiredUnFinishUserList;
        }

        public boolean isRequestNet() {
            return isRequestNet;
        }

        public void setRequestNet(boolean requestNet) {
            isRequestNet = requestNet;
        }

        /**
         * A name and user id pair; the same type fills unReviewUserList, unFinishUserList and both
         * course-specific lists.
         */
        public static class UnFinishUserListBean {

            private String name;

            /**
             * userId is a String, like activityId and signId, not a number.
             */
            private String userId;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }
        }
    }
}
