/*
 * Carries one set of grading rules as plain fields. Point amounts are floats, while counts,
 * minimums, upper limits and time thresholds are ints, with a few strings and one long besides.
 * SettingOrShowRulePresenter uses it as the payload type of both the rule-fetch and the
 * rule-update responses and hands each result to the activity. No method computes or checks
 * anything: every getter returns its stored field and every setter overwrites it. A field that was
 * never set therefore stays at 0, 0.0f or null.
 */
package com.open.face2facecommon.rule;

public class RuleResultBean {
    /**
     * Kept as text and never parsed in this class, so whatever date format arrives is passed
     * through unchanged.
     */
    private String createDate;
    /**
     * The point amounts in this class are floats, so a fractional grade such as 2.5 can be stored.
     * SettingOrShowRulePresenter.add rounds each value to two decimals before summing.
     */
    private float discussMessageGrade;  //讨论区留言积分
    private int evaluationCount;  //评价次数
    private float evaluationGrade;  //评价积分
    private int homeworkCount;  //作业提交次数
    private float homeworkGrade;  //作业积分
    /**
     * An int with no range check, so any value is accepted, including negatives.
     */
    private int identification;
    private int introspectionCount;  //心得次数
    private float introspectionGrade;  //心得积分
    private int liveCourseCount;  //直播课数量
    private float liveCourseOnlineGrade;  //直播课在线率和答题率积分
    /**
     * Stored independently of the individual grade fields. Nothing here recomputes it when they
     * change, so it can differ from their sum until a caller sets it again.
     */
    private float sumGrade;
    private float logGrade;  //登录次数积分
    /**
     * The minimum-count fields are ints that default to 0, so an unset minimum cannot be told
     * apart from a minimum of 0.
     */
    private int minDiscussMessageCount;  //最少留言数
    private int minPhotoWallCount;  //最少照片墙数
    private int minTopicCommentCount;  //最少讨论区（道场）回复数
    private int minTopicCount;  //最少讨论区（道场）发言数
    private float networkCompulsoryGrade;  //线上必修积分
    private float networkElectiveGrade;  //线上选修积分
    private int optionalCourseLearnTime;  //选修课最小学习时间
    /**
     * The only 64-bit field here, so values above Integer.MAX_VALUE survive a round trip through
     * its getter and setter.
     */
    private long orderList;
    private int organizationId;
    private float passingGrade;  //线下通过率积分
    private float photoWallGrade;  //照片墙积分
    private int questionnaireCount;  //问卷总数
    private float questionnaireGrade;  //问卷积分
    /**
     * The learn-time thresholds are plain ints with no unit attached in this class, and no lower
     * bound is enforced.
     */
    private int requiredCourseLearnTime;  //必修课最小学习时间
    /**
     * Another unparsed string, like createDate, so any comparison with other times must parse it
     * first.
     */
    private String resourceEndTime;
    private float resourceGrade;  //资源积分
    private int resourceLearnTime;
    private int resourceViewCount;  //查看资源数
    private int reviewHomeworkCount;  //作业评阅次数
    private float reviewHomeworkGrade;  //作业评阅积分
    private int signCount;  //签到次数
    private float signGrade;  //签到积分
    private float topicCommentGrade;  //讨论区（道场）回复积分
    private float topicGrade;  //讨论区（道场）发言积分
    /**
     * Free text with no set of allowed values enforced here, so callers comparing it must handle
     * null and unexpected strings.
     */
    private String type;
    private int userLogCount;
    private int voteCount;  //投票总数
    private float voteGrade;  //投票积分
    /**
     * The ...Most limits are ints, so an unset limit reads as a limit of 0.
     */
    private int signAbsenceCountMost;  //考勤缺席次数上限
    private int signComeLateCountMost;  //考勤迟到次数上限
    private int homeworkCountAtleast;  //线下、线上必修课作业提交次数下限 （以提交次数为加分标准时有用）
    private int reviewHomeworkCountAtleast;  //线下、线上必修课作业评阅次数下限 （以评阅次数为加分标准时有用）
    /**
     * This rate bound is an int, while liveSingleOnlineRateAtleast is a float, so the two cannot
     * hold the same fractional precision.
     */
    private int liveCourseOnlineRateAtleast;  //直播课在线专注率下限
    private int onlineCourseFinishRateAtleast;  //线上必修课最低完成标准（课程进度）
    /**
     * The per-homework bonuses are ints, unlike the float grade fields, so a bonus of 0.5 cannot
     * be stored. A negative value is accepted because the setters do no checks.
     */
    private int eachExcellentHomeworkExtralGrade;  //每一个优秀作业额外加分
    private int eachGoodHomeworkExtralGrade;  //每一个良好作业额外加分
    private int eachPassHomeworkExtralGrade;  //每一个及格作业额外加分
    private int eachFailedHomeworkExtralGrade;  //每一个不及格作业额外加分
    /**
     * Together with liveCourseOnlineRateAtleast this forms a lower and an upper bound, but nothing
     * here checks that the lower bound is not above the upper one.
     */
    private int liveCourseOnlineRateMost;  //直播课在线专注率上限
    /**
     * A float that this class does not bound, so no range such as 0 to 1 or 0 to 100 is enforced.
     */
    private float proportionPlaybackViewing;//回放观看比例
    private int liveFinishCountAtleast;  //直播课学习次数下限
    private float liveFinishCountGrade;  //直播课学习次数最高积分（多次学习的积分）
    private float liveAnswerQuestionGrade;  //直播课听课答题正确率积分
    private float liveConnectionGrade;  //直播课边听课边操作联网行为的积分
    private float liveReceiveRewardGrade;  //直播课收到奖励的积分
    private float liveSendMessageGrade;  //直播课发送留言的积分
    private int liveSignAbsenceTimesLimit;  //直播课累计签到缺勤的限制次数
    private float liveSignGrade;  //直播课按累计签到缺勤方式获得的积分
    private float liveSingleOnlineRateAtleast;  //直播课（未学习次数）在线率下限（超过 50% 给的积分）
    private int minLiveSendMessageCount;  //直播课的最低发送消息积分的数量要求

