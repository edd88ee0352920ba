/*
 * Concrete channel member whose user ID and channel ID are fixed at construction. It also holds IM
 * group member info that can be attached and replaced later through the setter.
 */
package com.renlarel.rtm;

import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;

public class OpenRtmChannelMemberImpl extends RtmChannelMember {

    String mUserId;
    String mChannelId;
    /**
     * Stays null until setUserData is called, because neither constructor assigns it.
     */
    V2TIMGroupMemberInfo userData;

    public OpenRtmChannelMemberImpl(String userId, String channelId) {
        this.mUserId = userId;
        this.mChannelId = channelId;
    }

    public OpenRtmChannelMemberImpl(String userId, String channelId, String openData) {
        this.mUserId = userId;
        this.mChannelId = channelId;
    }

    @Override
    public String getUserId() {
        return this.mUserId;
    }

    @Override
    public String getChannelId() {
        return this.mChannelId;
    }

    @Override
    public V2TIMGroupMemberInfo getUserData() {
        return this.userData;
    }

    @Override
    public void setUserData(V2TIMGroupMemberInfo imGroupMemberInfo) {
        this.userData = imGroupMemberInfo;
    }
}
