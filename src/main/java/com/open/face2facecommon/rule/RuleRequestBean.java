/*
 * Carries a set of rule settings as 45 private String fields, each exposed through a plain getter
 * and setter pair that reads or replaces the field with no conversion, validation or side effect.
 * Because every value is a String, nothing is parsed here: whatever text a caller or a data binder
 * sets, including null or an empty string, is what later getters return. No field depends on
 * another and no call order is required, though any field read before its setter runs is null.
 * toString renders 33 of the fields as one line of text.
 */
package com.open.face2facecommon.rule;

/**
 * Mutable holder with the default public no-argument constructor Java supplies, so it can be
 * created empty and filled field by field. Nothing is synchronized, so one instance written from
 * several threads needs outside coordination.
 */
public class RuleRequestBean {

	/*
	 * live
	 */
	private String liveSendMessageGrade;
	private String liveSignGrade;
	private String liveFinishCountGrade;
	private String liveConnectionGrade;
	private String liveReceiveRewardGrade;
	private String liveAnswerQuestionGrade;

	/**
	 * Unlike the six grade fields above, these four carry count, limit and rate wording in their
	 * names. They are still plain text, so a value such as "3" or "0.8" is stored exactly as
	 * written, and nothing here compares them as numbers.
	 */
	private String minLiveSendMessageCount;
	private String liveSignAbsenceTimesLimit;
	private String liveFinishCountAtleast;
	private String liveSingleOnlineRateAtleast;

	/**
	 * networkElectiveGrade is the first field toString prints. Every field from here through
	 * liveCourseOnlineRateMost appears in its output in this declaration order.
	 */
	private String networkElectiveGrade;

	private String photoWallGrade;

	private String minDiscussMessageCount;

	private String liveCourseOnlineGrade;

	private String networkCompulsoryGrade;

	private String evaluationGrade;

	private String passingGrade;

	private String signGrade;

	private String introspectionGrade;

	private String homeworkGrade;

	private String topicGrade;

	private String minTopicCount;

	/**
	 * id is stored as text like the grade settings. No format is checked, so an empty or null id
	 * is accepted. In toString it sits between minTopicCount and minTopicCommentCount, following
	 * declaration order.
	 */
	private String id;

	private String minTopicCommentCount;

	private String voteGrade;

	private String resourceGrade;

	private String topicCommentGrade;

	private String discussMessageGrade;

	private String minPhotoWallCount;

	private String logGrade;

	private String questionnaireGrade;

	private String reviewHomeworkGrade;

	private String signAbsenceCountMost;

	private String signComeLateCountMost;
	
	private String homeworkCountAtleast;
	private String reviewHomeworkCountAtleast;
	private String liveCourseOnlineRateAtleast;
	private String onlineCourseFinishRateAtleast;

	/**
	 * The four per-outcome settings share one naming pattern but have independent getters and
	 * setters, so setting one never changes the others.
	 */
	private String eachExcellentHomeworkExtralGrade;
	private String eachGoodHomeworkExtralGrade;
	private String eachPassHomeworkExtralGrade;
	private String eachFailedHomeworkExtralGrade;

	private String liveCourseOnlineRateMost;
	
	/**
	 * examGrade and proportionPlaybackViewing are declared after every field that toString prints
	 * and are not among its entries, so they do not show in that text even when set.
	 */
	private String examGrade;
	
	private String proportionPlaybackViewing;
	
	
	/**
	 * Getters return the stored reference directly. Because String is immutable, a caller cannot
	 * alter the bean through a returned value.
	 */
	public String getLiveAnswerQuestionGrade() {
		return liveAnswerQuestionGrade;
	}

	/**
	 * Setters overwrite the field unconditionally. Passing null returns the field to its unset
	 * state, and a later call replaces an earlier one, so the last write wins.
	 */
	public void setLiveAnswerQuestionGrade(String liveAnswerQuestionGrade) {
		this.liveAnswerQuestionGrade = liveAnswerQuestionGrade;
	}

	public String getLiveConnectionGrade() {
		return liveConnectionGrade;
	}

	public void setLiveConnectionGrade(String liveConnectionGrade) {
		this.liveConnectionGrade = liveConnectionGrade;
	}

	public String getLiveFinishCountAtleast() {
		return liveFinishCountAtleast;
	}

	public void setLiveFinishCountAtleast(String liveFinishCountAtleast) {
		this.liveFinishCountAtleast = liveFinishCountAtleast;
	}