    /**
     * A float like the other grade amounts, and 0.0f when never set.
     */
    private float examGrade; // 考试成绩满分积分额度

    /**
     * The accessors below are plain field reads and writes with no rounding or validation, so a
     * value comes back exactly as it was stored.
     */
    public float getLiveAnswerQuestionGrade() {
        return liveAnswerQuestionGrade;
    }

    public void setLiveAnswerQuestionGrade(float liveAnswerQuestionGrade) {
        this.liveAnswerQuestionGrade = liveAnswerQuestionGrade;
    }

    public float getLiveConnectionGrade() {
        return liveConnectionGrade;
    }

    public void setLiveConnectionGrade(float liveConnectionGrade) {
        this.liveConnectionGrade = liveConnectionGrade;
    }

    /**
     * Returns 0 when never set, which reads the same as a lower limit of zero.
     */
    public int getLiveFinishCountAtleast() {
        return liveFinishCountAtleast;
    }

    public void setLiveFinishCountAtleast(int liveFinishCountAtleast) {
        this.liveFinishCountAtleast = liveFinishCountAtleast;
    }

    public float getLiveFinishCountGrade() {
        return liveFinishCountGrade;
    }

    public void setLiveFinishCountGrade(float liveFinishCountGrade) {
        this.liveFinishCountGrade = liveFinishCountGrade;
    }

    public float getLiveReceiveRewardGrade() {
        return liveReceiveRewardGrade;
    }

    public void setLiveReceiveRewardGrade(float liveReceiveRewardGrade) {
        this.liveReceiveRewardGrade = liveReceiveRewardGrade;
    }

    public float getLiveSendMessageGrade() {
        return liveSendMessageGrade;
    }

    public void setLiveSendMessageGrade(float liveSendMessageGrade) {
        this.liveSendMessageGrade = liveSendMessageGrade;
    }

    /**
     * An int limit with no upper bound checked here. A caller that compares a count against it
     * decides whether reaching the limit counts as over it.
     */
    public int getLiveSignAbsenceTimesLimit() {
        return liveSignAbsenceTimesLimit;
    }

    public void setLiveSignAbsenceTimesLimit(int liveSignAbsenceTimesLimit) {
        this.liveSignAbsenceTimesLimit = liveSignAbsenceTimesLimit;
    }

