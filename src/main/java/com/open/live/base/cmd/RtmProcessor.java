/*
 * Wraps one Agora RTM client behind the ICmd interface for login, channel membership and messages,
 * channel and user attributes, and call invitations. The constructor creates the client with an
 * inner listener that forwards connection, message, token and peer-status events to whichever
 * listener addEventListener last set. It also starts a ChatManager, whose options are used for
 * peer messages. Channels joined here are kept by id in rtmChannelMap, and sendMessage, getMembers
 * and leave act only on those entries. Invitation calls use a call manager that addEventListener
 * fetches, and destory releases the client and clears every reference, ending the instance's use.
 */
package com.open.live.base.cmd;

import android.content.Context;
import android.util.Log;

import com.open.live.util.ChatManager;

import io.agora.rtm.ChannelAttributeOptions;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmAttribute;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmCallManager;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmChannelMemberCount;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RtmProcessor implements ICmd {

    private String mAppID;
    private RtmClient mRtmClient;
    private RtmCallManager mRtmCallManager;
    private Context mContext;
    /**
     * Holds only channels joined through this class. Leaving removes and releases the entry, and
     * destory clears the map.
     */
    private Map<String, RtmChannel> rtmChannelMap = new HashMap<>();
    /**
     * Target of the forwarded client events; it is null until addEventListener runs, and events
     * that arrive before then are dropped.
     */
    private RtmClientListener rtmClientListener;
    private ChatManager mChatManager;

    public RtmProcessor(Context context, String appId) {
        try {
            mContext = context;
            mAppID = appId;
            // Only four callbacks are forwarded; file, image and media-progress events are
            // received and ignored.
            mRtmClient = RtmClient.createInstance(mContext, mAppID, new RtmClientListener() {
                @Override
                public void onConnectionStateChanged(int i, int i1) {
                    if (rtmClientListener != null) {
                        rtmClientListener.onConnectionStateChanged(i, i1);
                    }
                }

                @Override
                public void onMessageReceived(RtmMessage rtmMessage, String s) {
                    if (rtmClientListener != null) {
                        rtmClientListener.onMessageReceived(rtmMessage, s);
                    }
                }

                @Override
                public void onTokenExpired() {
                    if (rtmClientListener != null) {
                        rtmClientListener.onTokenExpired();
                    }
                }

                @Override
                public void onPeersOnlineStatusChanged(Map<String, Integer> map) {
                    if (rtmClientListener != null) {
                        rtmClientListener.onPeersOnlineStatusChanged(map);
                    }
                }

                @Override
                public void onFileMessageReceivedFromPeer(RtmFileMessage rtmFileMessage, String s) {

                }

                @Override
                public void onImageMessageReceivedFromPeer(RtmImageMessage rtmImageMessage, String s) {

                }

                @Override
                public void onMediaUploadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {

                }

                @Override
                public void onMediaDownloadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {

                }
            });
            mRtmClient.setLogFilter(0);
            mChatManager = new ChatManager(context);
            mChatManager.init();
        } catch (Exception e) {
            // Any failure while creating the client or the ChatManager becomes a RuntimeException
            // carrying the stack trace, so construction either completes both steps or throws.
            throw new RuntimeException("NEED TO check rtm sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    @Override
    public void login(String appId, String userId, String token, String userData, String deviceType, ResultCallback resultCallback) {
        // The RTM client takes the token first and the user id second; the result arrives through
        // the callback.
        mRtmClient.login(token, userId, resultCallback);
    }

    @Override
    public void join(String channelId, ResultCallback resultCallback, RtmChannelListener rtmChannelListener) {
        // Wrapping the single values in one-element lists lets both join forms share the loop
        // below.
        List<String> channelIdList = new ArrayList<>(1);
        channelIdList.add(channelId);

        List<ResultCallback> resultCallbackList = new ArrayList<>(1);
        resultCallbackList.add(resultCallback);

        List<RtmChannelListener> rtmChannelListenerList = new ArrayList<>(1);
        rtmChannelListenerList.add(rtmChannelListener);
        join(channelIdList, resultCallbackList, rtmChannelListenerList);
    }

    @Override
    public void join(List<String> channelIds, List<ResultCallback> resultCallbacks, List<RtmChannelListener> rtmChannelListeners) {
        for (int i = 0; i < channelIds.size(); i++) {
            String channelId = channelIds.get(i);
            // Each index takes the matching listener, or else the first one, or else null; e.g.
            // three ids with one listener all get that listener.
            RtmChannelListener rtmChannelListener = null;
            if (i < rtmChannelListeners.size()) {
                rtmChannelListener = rtmChannelListeners.get(i);
            }else if (!rtmChannelListeners.isEmpty()){
                rtmChannelListener = rtmChannelListeners.get(0);
            }
            RtmChannel rtmChannel = mRtmClient.createChannel(channelId, rtmChannelListener);

            // resultCallbacks has no fallback, so it needs at least one entry per channel id.
            rtmChannel.join(resultCallbacks.get(i));
            // Joining an id that is already in the map replaces its entry with the new channel
            // object.
            rtmChannelMap.put(channelId, rtmChannel);

        }
    }

    @Override
    public void getChannelMemberCount(String channelId, ResultCallback<List<RtmChannelMemberCount>> resultCallback) {
        List<String> channelIdList = new ArrayList<>(1);
        // The SDK call takes a list, so the one id is wrapped; the callback receives the counts as
        // a list.
        channelIdList.add(channelId);
        mRtmClient.getChannelMemberCount(channelIdList, resultCallback);
    }


    @Override
    public void queryPeersOnlineStatus(Set<String> peerIds, ResultCallback<Map<String, Boolean>> resultCallback) {
        mRtmClient.queryPeersOnlineStatus(peerIds, resultCallback);
    }


    @Override
    public void addOrUpdateLocalUserAttributes(List<RtmAttribute> attributeList, ResultCallback<Void> resultCallback) {
        mRtmClient.addOrUpdateLocalUserAttributes(attributeList, resultCallback);
    }


    public void addEventListener(RtmCallEventListener rtmCallEventListener, RtmClientListener rtmClientListener) {
        // The call manager is fetched once and reused; each call replaces both the invitation
        // listener and the forwarded client listener.
        if (mRtmCallManager == null) {
            mRtmCallManager = mRtmClient.getRtmCallManager();
        }
        mRtmCallManager.setEventListener(rtmCallEventListener);
        this.rtmClientListener = rtmClientListener;
    }


    @Override
    public void sendLocalInvitation(LocalInvitation localInvitation, ResultCallback<String> resultCallback) {
        // Needs mRtmCallManager, which only addEventListener or cancelLocalInvitation assigns.
        String calleeId = localInvitation.getCalleeId();
        // The SDK's own invitation is sent, carrying the argument's content and channel id.
        LocalInvitation localInvitationTmp = mRtmCallManager.createLocalInvitation(calleeId);
        localInvitationTmp.setContent(localInvitation.getContent());
        localInvitationTmp.setChannelId(localInvitation.getChannelId());
        mRtmCallManager.sendLocalInvitation(localInvitationTmp, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // The SDK reports no value, so success is passed on as an empty string.
                resultCallback.onSuccess("");
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                resultCallback.onFailure(errorInfo);
            }
        });
    }


    @Override
    public void acceptRemoteInvitation(RemoteInvitation remoteInvitation, ResultCallback<Void> resultCallback) {
        // Like sendLocalInvitation, this uses the call manager set by addEventListener or
        // cancelLocalInvitation.
        mRtmCallManager.acceptRemoteInvitation(remoteInvitation, resultCallback);
    }

    @Override
    public void refuseRemoteInvitation(RemoteInvitation remoteInvitation, ResultCallback<Void> resultCallback) {
        // Fetches the call manager from the client directly instead of using the stored field.
        mRtmClient.getRtmCallManager().refuseRemoteInvitation(remoteInvitation, resultCallback);
    }


    @Override
    public void cancelLocalInvitation(LocalInvitation localInvitation, ResultCallback<Void> resultCallback) {
        if (mRtmCallManager == null) {
            mRtmCallManager = mRtmClient.getRtmCallManager();
        }
        mRtmCallManager.cancelLocalInvitation(localInvitation, resultCallback);
    }


    @Override
    public void sendMessage(String userId, String channelId, String message, String remoteUserId, ResultCallback<Void> resultCallback) {
        RtmMessage rtmMessage = mRtmClient.createMessage();
        rtmMessage.setText(message);
        // Only channels joined through join are found; for any other id nothing is sent and the
        // callback is never called.
        RtmChannel rtmChannel = rtmChannelMap.get(channelId);
        if (rtmChannel != null) {
            rtmChannel.sendMessage(rtmMessage,resultCallback);
        }
    }

    @Override
    public void getMembers(String channelId, ResultCallback<List<RtmChannelMember>> resultCallback) {
        // Same lookup as sendMessage: an unknown channel id gets no callback.
        RtmChannel rtmChannel = rtmChannelMap.get(channelId);
        if (rtmChannel != null) {
            rtmChannel.getMembers(resultCallback);
        }
    }


    @Override
    public void getChannelAttributes(String channelId, ResultCallback<List<RtmChannelAttribute>> resultCallback) {
        mRtmClient.getChannelAttributes(channelId, resultCallback);
    }


    @Override
    public void sendMessageToPeer(String uid, String text,String channelName, ResultCallback<Void> resultCallback) {
        RtmMessage msg = mRtmClient.createMessage();
        msg.setText(text);
        // Peer messages go through the client, not a channel, with send options taken from
        // ChatManager.
        mRtmClient.sendMessageToPeer(uid, msg, mChatManager.getSendMessageOptions(), resultCallback);
    }


    @Override
    public void deleteChannelAttributesByKeys(String channelId, List<String> keys, ChannelAttributeOptions options, ResultCallback<Void> resultCallback) {
        mRtmClient.deleteChannelAttributesByKeys(channelId, keys, options, resultCallback);
    }


    @Override
    public void addOrUpdateChannelAttributes(String channelId, List<RtmChannelAttribute> attributes, ChannelAttributeOptions options, ResultCallback<Void> resultCallback) {
        mRtmClient.addOrUpdateChannelAttributes(channelId, attributes, options, resultCallback);
    }


    @Override
    public void leave(String channelId, ResultCallback<Void> resultCallback) {
        // The entry is removed before leaving, so later sends or member queries for this id find
        // nothing even while leave is in progress; the channel is released right after leave is
        // requested.
        RtmChannel rtmChannel = rtmChannelMap.remove(channelId);
        if (rtmChannel != null) {
            rtmChannel.leave(resultCallback);
            rtmChannel.release();
        }
    }


    @Override
    public void logout(ResultCallback<Void> resultCallback) {
        // Logout does not leave or clear the channels held in the map.
        mRtmClient.logout(resultCallback);
    }


    @Override
    public void destory() {
        if (mRtmClient != null) {
            try {
                // A failure to release is only printed; the fields below are cleared either way.
                mRtmClient.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        rtmChannelMap.clear();
        mRtmClient = null;
        mRtmCallManager = null;
        mChatManager = null;
        mContext = null;
        mAppID = null;
        rtmClientListener = null;
    }


    @Override
    public String versionCode() {
        // Reads the SDK version statically, so it works without a client.
        return RtmClient.getSdkVersion();
    }
}