	public String getLiveFinishCountGrade() {
		return liveFinishCountGrade;
	}

	public void setLiveFinishCountGrade(String liveFinishCountGrade) {
		this.liveFinishCountGrade = liveFinishCountGrade;
	}

	public String getLiveReceiveRewardGrade() {
		return liveReceiveRewardGrade;
	}

	public void setLiveReceiveRewardGrade(String liveReceiveRewardGrade) {
		this.liveReceiveRewardGrade = liveReceiveRewardGrade;
	}

	public String getLiveSendMessageGrade() {
		return liveSendMessageGrade;
	}

	public void setLiveSendMessageGrade(String liveSendMessageGrade) {
		this.liveSendMessageGrade = liveSendMessageGrade;
	}

	public String getLiveSignAbsenceTimesLimit() {
		return liveSignAbsenceTimesLimit;
	}

	public void setLiveSignAbsenceTimesLimit(String liveSignAbsenceTimesLimit) {
		this.liveSignAbsenceTimesLimit = liveSignAbsenceTimesLimit;
	}

	public String getLiveSignGrade() {
		return liveSignGrade;
	}

	public void setLiveSignGrade(String liveSignGrade) {
		this.liveSignGrade = liveSignGrade;
	}

	public String getLiveSingleOnlineRateAtleast() {
		return liveSingleOnlineRateAtleast;
	}

	public void setLiveSingleOnlineRateAtleast(String liveSingleOnlineRateAtleast) {
		this.liveSingleOnlineRateAtleast = liveSingleOnlineRateAtleast;
	}

	public String getMinLiveSendMessageCount() {
		return minLiveSendMessageCount;
	}

	public void setMinLiveSendMessageCount(String minLiveSendMessageCount) {
		this.minLiveSendMessageCount = minLiveSendMessageCount;
	}

	public String getNetworkElectiveGrade() {
		return networkElectiveGrade;
	}

	public void setNetworkElectiveGrade(String networkElectiveGrade) {
		this.networkElectiveGrade = networkElectiveGrade;
	}

	public String getPhotoWallGrade() {
		return photoWallGrade;
	}

	public void setPhotoWallGrade(String photoWallGrade) {
		this.photoWallGrade = photoWallGrade;
	}

	public String getMinDiscussMessageCount() {
		return minDiscussMessageCount;
	}

	public void setMinDiscussMessageCount(String minDiscussMessageCount) {
		this.minDiscussMessageCount = minDiscussMessageCount;
	}

	public String getLiveCourseOnlineGrade() {
		return liveCourseOnlineGrade;
	}

	public void setLiveCourseOnlineGrade(String liveCourseOnlineGrade) {
		this.liveCourseOnlineGrade = liveCourseOnlineGrade;
	}

	public String getNetworkCompulsoryGrade() {
		return networkCompulsoryGrade;
	}

	public void setNetworkCompulsoryGrade(String networkCompulsoryGrade) {
		this.networkCompulsoryGrade = networkCompulsoryGrade;
	}

	public String getEvaluationGrade() {
		return evaluationGrade;
	}

	public void setEvaluationGrade(String evaluationGrade) {
		this.evaluationGrade = evaluationGrade;
	}

	public String getPassingGrade() {
		return passingGrade;
	}

	public void setPassingGrade(String passingGrade) {
		this.passingGrade = passingGrade;
	}

	public String getSignGrade() {
		return signGrade;
	}

	public void setSignGrade(String signGrade) {
		this.signGrade = signGrade;
	}

	public String getIntrospectionGrade() {
		return introspectionGrade;
	}

	public void setIntrospectionGrade(String introspectionGrade) {
		this.introspectionGrade = introspectionGrade;
	}

	public String getHomeworkGrade() {
		return homeworkGrade;
	}

	public void setHomeworkGrade(String homeworkGrade) {
		this.homeworkGrade = homeworkGrade;
	}

	public String getTopicGrade() {
		return topicGrade;
	}

	public void setTopicGrade(String topicGrade) {
		this.topicGrade = topicGrade;
	}

	public String getMinTopicCount() {
		return minTopicCount;
	}

	public void setMinTopicCount(String minTopicCount) {
		this.minTopicCount = minTopicCount;
	}

	public String getId() {
		return id;
	}

