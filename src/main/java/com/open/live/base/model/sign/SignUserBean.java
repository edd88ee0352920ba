/*
 * One learner's sign-in entry: user id, name, small avatar, sign-in id, sign time and a signed
 * flag. userId and signTime have setters but signedFlag does not, so setting a sign time leaves
 * isSignedFlag unchanged.
 */
package com.open.live.base.model.sign;

import java.io.Serializable;

/**
 * 直播签到的一个学员
 */
public class SignUserBean implements Serializable {
    private String userId;
    private String name;
    private String miniAvatar;
    private String liveSignId;
    private long signTime;
    private boolean signedFlag;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getMiniAvatar() {
        return miniAvatar;
    }

    public String getLiveSignId() {
        return liveSignId;
    }

    public long getSignTime() {
        return signTime;
    }

    public void setSignTime(long signTime) {
        this.signTime = signTime;
    }

    public boolean isSignedFlag() {
        return signedFlag;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
