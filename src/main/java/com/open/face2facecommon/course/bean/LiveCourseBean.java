/*
 * Collects the values needed to enter a live room. Every field has a setter but only roomCode has
 * a getter, so the rest can be read from outside only reflectively, for example by a serializer.
 */
package com.open.face2facecommon.course.bean;

import java.io.Serializable;

/**
 * 进入直播间所需的认证信息
 */
public class LiveCourseBean implements Serializable {
    private String appId;
    private String account;
    private String uid;
    private String name;
    private String roomCode;
    /**
     * The two tokens are separate strings set independently; nothing here checks that both are
     * present.
     */
    private String mediaToken;
    private String signalToken;
    private String role;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public void setMediaToken(String mediaToken) {
        this.mediaToken = mediaToken;
    }

    public void setSignalToken(String signalToken) {
        this.signalToken = signalToken;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