	/**
	 * The value is kept as given with no trimming or check. Two beans with the same id are not
	 * related by anything in this class, since equals and hashCode are not overridden.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getMinTopicCommentCount() {
		return minTopicCommentCount;
	}

	public void setMinTopicCommentCount(String minTopicCommentCount) {
		this.minTopicCommentCount = minTopicCommentCount;
	}

	public String getVoteGrade() {
		return voteGrade;
	}

	public void setVoteGrade(String voteGrade) {
		this.voteGrade = voteGrade;
	}

	public String getResourceGrade() {
		return resourceGrade;
	}

	public void setResourceGrade(String resourceGrade) {
		this.resourceGrade = resourceGrade;
	}

	public String getTopicCommentGrade() {
		return topicCommentGrade;
	}

	public void setTopicCommentGrade(String topicCommentGrade) {
		this.topicCommentGrade = topicCommentGrade;
	}

	public String getDiscussMessageGrade() {
		return discussMessageGrade;
	}

	public void setDiscussMessageGrade(String discussMessageGrade) {
		this.discussMessageGrade = discussMessageGrade;
	}

	public String getMinPhotoWallCount() {
		return minPhotoWallCount;
	}

	public void setMinPhotoWallCount(String minPhotoWallCount) {
		this.minPhotoWallCount = minPhotoWallCount;
	}

	public String getLogGrade() {
		return logGrade;
	}

	public void setLogGrade(String logGrade) {
		this.logGrade = logGrade;
	}

	public String getQuestionnaireGrade() {
		return questionnaireGrade;
	}

	public void setQuestionnaireGrade(String questionnaireGrade) {
		this.questionnaireGrade = questionnaireGrade;
	}

	public String getReviewHomeworkGrade() {
		return reviewHomeworkGrade;
	}

	public void setReviewHomeworkGrade(String reviewHomeworkGrade) {
		this.reviewHomeworkGrade = reviewHomeworkGrade;
	}

	/**
	 * toString concatenates each entry as name='value'. An unset field prints as the word null
	 * inside the quotes. For example, with only id set to "7", the output contains id='7' next to
	 * minTopicCount='null'.
	 */
	@Override
	public String toString() {
		// The ten live fields declared first are not part of this string, nor are examGrade and
		// proportionPlaybackViewing. A field added to the class appears in this output only if it
		// is also added to this expression by hand.
		return "RuleRequestBean{" +
				"networkElectiveGrade='" + networkElectiveGrade + '\'' +
				", photoWallGrade='" + photoWallGrade + '\'' +
				", minDiscussMessageCount='" + minDiscussMessageCount + '\'' +
				", liveCourseOnlineGrade='" + liveCourseOnlineGrade + '\'' +
				", networkCompulsoryGrade='" + networkCompulsoryGrade + '\'' +
				", evaluationGrade='" + evaluationGrade + '\'' +
				", passingGrade='" + passingGrade + '\'' +
				", signGrade='" + signGrade + '\'' +
				", introspectionGrade='" + introspectionGrade + '\'' +
				", homeworkGrade='" + homeworkGrade + '\'' +
				", topicGrade='" + topicGrade + '\'' +
				", minTopicCount='" + minTopicCount + '\'' +
				", id='" + id + '\'' +
				", minTopicCommentCount='" + minTopicCommentCount + '\'' +
				", voteGrade='" + voteGrade + '\'' +
				", resourceGrade='" + resourceGrade + '\'' +
				", topicCommentGrade='" + topicCommentGrade + '\'' +
				", discussMessageGrade='" + discussMessageGrade + '\'' +
				", minPhotoWallCount='" + minPhotoWallCount + '\'' +
				", logGrade='" + logGrade + '\'' +
				", questionnaireGrade='" + questionnaireGrade + '\'' +
				", reviewHomeworkGrade='" + reviewHomeworkGrade + '\'' +
				", signAbsenceCountMost='" + signAbsenceCountMost + '\'' +
				", signComeLateCountMost='" + signComeLateCountMost + '\'' +
				", homeworkCountAtleast='" + homeworkCountAtleast + '\'' +
				", reviewHomeworkCountAtleast='" + reviewHomeworkCountAtleast + '\'' +
				", liveCourseOnlineRateAtleast='" + liveCourseOnlineRateAtleast + '\'' +
				", onlineCourseFinishRateAtleast='" + onlineCourseFinishRateAtleast + '\'' +
				", eachExcellentHomeworkExtralGrade='" + eachExcellentHomeworkExtralGrade + '\'' +
				", eachGoodHomeworkExtralGrade='" + eachGoodHomeworkExtralGrade + '\'' +
				", eachPassHomeworkExtralGrade='" + eachPassHomeworkExtralGrade + '\'' +
				", eachFailedHomeworkExtralGrade='" + eachFailedHomeworkExtralGrade + '\'' +
				", liveCourseOnlineRateMost='" + liveCourseOnlineRateMost + '\'' +
				'}';
	}

