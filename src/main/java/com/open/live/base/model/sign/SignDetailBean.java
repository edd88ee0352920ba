/*
 * Details of one sign-in round: its id, creator, status, end timestamp and count of signed
 * members. Only the signed count has a setter, so it is the one field callers can change after
 * deserialization.
 */
package com.open.live.base.model.sign;

import java.io.Serializable;

/**
 * 直播签到的详情
 */
public class SignDetailBean implements Serializable {
    private String id;
    private String creatorId;
    private int signStatus;
    private long endTimeStamp;
    private int signedMemberCount;

    public String getId() {
        return id;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public long getEndTimeStamp() {
        return endTimeStamp;
    }

    public int getSignedMemberCount() {
        return signedMemberCount;
    }

    public void setSignedMemberCount(int signedMemberCount) {
        this.signedMemberCount = signedMemberCount;
    }
}
