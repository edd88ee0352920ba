/*
 * Abstract view of a channel member, with read-only user and channel IDs plus IM group member info
 * that implementations store and expose.
 */
package com.renlarel.rtm;

import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;

public abstract class RtmChannelMember
{
    public abstract String getUserId();
    public abstract String getChannelId();
    public abstract V2TIMGroupMemberInfo getUserData();
    public abstract void setUserData(V2TIMGroupMemberInfo imGroupMemberInfo);
}
