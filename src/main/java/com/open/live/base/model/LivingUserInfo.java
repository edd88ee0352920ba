/*
 * Describes one member of the live room. It holds ids for the user, RTM and RTC, display data, two
 * roles, and state values: current status, a speaker flag, sort order, mic and camera. clone gives
 * a field-by-field copy. Every field is a primitive or an immutable string, so the copy can be
 * changed without affecting the original.
 */
package com.open.live.base.model;

import java.io.Serializable;

/**
 * 直播间的一个成员及其在线、连麦状态
 */
public class LivingUserInfo implements Serializable, Cloneable {
    private String userId;
    private String rtmId;
    private String rtcId;
    private String name;
    private String avatar;
    private String clazzId;
    /**
     * liveRole and role are separate strings, and each setter writes only its own field.
     */
    private String liveRole;
    private String role;
    private int currentStatus;
    /**
     * Defaults to false when not set.
     */
    private boolean nospeaker;
    /**
     * sortOrder, mic and camera have getters but no setters here, so they keep their deserialized
     * values, or 0.
     */
    private int sortOrder;
    private int mic;
    private int camera;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRtmId() {
        return rtmId;
    }

    public void setRtmId(String rtmId) {
        this.rtmId = rtmId;
    }

    public String getRtcId() {
        return rtcId;
    }

    public void setRtcId(String rtcId) {
        this.rtcId = rtcId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getClazzId() {
        return clazzId;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    public String getLiveRole() {
        return liveRole;
    }

    public void setLiveRole(String liveRole) {
        this.liveRole = liveRole;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    public boolean isNospeaker() {
        return nospeaker;
    }

    public void setNospeaker(boolean nospeaker) {
        this.nospeaker = nospeaker;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getMic() {
        return mic;
    }

    public int getCamera() {
        return camera;
    }

    /**
     * Because the class implements Cloneable, super.clone copies every field and does not throw
     * here. Callers must still handle the declared CloneNotSupportedException.
     */
    @Override
    public LivingUserInfo clone() throws CloneNotSupportedException {
        return (LivingUserInfo) super.clone();
    }
}