    public float getLiveSignGrade() {
        return liveSignGrade;
    }

    public void setLiveSignGrade(float liveSignGrade) {
        this.liveSignGrade = liveSignGrade;
    }

    public float getLiveSingleOnlineRateAtleast() {
        return liveSingleOnlineRateAtleast;
    }

    public void setLiveSingleOnlineRateAtleast(float liveSingleOnlineRateAtleast) {
        this.liveSingleOnlineRateAtleast = liveSingleOnlineRateAtleast;
    }

    /**
     * A plain int minimum, so 0 means no messages are required if a caller treats it as a
     * threshold.
     */
    public int getMinLiveSendMessageCount() {
        return minLiveSendMessageCount;
    }

    public void setMinLiveSendMessageCount(int minLiveSendMessageCount) {
        this.minLiveSendMessageCount = minLiveSendMessageCount;
    }

    /**
     * Returns null until set, since a String field has no other default.
     */
    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public float getDiscussMessageGrade() {
        return discussMessageGrade;
    }

    public void setDiscussMessageGrade(float discussMessageGrade) {
        this.discussMessageGrade = discussMessageGrade;
    }

    public int getEvaluationCount() {
        return evaluationCount;
    }

    public void setEvaluationCount(int evaluationCount) {
        this.evaluationCount = evaluationCount;
    }

    public float getEvaluationGrade() {
        return evaluationGrade;
    }

    public void setEvaluationGrade(float evaluationGrade) {
        this.evaluationGrade = evaluationGrade;
    }

    public int getHomeworkCount() {
        return homeworkCount;
    }

    public void setHomeworkCount(int homeworkCount) {
        this.homeworkCount = homeworkCount;
    }

    public float getHomeworkGrade() {
        return homeworkGrade;
    }

    public void setHomeworkGrade(float homeworkGrade) {
        this.homeworkGrade = homeworkGrade;
    }

    public int getIdentification() {
        return identification;
    }

    public void setIdentification(int identification) {
        this.identification = identification;
    }

    public int getIntrospectionCount() {
        return introspectionCount;
    }

    public void setIntrospectionCount(int introspectionCount) {
        this.introspectionCount = introspectionCount;
    }

    public float getIntrospectionGrade() {
        return introspectionGrade;
    }

    public void setIntrospectionGrade(float introspectionGrade) {
        this.introspectionGrade = introspectionGrade;
    }

    public int getLiveCourseCount() {
        return liveCourseCount;
    }

    public void setLiveCourseCount(int liveCourseCount) {
        this.liveCourseCount = liveCourseCount;
    }

    public float getLiveCourseOnlineGrade() {
        return liveCourseOnlineGrade;
    }

    public void setLiveCourseOnlineGrade(float liveCourseOnlineGrade) {
        this.liveCourseOnlineGrade = liveCourseOnlineGrade;
    }

    public float getLogGrade() {
        return logGrade;
    }

    public void setLogGrade(float logGrade) {
        this.logGrade = logGrade;
    }

    public int getMinDiscussMessageCount() {
        return minDiscussMessageCount;
    }

    public void setMinDiscussMessageCount(int minDiscussMessageCount) {
        this.minDiscussMessageCount = minDiscussMessageCount;
    }

    /**
     * Returns 0 until set, with no negative check applied on the way in.
     */
    public int getMinPhotoWallCount() {
        return minPhotoWallCount;
    }

    public void setMinPhotoWallCount(int minPhotoWallCount) {
        this.minPhotoWallCount = minPhotoWallCount;
    }

    public int getMinTopicCommentCount() {
        return minTopicCommentCount;
    }

    public void setMinTopicCommentCount(int minTopicCommentCount) {
        this.minTopicCommentCount = minTopicCommentCount;
    }

    public int getMinTopicCount() {
        return minTopicCount;
    }

    public void setMinTopicCount(int minTopicCount) {
        this.minTopicCount = minTopicCount;
    }

    public float getNetworkCompulsoryGrade() {
        return networkCompulsoryGrade;
    }

    public void setNetworkCompulsoryGrade(float networkCompulsoryGrade) {
        this.networkCompulsoryGrade = networkCompulsoryGrade;
    }

    public float getNetworkElectiveGrade() {
        return networkElectiveGrade;
    }

