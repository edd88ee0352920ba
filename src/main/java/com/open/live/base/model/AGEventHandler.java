/*
 * Callback contract for live-class events. The six methods without the sign prefix carry RTC
 * channel, user and stream events. The sign-prefixed ones carry signaling invitations, login,
 * channel membership, channel attributes and messages. Four methods return boolean, and each of
 * those reports a failure.
 */
package com.open.live.base.model;

import com.renlarel.rtm.RtmChannelAttribute;
import com.renlarel.rtm.RtmChannelMember;

import java.util.List;

/**
 * 直播事件回调：声网RTC事件与信令（邀请、登录、频道、属性、消息）事件
 */
public interface AGEventHandler {

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onReJoinChannelSuccess(String channel, int uid, int elapsed);

    void onUserJoined(int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onStreamPublished(String url, int error);

    /**
     * Of the invite callbacks, the three ending in ByPeer that take callerId describe the other
     * side's call; the rest take calleeId, and signOnInviteEndByMyself carries no content.
     */
    void signOnInviteReceivedMyself(String channelId, String calleeId, String content);

    void signOnInviteAcceptedMyself(String channelId, String calleeId, String content);

    void signOnInviteRefusedByPeer(String channelId, String calleeId, String content);

    void signOnInviteEndByMyself(String channelId, String calleeId);

    void signOnInviteFailed(String channelId, String calleeId, int errorCode, String content);

    void signOnInviteReceivedByPeer(String channelId, String callerId, String content);

    void signOnInviteAcceptedByPeer(String channelId, String callerId, String content);

    void signOnInviteEndByPeer(String channelId, String callerId, String content);

    /**
     * Two overloads share this name, one with only a status and one with a state and a reason; an
     * implementer must handle each of them.
     */
    void signOnConnectionStateChanged(int status);

    void signOnConnectionStateChanged(int state, int reason);

    void signOnLoginSuccess(int account, int time);

    boolean signOnLoginFailed(int errorCode);

    void signOnChannelJoined(String channelId);

    void signOnAllChannelJoined(List<String> channelList);

    boolean signOnChannelJoinFailed(String channelId, int errorCode);

    void signOnMemberCountUpdated(String channelId, int count);

    void signOnChannelUserChange(RtmChannelMember member, boolean isJoined);

    /**
     * Unlike signOnChannelUserChange, this gives the account as a string together with a
     * ChatMessageModel.
     */
    void signOnChannelUserJoined(String account, ChatMessageModel msg);

    void signOnChannelUserLeaved(String account);

    void signLoadChannelMemeberResult(String channelId, List<String> accounts);

    void signOnChannelAttrUpdated(String channelId, String key, String value, String userId);

    void signOnChannelAttrEmpty(String channelId);

    /**
     * Receives the attribute list whose update failed, along with the error code.
     */
    boolean signAttrUpdateFailed(String channelId, List<RtmChannelAttribute> attributes, int errorCode);

    void signOnMessageInstantReceive(String account, String msg);

    void signOnMessageChannelReceive(String channelId, String account, String msg);

    boolean signOnMessageSendFailed(boolean isChannelMsg, String msgId, int errorCode);

    void signOnMessageSendSuccess(String account, String msg, String msgId);

    void signQueryMemberCount(String channelId, int memberCount);

    void signQueryPeersOnlineStatus(boolean isOnline);
}
