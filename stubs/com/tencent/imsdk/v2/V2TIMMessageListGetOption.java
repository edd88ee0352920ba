// Stand-in for Tencent IM v2 (not served): history query (older messages before lastMsg).
package com.tencent.imsdk.v2;

public class V2TIMMessageListGetOption {
    /**
     * Only the cloud-older type is defined here; Tencent IM also defines cloud-newer and local
     * older and newer types.
     */
    public static final int V2TIM_GET_CLOUD_OLDER_MSG = 1;

    private String userID, groupID;
    private int count = 20, getType = V2TIM_GET_CLOUD_OLDER_MSG;
    private V2TIMMessage lastMsg;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getGetType() {
        return getType;
    }

    public void setGetType(int getType) {
        this.getType = getType;
    }

    public V2TIMMessage getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(V2TIMMessage lastMsg) {
        this.lastMsg = lastMsg;
    }
}
