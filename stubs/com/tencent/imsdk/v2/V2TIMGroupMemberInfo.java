// Stand-in for Tencent IM v2 (not served): group member, taken from the member's profile.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberInfo {
    private final String userID, nickName, faceUrl;

    V2TIMGroupMemberInfo(V2TIMUserFullInfo u) {
        userID = u.userID;
        nickName = u.nickname;
        faceUrl = u.faceUrl;
    }

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
