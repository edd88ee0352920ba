/*
 * Groups three separate int counters, each with a getter and setter. Nothing here sums them, so a
 * caller wanting a total adds the three getters together, and each reads 0 until set.
 */
package com.open.face2facestudent.factory.bean;

public class NoticeRemindPointBean {
    private int topicLikeMessageCount; //int	该用户未处理点赞消息数量
    private int topicCommentMessageCount;//	int	该用户未处理评论消息数量
    private int qaAnswerMessageCount;//	int	该用户未处理答疑回复消息数量

    public int getTopicLikeMessageCount() {
        return topicLikeMessageCount;
    }

    public void setTopicLikeMessageCount(int topicLikeMessageCount) {
        this.topicLikeMessageCount = topicLikeMessageCount;
    }

    public int getTopicCommentMessageCount() {
        return topicCommentMessageCount;
    }

    public void setTopicCommentMessageCount(int topicCommentMessageCount) {
        this.topicCommentMessageCount = topicCommentMessageCount;
    }

    public int getQaAnswerMessageCount() {
        return qaAnswerMessageCount;
    }

    public void setQaAnswerMessageCount(int qaAnswerMessageCount) {
        this.qaAnswerMessageCount = qaAnswerMessageCount;
    }
}