    public void setNetworkElectiveGrade(float networkElectiveGrade) {
        this.networkElectiveGrade = networkElectiveGrade;
    }

    public int getOptionalCourseLearnTime() {
        return optionalCourseLearnTime;
    }

    public void setOptionalCourseLearnTime(int optionalCourseLearnTime) {
        this.optionalCourseLearnTime = optionalCourseLearnTime;
    }

    /**
     * Returns the full 64-bit value, so narrowing it to int would drop the high bits.
     */
    public long getOrderList() {
        return orderList;
    }

    public void setOrderList(long orderList) {
        this.orderList = orderList;
    }

    public int getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(int organizationId) {
        this.organizationId = organizationId;
    }

    public float getPassingGrade() {
        return passingGrade;
    }

    public void setPassingGrade(float passingGrade) {
        this.passingGrade = passingGrade;
    }

    public float getPhotoWallGrade() {
        return photoWallGrade;
    }

    public void setPhotoWallGrade(float photoWallGrade) {
        this.photoWallGrade = photoWallGrade;
    }

    public int getQuestionnaireCount() {
        return questionnaireCount;
    }

    public void setQuestionnaireCount(int questionnaireCount) {
        this.questionnaireCount = questionnaireCount;
    }

    public float getQuestionnaireGrade() {
        return questionnaireGrade;
    }

    public void setQuestionnaireGrade(float questionnaireGrade) {
        this.questionnaireGrade = questionnaireGrade;
    }

    /**
     * The value is returned exactly as stored, and this class attaches no unit to it.
     */
    public int getRequiredCourseLearnTime() {
        return requiredCourseLearnTime;
    }

    public void setRequiredCourseLearnTime(int requiredCourseLearnTime) {
        this.requiredCourseLearnTime = requiredCourseLearnTime;
    }

    public String getResourceEndTime() {
        return resourceEndTime;
    }

    public void setResourceEndTime(String resourceEndTime) {
        this.resourceEndTime = resourceEndTime;
    }

    public float getResourceGrade() {
        return resourceGrade;
    }

    public void setResourceGrade(float resourceGrade) {
        this.resourceGrade = resourceGrade;
    }

    public int getResourceLearnTime() {
        return resourceLearnTime;
    }

    public void setResourceLearnTime(int resourceLearnTime) {
        this.resourceLearnTime = resourceLearnTime;
    }

    public int getResourceViewCount() {
        return resourceViewCount;
    }

    public void setResourceViewCount(int resourceViewCount) {
        this.resourceViewCount = resourceViewCount;
    }

    public int getReviewHomeworkCount() {
        return reviewHomeworkCount;
    }

    public void setReviewHomeworkCount(int reviewHomeworkCount) {
        this.reviewHomeworkCount = reviewHomeworkCount;
    }

    public float getReviewHomeworkGrade() {
        return reviewHomeworkGrade;
    }

