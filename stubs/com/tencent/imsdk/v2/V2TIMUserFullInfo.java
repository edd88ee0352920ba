// Stand-in for Tencent IM v2 (not served): user profile kept by the in-process IM.
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {
    String userID, nickname, faceUrl;

    public String getUserID() {
        return userID;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }
}
