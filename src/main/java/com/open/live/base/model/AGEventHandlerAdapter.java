/*
 * Keeps no state, and each body has no effect beyond its return value. A subclass that overrides a
 * callback therefore gains nothing by calling super, and any callback it leaves alone simply
 * ignores its event.
 */
package com.open.live.base.model;

import com.renlarel.rtm.RtmChannelAttribute;
import com.renlarel.rtm.RtmChannelMember;

import java.util.List;

/**
 * AGEventHandler 的空实现，子类只覆写关心的回调；返回boolean的回调默认不处理（false）
 */
public class AGEventHandlerAdapter implements AGEventHandler {

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    @Override
    public void onReJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
    }

    @Override
    public void onUserOffline(int uid, int reason) {
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    @Override
    public void onStreamPublished(String url, int error) {
    }

    /**
     * The invite callbacks ignore their ids and content; a subclass that handles invitations must
     * override each one it needs separately.
     */
    @Override
    public void signOnInviteReceivedMyself(String channelId, String calleeId, String content) {
    }

    @Override
    public void signOnInviteAcceptedMyself(String channelId, String calleeId, String content) {
    }

    @Override
    public void signOnInviteRefusedByPeer(String channelId, String calleeId, String content) {
    }

    @Override
    public void signOnInviteEndByMyself(String channelId, String calleeId) {
    }

    @Override
    public void signOnInviteFailed(String channelId, String calleeId, int errorCode, String content) {
    }

    @Override
    public void signOnInviteReceivedByPeer(String channelId, String callerId, String content) {
    }

    @Override
    public void signOnInviteAcceptedByPeer(String channelId, String callerId, String content) {
    }

    @Override
    public void signOnInviteEndByPeer(String channelId, String callerId, String content) {
    }

    /**
     * Both signOnConnectionStateChanged overloads are empty, so a subclass must override the one
     * its caller uses; overriding only the other leaves those events ignored.
     */
    @Override
    public void signOnConnectionStateChanged(int status) {
    }

    @Override
    public void signOnConnectionStateChanged(int state, int reason) {
    }

    @Override
    public void signOnLoginSuccess(int account, int time) {
    }

    @Override
    public boolean signOnLoginFailed(int errorCode) {
        // Stays false for any errorCode; a subclass that overrides it returns its own result.
        return false;
    }

    @Override
    public void signOnChannelJoined(String channelId) {
    }

    @Override
    public void signOnAllChannelJoined(List<String> channelList) {
    }

    @Override
    public boolean signOnChannelJoinFailed(String channelId, int errorCode) {
        // false for any channelId and errorCode.
        return false;
    }

    @Override
    public void signOnMemberCountUpdated(String channelId, int count) {
    }

    @Override
    public void signOnChannelUserChange(RtmChannelMember member, boolean isJoined) {
    }

    @Override
    public void signOnChannelUserJoined(String account, ChatMessageModel msg) {
    }

    @Override
    public void signOnChannelUserLeaved(String account) {
    }

    @Override
    public void signLoadChannelMemeberResult(String channelId, List<String> accounts) {
    }

    @Override
    public void signOnChannelAttrUpdated(String channelId, String key, String value, String userId) {
    }

    @Override
    public void signOnChannelAttrEmpty(String channelId) {
    }

    @Override
    public boolean signAttrUpdateFailed(String channelId, List<RtmChannelAttribute> attributes, int errorCode) {
        // false whatever attributes failed; the list is not read.
        return false;
    }

    /**
     * Both receive callbacks are empty, so messages with and without a channelId are dropped
     * unless a subclass overrides them.
     */
    @Override
    public void signOnMessageInstantReceive(String account, String msg) {
    }

    @Override
    public void signOnMessageChannelReceive(String channelId, String account, String msg) {
    }

    @Override
    public boolean signOnMessageSendFailed(boolean isChannelMsg, String msgId, int errorCode) {
        // false for channel and non-channel sends alike.
        return false;
    }

    @Override
    public void signOnMessageSendSuccess(String account, String msg, String msgId) {
    }

    @Override
    public void signQueryMemberCount(String channelId, int memberCount) {
    }

    @Override
    public void signQueryPeersOnlineStatus(boolean isOnline) {
    }
}