    public void setReviewHomeworkGrade(float reviewHomeworkGrade) {
        this.reviewHomeworkGrade = reviewHomeworkGrade;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public float getSignGrade() {
        return signGrade;
    }

    public void setSignGrade(float signGrade) {
        this.signGrade = signGrade;
    }

    /**
     * Returns only what was last stored through setSumGrade. It is not derived from the other
     * grade getters.
     */
    public float getSumGrade() {
        return sumGrade;
    }

    /**
     * A caller that changes individual grades must also set this if the total is meant to stay in
     * step with them.
     */
    public void setSumGrade(float sumGrade) {
        this.sumGrade = sumGrade;
    }

    public float getTopicCommentGrade() {
        return topicCommentGrade;
    }

    public void setTopicCommentGrade(float topicCommentGrade) {
        this.topicCommentGrade = topicCommentGrade;
    }

    public float getTopicGrade() {
        return topicGrade;
    }

    public void setTopicGrade(float topicGrade) {
        this.topicGrade = topicGrade;
    }

    /**
     * May return null when the type was never set.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getUserLogCount() {
        return userLogCount;
    }

    public void setUserLogCount(int userLogCount) {
        this.userLogCount = userLogCount;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public float getVoteGrade() {
        return voteGrade;
    }

    public void setVoteGrade(float voteGrade) {
        this.voteGrade = voteGrade;
    }

    /**
     * Paired with getSignComeLateCountMost, but the two limits are independent, and neither is
     * checked against the other.
     */
    public int getSignAbsenceCountMost() {
        return signAbsenceCountMost;
    }

    public void setSignAbsenceCountMost(int signAbsenceCountMost) {
        this.signAbsenceCountMost = signAbsenceCountMost;
    }

    public int getSignComeLateCountMost() {
        return signComeLateCountMost;
    }

    public void setSignComeLateCountMost(int signComeLateCountMost) {
        this.signComeLateCountMost = signComeLateCountMost;
    }

    /**
     * Meaningful only under the rule described on its field. This getter returns the stored int
     * regardless of which scoring mode applies.
     */
    public int getHomeworkCountAtleast() {
        return homeworkCountAtleast;
    }

    public void setHomeworkCountAtleast(int homeworkCountAtleast) {
        this.homeworkCountAtleast = homeworkCountAtleast;
    }

    public int getReviewHomeworkCountAtleast() {
        return reviewHomeworkCountAtleast;
    }

    public void setReviewHomeworkCountAtleast(int reviewHomeworkCountAtleast) {
        this.reviewHomeworkCountAtleast = reviewHomeworkCountAtleast;
    }

    public int getLiveCourseOnlineRateAtleast() {
        return liveCourseOnlineRateAtleast;
    }

    public void setLiveCourseOnlineRateAtleast(int liveCourseOnlineRateAtleast) {
        this.liveCourseOnlineRateAtleast = liveCourseOnlineRateAtleast;
    }

    public int getOnlineCourseFinishRateAtleast() {
        return onlineCourseFinishRateAtleast;
    }

    public void setOnlineCourseFinishRateAtleast(int onlineCourseFinishRateAtleast) {
        this.onlineCourseFinishRateAtleast = onlineCourseFinishRateAtleast;
    }

    /**
     * Returns an int, so adding it to a float grade widens it to float in the sum.
     */
    public int getEachExcellentHomeworkExtralGrade() {
        return eachExcellentHomeworkExtralGrade;
    }

    public void setEachExcellentHomeworkExtralGrade(int eachExcellentHomeworkExtralGrade) {
        this.eachExcellentHomeworkExtralGrade = eachExcellentHomeworkExtralGrade;
    }

    public int getEachGoodHomeworkExtralGrade() {
        return eachGoodHomeworkExtralGrade;
    }

    public void setEachGoodHomeworkExtralGrade(int eachGoodHomeworkExtralGrade) {
        this.eachGoodHomeworkExtralGrade = eachGoodHomeworkExtralGrade;
    }

    public int getEachPassHomeworkExtralGrade() {
        return eachPassHomeworkExtralGrade;
    }

    public void setEachPassHomeworkExtralGrade(int eachPassHomeworkExtralGrade) {
        this.eachPassHomeworkExtralGrade = eachPassHomeworkExtralGrade;
    }

    public int getEachFailedHomeworkExtralGrade() {
        return eachFailedHomeworkExtralGrade;
    }

    public void setEachFailedHomeworkExtralGrade(int eachFailedHomeworkExtralGrade) {
        this.eachFailedHomeworkExtralGrade = eachFailedHomeworkExtralGrade;
    }

    /**
     * No code ties this to getLiveCourseOnlineRateAtleast, so callers that need a valid range must
     * compare the two.
     */
    public int getLiveCourseOnlineRateMost() {
        return liveCourseOnlineRateMost;
    }

    public void setLiveCourseOnlineRateMost(int liveCourseOnlineRateMost) {
        this.liveCourseOnlineRateMost = liveCourseOnlineRateMost;
    }

    /**
     * A float point amount, returned without the two-decimal rounding that add applies.
     */
    public float getExamGrade() {
        return examGrade;
    }

    public void setExamGrade(float examGrade) {
        this.examGrade = examGrade;
    }

    /**
     * Returns the raw float, since the scale of this ratio is not fixed by this class.
     */
    public float getProportionPlaybackViewing() {
        return proportionPlaybackViewing;
    }

    public void setProportionPlaybackViewing(float proportionPlaybackViewing) {
        this.proportionPlaybackViewing = proportionPlaybackViewing;
    }
}
