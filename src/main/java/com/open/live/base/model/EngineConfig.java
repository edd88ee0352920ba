/*
 * Gathers what the Agora engine needs: the local user id and name, two tokens, the class, the RTM
 * account, the face URL, the roles, the client role, the channel and the video encoder settings.
 * Unlike the message models, this class does not implement Serializable.
 */
package com.open.live.base.model;

import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * 声网引擎的配置：本地用户、token、频道与视频编码参数
 */
public class EngineConfig {
    /**
     * The only int id in this class, while the other ids are strings. It is written through
     * setUserid at the end of the class, whose spelling differs from getUserId.
     */
    private int userId;
    private String userName;
    /**
     * signToken and rtcToken are two separate tokens, and nothing here checks, links or refreshes
     * them.
     */
    private String signToken;
    private String rtcToken;
    private String classId;
    private String rtmAccount;
    private String faceURL;
    private String liveRole;
    private String sxbRole;
    /**
     * An int role kept apart from the string roles liveRole and sxbRole; this class does not
     * relate them.
     */
    private int clientRole;
    private String channel;
    /**
     * Held by reference, so changing the object returned by getVideoEncoderConfiguration also
     * changes this config.
     */
    private VideoEncoderConfiguration videoEncoderConfiguration;

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSignToken() {
        return signToken;
    }

    public void setSignToken(String signToken) {
        this.signToken = signToken;
    }

    public String getRtcToken() {
        return rtcToken;
    }

    public void setRtcToken(String rtcToken) {
        this.rtcToken = rtcToken;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getRtmAccount() {
        return rtmAccount;
    }

    public void setRtmAccount(String rtmAccount) {
        this.rtmAccount = rtmAccount;
    }

    public String getFaceURL() {
        return faceURL;
    }

    public void setFaceURL(String faceURL) {
        this.faceURL = faceURL;
    }

    public String getLiveRole() {
        return liveRole;
    }

    public void setLiveRole(String liveRole) {
        this.liveRole = liveRole;
    }

    public String getSxbRole() {
        return sxbRole;
    }

    public void setSxbRole(String sxbRole) {
        this.sxbRole = sxbRole;
    }

    public int getClientRole() {
        return clientRole;
    }

    public void setClientRole(int clientRole) {
        this.clientRole = clientRole;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public VideoEncoderConfiguration getVideoEncoderConfiguration() {
        return videoEncoderConfiguration;
    }

    public void setVideoEncoderConfiguration(VideoEncoderConfiguration videoEncoderConfiguration) {
        this.videoEncoderConfiguration = videoEncoderConfiguration;
    }

    public void setUserid(int userId) {
        this.userId = userId;
    }
}
