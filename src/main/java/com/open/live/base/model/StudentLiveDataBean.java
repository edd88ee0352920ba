/*
 * Holds one student's figures for a live course as plain serializable fields, each read and
 * written through a matching getter and setter with no checks and no derived values.
 */
package com.open.live.base.model;

import java.io.Serializable;

/**
 * Serializable so instances can go through Java object serialization; every field is a primitive
 * or a String, so no field stands in the way of that.
 */
public class StudentLiveDataBean implements Serializable {
    private int answerQuestionCount;
    private long courseId;
    private int discussMessageCount;
    private int enterLiveCount;
    /**
     * Kept as an int rather than a boolean, so the setter accepts any integer and callers decide
     * which values count as finished.
     */
    private int finished;
    private int forbiddenMessage;
    private int kickOut;
    /**
     * Held as a long, while lookLiveTime below is an int, so moving a value from this field into
     * that one needs a narrowing cast.
     */
    private long liveTime;
    private int lookLiveTime;
    /**
     * Neither rate is bounded or compared with the other here; each setter stores whatever double
     * it is given, including negatives or NaN.
     */
    private double minOnlineRate;
    private String name;
    private double onlineRate;
    private int outLiveCount;
    private String roomCode;
    private int sendflowerByOtherCount;
    /**
     * An int here, whereas StuSignResultBean keeps userId as a String, so matching the two needs a
     * conversion.
     */
    private int userId;
    private int voiceChatCount;

    /**
     * Returns the stored int unchanged; it is zero until set, as is every numeric field of a new
     * instance.
     */
    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }

    public double getMinOnlineRate() {
        return this.minOnlineRate;
    }

    public void setMinOnlineRate(double minOnlineRate) {
        this.minOnlineRate = minOnlineRate;
    }

    public double getOnlineRate() {
        return this.onlineRate;
    }

    public void setOnlineRate(double onlineRate) {
        this.onlineRate = onlineRate;
    }

    public String getRoomCode() {
        return this.roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public int getAnswerQuestionCount() {
        return this.answerQuestionCount;
    }

    public void setAnswerQuestionCount(int answerQuestionCount) {
        this.answerQuestionCount = answerQuestionCount;
    }

    public int getDiscussMessageCount() {
        return this.discussMessageCount;
    }

    public void setDiscussMessageCount(int discussMessageCount) {
        this.discussMessageCount = discussMessageCount;
    }

    public int getEnterLiveCount() {
        return this.enterLiveCount;
    }

    public void setEnterLiveCount(int enterLiveCount) {
        this.enterLiveCount = enterLiveCount;
    }

    public int getForbiddenMessage() {
        return this.forbiddenMessage;
    }

    public void setForbiddenMessage(int forbiddenMessage) {
        this.forbiddenMessage = forbiddenMessage;
    }

    public int getKickOut() {
        return this.kickOut;
    }

    public void setKickOut(int kickOut) {
        this.kickOut = kickOut;
    }

    public int getLookLiveTime() {
        return this.lookLiveTime;
    }

    public void setLookLiveTime(int lookLiveTime) {
        this.lookLiveTime = lookLiveTime;
    }

    public int getOutLiveCount() {
        return this.outLiveCount;
    }

    public void setOutLiveCount(int outLiveCount) {
        this.outLiveCount = outLiveCount;
    }

    public int getSendflowerByOtherCount() {
        return this.sendflowerByOtherCount;
    }

    public void setSendflowerByOtherCount(int sendflowerByOtherCount) {
        this.sendflowerByOtherCount = sendflowerByOtherCount;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getVoiceChatCount() {
        return this.voiceChatCount;
    }

    public void setVoiceChatCount(int voiceChatCount) {
        this.voiceChatCount = voiceChatCount;
    }

    public long getCourseId() {
        return this.courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getLiveTime() {
        return this.liveTime;
    }

    public void setLiveTime(long liveTime) {
        this.liveTime = liveTime;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