	/**
	 * These pairs belong to fields that toString does print. Placing them after toString has no
	 * effect on behavior.
	 */
	public String getSignAbsenceCountMost() {
		return signAbsenceCountMost;
	}

	public void setSignAbsenceCountMost(String signAbsenceCountMost) {
		this.signAbsenceCountMost = signAbsenceCountMost;
	}

	public String getSignComeLateCountMost() {
		return signComeLateCountMost;
	}

	public void setSignComeLateCountMost(String signComeLateCountMost) {
		this.signComeLateCountMost = signComeLateCountMost;
	}

	public String getHomeworkCountAtleast() {
		return homeworkCountAtleast;
	}

	public void setHomeworkCountAtleast(String homeworkCountAtleast) {
		this.homeworkCountAtleast = homeworkCountAtleast;
	}

	public String getReviewHomeworkCountAtleast() {
		return reviewHomeworkCountAtleast;
	}

	public void setReviewHomeworkCountAtleast(String reviewHomeworkCountAtleast) {
		this.reviewHomeworkCountAtleast = reviewHomeworkCountAtleast;
	}

	public String getLiveCourseOnlineRateAtleast() {
		return liveCourseOnlineRateAtleast;
	}

	public void setLiveCourseOnlineRateAtleast(String liveCourseOnlineRateAtleast) {
		this.liveCourseOnlineRateAtleast = liveCourseOnlineRateAtleast;
	}

	public String getOnlineCourseFinishRateAtleast() {
		return onlineCourseFinishRateAtleast;
	}

	public void setOnlineCourseFinishRateAtleast(String onlineCourseFinishRateAtleast) {
		this.onlineCourseFinishRateAtleast = onlineCourseFinishRateAtleast;
	}

	public String getEachExcellentHomeworkExtralGrade() {
		return eachExcellentHomeworkExtralGrade;
	}

	public void setEachExcellentHomeworkExtralGrade(String eachExcellentHomeworkExtralGrade) {
		this.eachExcellentHomeworkExtralGrade = eachExcellentHomeworkExtralGrade;
	}

	public String getEachGoodHomeworkExtralGrade() {
		return eachGoodHomeworkExtralGrade;
	}

	public void setEachGoodHomeworkExtralGrade(String eachGoodHomeworkExtralGrade) {
		this.eachGoodHomeworkExtralGrade = eachGoodHomeworkExtralGrade;
	}

	public String getEachPassHomeworkExtralGrade() {
		return eachPassHomeworkExtralGrade;
	}

	public void setEachPassHomeworkExtralGrade(String eachPassHomeworkExtralGrade) {
		this.eachPassHomeworkExtralGrade = eachPassHomeworkExtralGrade;
	}

	public String getEachFailedHomeworkExtralGrade() {
		return eachFailedHomeworkExtralGrade;
	}

	public void setEachFailedHomeworkExtralGrade(String eachFailedHomeworkExtralGrade) {
		this.eachFailedHomeworkExtralGrade = eachFailedHomeworkExtralGrade;
	}

	public String getLiveCourseOnlineRateMost() {
		return liveCourseOnlineRateMost;
	}

	public void setLiveCourseOnlineRateMost(String liveCourseOnlineRateMost) {
		this.liveCourseOnlineRateMost = liveCourseOnlineRateMost;
	}

	public String getExamGrade() {
		return examGrade;
	}

	/**
	 * Like every other setter, this stores the text unchanged. A value such as "" or "abc" is
	 * accepted here and returned as is by getExamGrade.
	 */
	public void setExamGrade(String examGrade) {
		this.examGrade = examGrade;
	}

	public String getProportionPlaybackViewing() {
		return proportionPlaybackViewing;
	}

	/**
	 * This is the last pair in the class. Like the rest, it keeps the given text unchanged, so a
	 * value such as "50%" keeps its percent sign, and nothing here turns it into a number.
	 */
	public void setProportionPlaybackViewing(String proportionPlaybackViewing) {
		this.proportionPlaybackViewing = proportionPlaybackViewing;
	}
}
