/*
 * Wraps a command backend (ICmd) as a lazily created singleton that joins and leaves channels,
 * sends channel and peer messages, manages channel and user attributes, runs call invitations and
 * queries presence and member counts, reporting every outcome to one AGEventHandler. `init` must
 * run before most calls, because it stores the backend and registers the invitation listener built
 * in the constructor along with a client listener. Each invitation callback stores its invitation
 * in InvitationContainer, and accept, refuse and cancel later reuse that stored instance. Failed
 * login, join, send and attribute updates ask the handler whether to retry and, if it says yes,
 * resend with the same callback. `recycle` destroys the backend and clears the stored invitations.
 */
package com.open.live.base.cmd;

import android.os.Handler;
import android.text.TextUtils;

import com.renlarel.rtm.ChannelAttributeOptions;
import com.renlarel.rtm.ErrorInfo;
import com.renlarel.rtm.LocalInvitation;
import com.renlarel.rtm.RemoteInvitation;
import com.renlarel.rtm.ResultCallback;
import com.renlarel.rtm.RtmAttribute;
import com.renlarel.rtm.RtmCallEventListener;
import com.renlarel.rtm.RtmChannelAttribute;
import com.renlarel.rtm.RtmChannelListener;
import com.renlarel.rtm.RtmChannelMember;
import com.renlarel.rtm.RtmChannelMemberCount;
import com.renlarel.rtm.RtmClientListener;
import com.renlarel.rtm.RtmFileMessage;
import com.renlarel.rtm.RtmImageMessage;
import com.renlarel.rtm.RtmMediaOperationProgress;
import com.renlarel.rtm.RtmMessage;
import com.google.gson.Gson;
import com.open.live.base.LivingConfig;
import com.open.live.base.model.AGEventHandler;
import com.open.live.util.LivingLogDataBean;
import com.open.live.util.LivingUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.functions.Action0;
import rx.functions.Action2;

/**
 * 类描述：消息管理类
 */
public class CmdProcessor {

    /**
     * Backend that every request goes through; it is static, so all callers share it, it stays
     * null until `init` runs, and `recycle` sets it back to null.
     */
    private static ICmd mCmdProcessor;

    /**
     * The single receiver of all results and events; every callback checks it for null and drops
     * the event when it is unset.
     */
    private AGEventHandler mAGEventHandler;

    /**
     * Number of successful leaves in the latest `leave(List, Action0)` call, reset to 0 at the
     * start of each such call.
     */
    private int leaveChannelCount;
    /**
     * Join status per channel for the most recent `join(List)` call: false until that channel's
     * join succeeds, or fails with code 6, which counts as joined.
     */
    private Map<String, Boolean> joinChannelMap;
    /**
     * True only while `recycle` is running; `isRecycling` reads it.
     */
    boolean recycling;
    /**
     * Time in milliseconds of the last member-count query; it starts at 0, so the first query
     * always passes the 80 second throttle.
     */
    private long lastQueryMemberCountTime = 0l;

    /**
     * Invitation listener created once in the constructor and passed to the backend in `init`.
     */
    private static RtmCallEventListener mRtmCallEventListener;

    /**
     * Builds the invitation listener; each callback stores the invitation in InvitationContainer
     * keyed by the other party (callee for local, caller for remote), logs it, and forwards
     * channel, peer id and content to the handler.
     */
    private CmdProcessor() {
        mRtmCallEventListener = new RtmCallEventListener() {
            @Override
            public void onLocalInvitationReceivedByPeer(LocalInvitation localInvitation) {
                // The invitation is stored before it is forwarded, so a later cancel, accept or
                // refuse for this peer finds the newest instance from the backend.
                InvitationContainer.get().put(localInvitation.getCalleeId(),localInvitation);
                String calleeId = localInvitation.getCalleeId();
                String channelId = localInvitation.getChannelId();
                String content = localInvitation.getContent();
                LivingUtils.printLog("CmdHelper sendLocalInvitation onLocalInvitationReceivedByPeer 返回给主叫：被叫已收到呼叫邀请 channelId = "+channelId+" calleeId = "+calleeId+" content = "+content);
                if (mAGEventHandler != null) {
                    mAGEventHandler.signOnInviteReceivedMyself(channelId,calleeId,content);
                }
            }

            @Override
            public void onLocalInvitationAccepted(LocalInvitation localInvitation, String s) {
                InvitationContainer.get().put(localInvitation.getCalleeId(),localInvitation);
                String channelId = localInvitation.getChannelId();
                String calleeId = localInvitation.getCalleeId();
                String content = localInvitation.getContent();
                LivingUtils.printLog("CmdHelper sendLocalInvitation onLocalInvitationAccepted 返回给主叫：被叫已接受呼叫邀请 channelId = "+channelId+" calleeId = "+calleeId+" content = "+content);
                if (mAGEventHandler != null) {
                    mAGEventHandler.signOnInviteAcceptedMyself(channelId,calleeId,content);
                }
            }

            @Override
            public void onLocalInvitationRefused(LocalInvitation localInvitation, String s) {
                // A refusal of our own invitation goes to the same handler method,
                // signOnInviteRefusedByPeer, as the remote-refused case below, so the handler
                // cannot tell the two apart by method.
                InvitationContainer.get().put(localInvitation.getCalleeId(),localInvitation);
                String channelId = localInvitation.getChannelId();
                String calleeId = localInvitation.getCalleeId();
                String content = localInvitation.getContent();
                LivingUtils.printLog("CmdHelper sendLocalInvitation onLocalInvitationRefused 返回给主叫：被叫已拒绝呼叫邀请 channelId = "+channelId+" calleeId = "+calleeId+" content = "+content);
                if (mAGEventHandler != null) {
                    mAGEventHandler.signOnInviteRefusedByPeer(channelId,calleeId,content);
                }
            }

            @Override
            public void onLocalInvitationCanceled(LocalInvitation localInvitation) {
                InvitationContainer.get().put(localInvitation.getCalleeId(),localInvitation);
                String channelId = localInvitation.getChannelId();
                String calleeId = localInvitation.getCalleeId();
                LivingUtils.printLog("CmdHelper sendLocalInvitation onLocalInvitationCanceled 返回给主叫：呼叫邀请已被取消 channelId = "+channelId+" calleeId = "+calleeId+" content = "+localInvitation.getContent());
                if (mAGEventHandler != null) {
                    // Cancel passes only channel and callee, with no content, unlike the other
                    // local callbacks.
                    mAGEventHandler.signOnInviteEndByMyself(channelId,calleeId);
                }
            }

            @Override
            public void onLocalInvitationFailure(LocalInvitation localInvitation, int i) {
                InvitationContainer.get().put(localInvitation.getCalleeId(),localInvitation);
                String channelId = localInvitation.getChannelId();
                String calleeId = localInvitation.getCalleeId();
                String content = localInvitation.getContent();
                LivingUtils.printLog("CmdHelper sendLocalInvitation onLocalInvitationFailure 返回给主叫：呼叫邀请进程失败 channelId = "+channelId+" calleeId = "+calleeId+" content = "+content);
                if (mAGEventHandler != null) {
                    // Local and remote failures both go to signOnInviteFailed with the backend
                    // error code, so the handler tells them apart only by whether the id is a
                    // callee or a caller.
                    mAGEventHandler.signOnInviteFailed(channelId,calleeId,i,content);
                }
            }

            @Override
            public void onRemoteInvitationReceived(RemoteInvitation remoteInvitation) {
                InvitationContainer.get().put(remoteInvitation.getCallerId(),remoteInvitation);
                String callerId = remoteInvitation.getCallerId();
                String channelId = remoteInvitation.getChannelId();
                String content = remoteInvitation.getContent();
                LivingUtils.printLog("CmdHelper sendLocalInvitation onRemoteInvitationReceived 收到一个呼叫邀请:返回给被叫：" +
                        "callerId = "+callerId+" channelId = "+channelId+" content = "+content
                        +" response = "+remoteInvitation.getResponse());
                if (mAGEventHandler != null) {
                    mAGEventHandler.signOnInviteReceivedByPeer(
                            channelId,callerId,content);
                }
            }

            @Override
            public void onRemoteInvitationAccepted(RemoteInvitation remoteInvitation) {
                InvitationContainer.get().put(remoteInvitation.getCallerId(),remoteInvitation);
                String callerId = remoteInvitation.getCallerId();
                String channelId = remoteInvitation.getChannelId();
                String content = remoteInvitation.getContent();
                LivingUtils.printLog("CmdHelper sendLocalInvitation onRemoteInvitationAccepted 接受呼叫邀请成功 channelId = "+channelId+" calleeId = "+callerId+" content = "+content);
                if (mAGEventHandler != null) {
                    mAGEventHandler.signOnInviteAcceptedByPeer(
                            channelId,callerId,content);
                }
            }

            @Override
            public void onRemoteInvitationRefused(RemoteInvitation remoteInvitation) {
                LivingUtils.printLog("CmdHelper sendLocalInvitation onRemoteInvitationRefused 返回给被叫：拒绝呼叫邀请成功:"+remoteInvitation.getCallerId());
                InvitationContainer.get().put(remoteInvitation.getCallerId(),remoteInvitation);
                String callerId = remoteInvitation.getCallerId();
                String channelId = remoteInvitation.getChannelId();
                String content = remoteInvitation.getContent();
                if (mAGEventHandler != null) {
                    mAGEventHandler.signOnInviteRefusedByPeer(
                            channelId,callerId,content);
                }
            }

            @Override
            public void onRemoteInvitationCanceled(RemoteInvitation remoteInvitation) {
                InvitationContainer.get().put(remoteInvitation.getCallerId(),remoteInvitation);
                LivingUtils.printLog("CmdHelper sendLocalInvitation onRemoteInvitationCanceled 返回给被叫：主叫已取消呼叫邀请:"+remoteInvitation.getCallerId());
                String callerId = remoteInvitation.getCallerId();
                String channelId = remoteInvitation.getChannelId();
                String content = remoteInvitation.getContent();
                if (mAGEventHandler != null) {
                    mAGEventHandler.signOnInviteEndByPeer(
                            channelId,callerId,content);
                }
            }

            @Override
            public void onRemoteInvitationFailure(RemoteInvitation remoteInvitation, int i) {
                InvitationContainer.get().put(remoteInvitation.getCallerId(),remoteInvitation);
                LivingUtils.printLog("CmdHelper sendLocalInvitation onRemoteInvitationFailure 返回给被叫：来自主叫的呼叫邀请进程失败。error = "+i);
                String callerId = remoteInvitation.getCallerId();
                String channelId = remoteInvitation.getChannelId();
                String content = remoteInvitation.getContent();
                if (mAGEventHandler != null) {
                    mAGEventHandler.signOnInviteFailed(channelId,callerId,i,content);
                }
            }
        };
    }

    /**
     * Lazily set by `get`; volatile, so a thread that sees it as non-null also sees the fully
     * built instance.
     */
    public volatile static CmdProcessor mInstance = null;

    /**
     * 发送邀请
     * @param localInvitation
     */
    public void sendLocalInvitation(final LocalInvitation localInvitation) {
        // Calls the backend directly without a null check, so `init` must have run first; on
        // success the returned string is stored as the invitation's response.
        mCmdProcessor.sendLocalInvitation(localInvitation, new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                localInvitation.setResponse(s);
                LivingUtils.printLog("CmdHelper sendLocalInvitation onSuccess -> inviteID = "+s);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LivingUtils.printLog("CmdHelper sendLocalInvitation onFailure = "+errorInfo.getErrorDescription()+" / "+errorInfo.getErrorCode());
            }
        });
    }

    /**
     * 接受邀请
     * @param remoteInvitation
     */
    public void acceptRemoteInvitation(final RemoteInvitation remoteInvitation) {
        LivingUtils.printLog("CmdHelper acceptRemoteInvitation remoteInvitation callerId = "
                + remoteInvitation.getCallerId());
        // Prefers the invitation stored for this caller by the listener and falls back to the
        // argument only when none is stored, for example after `recycle` has cleared the
        // container.
        RemoteInvitation invitation = InvitationContainer.get().getRemoteInvitation(remoteInvitation.getCallerId());
        if(invitation==null){
            invitation = remoteInvitation;
        }
        mCmdProcessor.acceptRemoteInvitation(invitation, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                LivingUtils.printLog("CmdHelper acceptRemoteInvitation onSuccess");
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LivingUtils.printLog("CmdHelper acceptRemoteInvitation onFailure errorInfo = "+errorInfo.toString());
            }
        });
    }

    public void refuseRemoteInvitation(final RemoteInvitation remoteInvitation) {
        RemoteInvitation invitation = InvitationContainer.get().getRemoteInvitation(remoteInvitation.getCallerId());
        if(invitation==null){
            invitation = remoteInvitation;
        }
        // Success and failure are both ignored; the handler learns the outcome only through
        // onRemoteInvitationRefused or onRemoteInvitationFailure.
        mCmdProcessor.refuseRemoteInvitation(invitation, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
            }
        });
    }

    /**
     * 取消主叫邀请
     * @param localInvitation
     */
    public void cancelLocalInvitation(final LocalInvitation localInvitation) {
        // Same lookup as accept, but keyed by callee id because this is our own outgoing
        // invitation.
        LocalInvitation invitation = InvitationContainer.get().getLocalInviation(localInvitation.getCalleeId());
        if(invitation==null){
            invitation = localInvitation;
        }
        LivingUtils.printLog("CmdHelper cancelLocalInvitation localInvitation channel = "+localInvitation.getChannelId()+" calleeId = "+localInvitation.getCalleeId());
        mCmdProcessor.cancelLocalInvitation(invitation, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                LivingUtils.printLog("CmdHelper cancelLocalInvitation onSuccess");
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LivingUtils.printLog("CmdHelper cancelLocalInvitation onFailure errorInfo = "+errorInfo.toString());
            }
        });
    }

    /**
     * Double-checked creation: the unsynchronized null check skips locking once the instance
     * exists, and the check inside the lock stops two threads from each building one.
     */
    public static CmdProcessor get() {
        if (mInstance == null) {
            synchronized (CmdProcessor.class) {
                synchronized (CmdProcessor.class) {
                    if (mInstance == null) {
                        mInstance = new CmdProcessor();
                    }
                }
            }
        }
        return mInstance;
    }

    /**
     * Replaces the static backend and registers both listeners on it; calling it again registers
     * them again on the new backend.
     */
    public void init(ICmd mProcessor) {
         mCmdProcessor = mProcessor;
        LivingUtils.printLog("开始初始化RtmProcessor");
        mCmdProcessor.addEventListener(mRtmCallEventListener, new RtmClientListener() {
            @Override
            public void onConnectionStateChanged(int i) {
                // Only the connection-state code is logged and forwarded; the handler interprets
                // it.
                LivingUtils.printLog("rtm连接状态发生变化原因:"+i);
                if (mAGEventHandler != null) {
                    mAGEventHandler.signOnConnectionStateChanged(i);
                }
            }

            @Override
            public void onMessageReceived(RtmMessage rtmMessage, String peerId) {
                LivingUtils.printLog("收到点对点消息 onMessageReceived = "+peerId);
                if (mAGEventHandler != null) {
                    // Only the text of a peer message is forwarded, along with the sender's peer
                    // id.
                    mAGEventHandler.signOnMessageInstantReceive(peerId,rtmMessage.getText());
                }
            }

            @Override
            public void onTokenExpired() {
                LivingUtils.printLog("RtmClientListener onTokenExpired ");
            }

            @Override
            public void onPeersOnlineStatusChanged(Map<String, Integer> map) {
                LivingUtils.printLog("RtmClientListener onPeersOnlineStatusChanged ");
            }

            @Override
            public void onFileMessageReceivedFromPeer(RtmFileMessage rtmFileMessage, String s) {

            }

            @Override
            public void onImageMessageReceivedFromPeer(RtmImageMessage rtmImageMessage, String s) {

            }

            @Override
            public void onMediaDownloadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {

            }

            @Override
            public void onMediaUploadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {

            }
        });
    }

    public ICmd getProcessor(){
        return mCmdProcessor;
    }

    public void setEventHandler(AGEventHandler handler) {
        mAGEventHandler = handler;
    }

    /**
     * On success the handler gets signOnLoginSuccess(0, 0); on failure the handler decides through
     * signOnLoginFailed whether to retry.
     */
    public void login(final String appId, final String account, final String token,final String userInfoJson,final String nikeName) {
        LivingUtils.printLog("CmdHelper 登录rtm appId = "+appId+" account = "+account);
         mCmdProcessor.login(appId,account, token,userInfoJson,nikeName, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                LivingUtils.printLog("CmdHelper 登录 onSuccess");
                if (mAGEventHandler != null) {
                    mAGEventHandler.signOnLoginSuccess(0,0);
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LivingUtils.printLog("CmdHelper 登录 onFailure "+errorInfo.toString());

                if (mAGEventHandler != null) {
                    // Error code 8 is reported as a login success rather than a failure, so the
                    // handler never sees it as an error.
                    if(errorInfo.getErrorCode() == 8){
                        //重复登录
                        mAGEventHandler.signOnLoginSuccess(0,0);
                    }else if(mAGEventHandler.signOnLoginFailed(errorInfo.getErrorCode())){
                        // The retry passes `this`, so each further failure comes back through this
                        // same block; retries keep going for as long as signOnLoginFailed returns
                        // true.
                        mCmdProcessor.login(appId, account, token, userInfoJson, nikeName, this);
                        LivingUtils.printLog("CmdHelper 开始登录重试");
                    }

                }
            }
        });
    }

    /**
     * Wraps a single channel id in a one-element list so both join paths share the same callbacks
     * and bookkeeping.
     */
    public void join(String channelId) {
        LivingUtils.printLog("CmdHelper 加入频道 "+channelId);
        List<String> channelList = new ArrayList<>(1);
        channelList.add(channelId);
        join(channelList);
    }

    /**
     * Returns early on a null or empty list or a missing backend; otherwise it builds, for each
     * channel and in the same order, one result callback and one channel listener, and hands all
     * of them to the backend in one call.
     */
    public void join(List<String> channelIdList) {

        if (channelIdList == null || channelIdList.isEmpty()) {
            LivingUtils.printLog("CmdHelper 加入频道号为空 ");
            return;
        }

        if( mCmdProcessor == null) {
            LivingUtils.printLog("CmdHelper mCmdProcessor 对象为空 ");
            return;
        }
        LivingUtils.printLog("CmdHelper 加入频道组 "+channelIdList);
        // The map is replaced on every call, so the all-joined count only covers channels from
        // this call.
        joinChannelMap = new HashMap<>();
        List<ResultCallback> resultCallbackList = new ArrayList<>(5);
        //频道监听事件
        final List<RtmChannelListener> rtmChannelListeners = new ArrayList<>(5);

        for (int i = 0; i < channelIdList.size(); i++) {

            final String channel = channelIdList.get(i);
            joinChannelMap.put(channel, false);
            // The index ties this callback to the channel listener added at the same index, which
            // a retry reuses.
            final int position = i;
             resultCallbackList.add(new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    joinChannelMap.put(channel, true);
                    if (mAGEventHandler != null) {
                        mAGEventHandler.signOnChannelJoined(channel);
                    }
                    LivingUtils.printLog("CmdHelper join 加入频道成功 onSuccess " + channel);

                    // signOnAllChannelJoined fires when the count of true entries equals the list
                    // size; for example, with 3 channels it fires on whichever success brings the
                    // count to 3.
                    int allChannelJoinSuccessCount = allChannelJoinSuccessCount();
                    if (allChannelJoinSuccessCount == channelIdList.size()) {
                        LivingUtils.printLog("CmdHelper 所有频道加入成功");
                        if (mAGEventHandler != null) {
                            mAGEventHandler.signOnAllChannelJoined(channelIdList);
                        }
                    }
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    joinChannelMap.put(channel, false);
                    if (mAGEventHandler != null) {

                        // Code 6 marks the channel as joined and runs the same all-joined check as
                        // success, but unlike success it does not call signOnChannelJoined.
                        if(6==errorInfo.getErrorCode()) {
                            //重复加入频道
                            joinChannelMap.put(channel, true);
                            int allChannelJoinSuccessCount = allChannelJoinSuccessCount();
                            if (allChannelJoinSuccessCount == channelIdList.size()) {
                                LivingUtils.printLog("CmdHelper 所有频道加入成功");
                                if (mAGEventHandler != null) {
                                    mAGEventHandler.signOnAllChannelJoined(channelIdList);
                                }
                            }
                        }else {
                            joinChannelMap.put(channel, false);
                            // The retry rejoins only the failed channel, using this callback and,
                            // where possible, its own listener at the same index; it is resent
                            // only while signOnChannelJoinFailed returns true.
                            if (mAGEventHandler.signOnChannelJoinFailed(channel,errorInfo.getErrorCode())) {
                                List<ResultCallback> finalResultCallbackList = new ArrayList<>();
                                List<RtmChannelListener> finalChannelListeners = new ArrayList<>();

                                finalResultCallbackList.add(this);
                                // Guards against the listener list being shorter than the index,
                                // falling back to the first listener, or to none when the list is
                                // empty.
                                if (position < rtmChannelListeners.size()) {
                                    finalChannelListeners.add(rtmChannelListeners.get(position));
                                } else if (!rtmChannelListeners.isEmpty()) {
                                    //为空也不影响流程
                                    finalChannelListeners.add(rtmChannelListeners.get(0));
                                }
                                List<String> channel1 = new ArrayList<>(1);
                                channel1.add(channel);

                                mCmdProcessor.join(channel1, finalResultCallbackList, finalChannelListeners);
                                LivingUtils.printLog("CmdHelper 开始加入频道重试");
                            }
                            LivingUtils.printLog("CmdHelper 加入频道失败：" + errorInfo.toString());
                        }
                    }
                }
            });
            // Each channel gets its own listener that captures the channel id, so member-count and
            // attribute events are reported under that id.
            rtmChannelListeners.add( new RtmChannelListener() {
                @Override
                public void onMemberCountUpdated(int i) {
                    LivingUtils.printLog("CmdHelper 频道："+channel+"人数更新 onMemberCountUpdated "+i);
                    if (mAGEventHandler != null) {
                        mAGEventHandler.signOnMemberCountUpdated(channel,i);
                    }
                }
                @Override
                public void onAttributesUpdated(List<RtmChannelAttribute> rtmChannelAttributeList) {
                    // Each attribute in the update becomes its own signOnChannelAttrUpdated call;
                    // a null or empty list produces nothing.
                    if (mAGEventHandler != null) {
                            if (rtmChannelAttributeList != null && !rtmChannelAttributeList.isEmpty()) {
                                for (RtmChannelAttribute rtmChannelAttribute : rtmChannelAttributeList) {
                                    mAGEventHandler.signOnChannelAttrUpdated(channel,rtmChannelAttribute.getKey(),
                                            rtmChannelAttribute.getValue(),rtmChannelAttribute.getLastUpdateUserId());
                                }
                            }
                    }
                }
                @Override
                public void onMessageReceived(RtmMessage rtmMessage, RtmChannelMember rtmChannelMember) {
                        rtmMessage.getMessageType();
                        rtmMessage.getRawMessage();
                        rtmMessage.getServerReceivedTs();

                        // The channel id reported comes from the sending member, not from the
                        // captured `channel`.
                        String text = rtmMessage.getText();
                        String userId =rtmChannelMember.getUserId();
                        String channelID =  rtmChannelMember.getChannelId();
                        if (mAGEventHandler != null) {
                            mAGEventHandler.signOnMessageChannelReceive(channelID,userId,text);
                        }else {
                            // With no handler the message is dropped; when PRINT_LIVING_LOG is on,
                            // an error record is written to the SD card log.
                            if(LivingConfig.PRINT_LIVING_LOG){
                                LivingLogDataBean errorInfo = new LivingLogDataBean.Builder().setKey("android_local_error")
                                        .setExceptionMsg("收到频道消息，但是 mAGEventHandler == null 停止处理").create();
                                LivingUtils.printToSDCard(errorInfo.toJsonData(new Gson()));
                            }
                        }
                }

                @Override
                public void onFileMessageReceived(RtmFileMessage rtmFileMessage, RtmChannelMember rtmChannelMember) {

                }

                @Override
                public void onImageMessageReceived(RtmImageMessage rtmImageMessage, RtmChannelMember rtmChannelMember) {

                }

                @Override
                public void onMemberJoined(RtmChannelMember rtmChannelMember) {
                        if (mAGEventHandler != null) {
                            mAGEventHandler.signOnChannelUserChange(rtmChannelMember,true);
                            // After reporting the member change it asks for a fresh member count,
                            // which the shared 80 second throttle may skip.
                            queryMemberCountByChannel(rtmChannelMember.getChannelId(),true);
                        }
                }

                @Override
                public void onMemberLeft(RtmChannelMember rtmChannelMember) {
                        if (mAGEventHandler != null) {
                            mAGEventHandler.signOnChannelUserChange(rtmChannelMember,false);
                            queryMemberCountByChannel(rtmChannelMember.getChannelId(),true);
                        }
                }
            });
        }

        // The three lists stay parallel: index i of the callbacks and listeners belongs to channel
        // i.
        mCmdProcessor.join(channelIdList, resultCallbackList, rtmChannelListeners);
    }

    //获取有多少频道加入成功
    private int allChannelJoinSuccessCount() {
        // Counts true values in joinChannelMap; code 6 failures count as joined because they are
        // stored as true.
        int count=0;
        for(Boolean bool:joinChannelMap.values()){
            if(bool){
                count++;
            }
        }
        return count;
    }

    /**
     * 添加本地用户属性
     * @param rtmAttributeList
     */
    public void  addOrUpdateLocalUserAttributes(final List<RtmAttribute> rtmAttributeList) {
         mCmdProcessor.addOrUpdateLocalUserAttributes(rtmAttributeList, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
            }
        });
    }

    /**
     * 发送频道消息
     * @param channelId
     * @param account
     * @param body
     */
    public void sendMessage(final String account, final String channelId, final String body,final String msgId) {
        // With no backend the message is silently dropped and no callback reaches the handler.
        if( mCmdProcessor == null) {
            return;
        }
           LivingUtils.printLog("CmdHelper 发送频道消息 channel = "+channelId+"msg = \n"+ body);
         mCmdProcessor.sendMessage(account, channelId, body,msgId, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                LivingUtils.printLog("CmdHelper 发送频道消息成功");
                if (mAGEventHandler != null) {
                    // A successful send is passed to the handler as a received channel message
                    // with `account` as sender, so the sender's own messages arrive through the
                    // same path as other members'.
                    mAGEventHandler.signOnMessageChannelReceive(channelId,account,body);
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                int errorCode = errorInfo.getErrorCode();
                LivingUtils.printLog("CmdHelper 发送频道消息失败 errorInfo = "+errorInfo.toString());
                if (mAGEventHandler != null) {
                    // The first argument true marks a channel message (peer sends pass false); the
                    // handler's return value decides whether to resend with this same callback, so
                    // resends repeat until it returns false.
                    boolean b = mAGEventHandler.signOnMessageSendFailed(true,msgId,errorCode);
                    if(b) {
                        mCmdProcessor.sendMessage(account, channelId, body, msgId,this);
                        LivingUtils.printLog("CmdHelper 开始发送频道消息重试");
                    }
                }
            }
        });
    }

    /**
     * 发送点对点消息
     * @param account
     * @param body
     */
    public void sendMessageToPeer(final String account, final String body,final String msgId) {
        if( mCmdProcessor == null) {
            return;
        }
        LivingUtils.printLog("CmdHelper 发送点对点消息 toAccount = "+account+"msg = \n"+ body);
         mCmdProcessor.sendMessageToPeer(account, body,msgId, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                LivingUtils.printLog("CmdHelper 发送点对点消息成功： "+msgId);
                if (mAGEventHandler != null) {
                    // Unlike channel sends, peer success uses signOnMessageSendSuccess and carries
                    // msgId, so the handler can match it to the pending message.
                    mAGEventHandler.signOnMessageSendSuccess(account,body,msgId);
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                int errorCode = errorInfo.getErrorCode();
                LivingUtils.printLog("CmdHelper 发送点对点消息失败 errorInfo = "+errorInfo.toString()+" msgId = "+msgId);
                if (mAGEventHandler != null) {
                    // false marks this as a peer message; resending with `this` keeps msgId and
                    // body unchanged on every attempt.
                    boolean b = mAGEventHandler.signOnMessageSendFailed(false,msgId,errorCode);
                    if(b) {
                        mCmdProcessor.sendMessageToPeer(account, body, msgId,this);
                        LivingUtils.printLog("CmdHelper 开始发送点对点消息重试");
                    }
                }
            }
        });
    }

    public void deleteChannelAttributesByKeys(String channel,List<String> keys,ChannelAttributeOptions options) {
        LivingUtils.printLog("CmdHelper deleteChannelAttributesByKeys channelId = "+channel);
         // Outcome is only logged; the handler hears no result for deletes.
         mCmdProcessor.deleteChannelAttributesByKeys(channel, keys, options, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                LivingUtils.printLog("CmdHelper deleteChannelAttributesByKeys onSuccess");
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LivingUtils.printLog("CmdHelper deleteChannelAttributesByKeys onFailure errorInfo = "+errorInfo.toString());
            }
        });
    }

    /**
     * 更新频道属性
     * @param channelId
     * @param attributes
     * @param options
     */
    public void addOrUpdateChannelAttributes (String channelId,final List<RtmChannelAttribute> attributes,ChannelAttributeOptions options) {
        LivingUtils.printLog("CmdHelper 更新频道属性 channelId = "+channelId);
         mCmdProcessor.addOrUpdateChannelAttributes(channelId, attributes, options, new ResultCallback<Void>() {
             @Override
             public void onSuccess(Void v) {
                 LivingUtils.printLog("CmdHelper 更新频道属性 onSuccess");
             }

             @Override
             public void onFailure(ErrorInfo errorInfo) {
                 LivingUtils.printLog("CmdHelper 更新频道属性 onFailure errorInfo = "+errorInfo.toString());
                 if (mAGEventHandler != null) {
                     // The handler receives the same attribute list and decides whether to retry;
                     // a retry resends the same channel, attributes and options.
                     boolean b = mAGEventHandler.signAttrUpdateFailed(channelId,attributes,errorInfo.getErrorCode());
                     if(b){
                         mCmdProcessor.addOrUpdateChannelAttributes(channelId, attributes, options,this);
                         LivingUtils.printLog("CmdHelper 开始更新频道消息重试");
                     }
                 }
             }
         });
    }

    /**
     * Thin private pass-through used by `leave(List, Action0)` so each channel gets its own
     * callback.
     */
    private void leave(String channelName, ResultCallback resultCallback) {
        mCmdProcessor.leave(channelName, resultCallback);
    }

    /**
     * Throttles member-count queries with one timestamp shared by all channels, so a query for one
     * channel also blocks queries for other channels during the window; `forceQuery` is not read.
     */
    public void queryMemberCountByChannel(String channelName, boolean forceQuery) {

        // Integer division floors the elapsed time to whole seconds: 80.9 s becomes 80 and is
        // skipped, 81.0 s passes.
        long elapse = (System.currentTimeMillis()-lastQueryMemberCountTime)/1000;
        //距上次查询超过80秒才查询
        if(elapse>80) {
            // The timestamp is set before the request, so a failed query still starts a new 80
            // second window.
            lastQueryMemberCountTime = System.currentTimeMillis();
            mCmdProcessor.getChannelMemberCount(channelName, new ResultCallback<List<RtmChannelMemberCount>>() {
                @Override
                public void onSuccess(List<RtmChannelMemberCount> rtmChannelMemberCountList) {
                    if (mAGEventHandler != null && rtmChannelMemberCountList != null) {
                        for (RtmChannelMemberCount rtmChannelMemberCount : rtmChannelMemberCountList) {
                            // The backend returns a list, so each entry is reported with its own
                            // channel id and count.
                            mAGEventHandler.signQueryMemberCount(rtmChannelMemberCount.getChannelID(),rtmChannelMemberCount.getMemberCount());
                        }
                    }
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                }
            });
        }else{
            LivingUtils.printLog("queryMemberCountByChannel 距上次查询时间："+elapse+" 暂时不查询");
        }
    }

    /**
     * 查看用户是否在线
     * @param account
     */
    public void queryPeersOnlineStatus(String account, final Action2<Boolean,Integer> ...action) {
        // Wraps the single account in a set because the backend queries sets of users.
        final Set<String> userIds = new HashSet<>(1);
        userIds.add(account);

        ICmd rtmProcessor = getProcessor();
        if(rtmProcessor!=null) {
            rtmProcessor.queryPeersOnlineStatus(userIds, new ResultCallback<Map<String, Boolean>>() {
                @Override
                public void onSuccess(Map<String, Boolean> stringBooleanMap) {
                    // Without a callback the result goes to the handler; with one or more, only
                    // the first is called and the rest are ignored.
                    if (action == null || action.length == 0) {
                        if (mAGEventHandler != null) {
                            mAGEventHandler.signQueryPeersOnlineStatus(stringBooleanMap.get(account));
                        }
                    } else {
                        // Success passes the account's status from the map and error code 0.
                        action[0].call(stringBooleanMap.get(account),0);
                    }
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    if (action == null || action.length == 0) {
                        if (mAGEventHandler != null) {
                            mAGEventHandler.signQueryPeersOnlineStatus(false);
                        }
                    }else {
                        // Failure reports offline (false) along with the backend error code.
                        action[0].call(false,errorInfo.getErrorCode());
                    }
                }
            });
        }
    }

    /**
     * Passes the set and callback straight to the backend; with no backend nothing happens and the
     * callback is never called.
     */
    public void queryPeersOnlineStatus(final Set<String> userIdList, final ResultCallback<Map<String, Boolean>> resultCallback) {
        ICmd rtmProcessor = getProcessor();
        if(rtmProcessor!=null) {
            rtmProcessor.queryPeersOnlineStatus(userIdList, resultCallback);
        }
    }

    public void leave(List<String> channelNameList, final Action0 call0) {
        // The counter resets per call, and `call0` runs only when every channel in the list has
        // left successfully: for 3 channels, on the third success.
        leaveChannelCount=0;
        for (final String channel : channelNameList) {
            leave(channel, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void v) {
                    LivingUtils.printLog("CmdHelper 退出频道 "+channel+"onSuccess");
                    leaveChannelCount++;
                    // A failed leave is only logged and is never counted, so one failure means
                    // `call0` never runs; an empty list also never runs it.
                    if(leaveChannelCount==channelNameList.size()){
                        call0.call();
                    }
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    LivingUtils.printLog("CmdHelper 退出频道 "+channel+"onFailure");
                }
            });
        }
    }

    /**
     * 注销会话，终止登录
     */
    public void logoutAndRecycleRtm() {

        LivingUtils.printLog("CmdHelper 退出登录");
        // A no-argument Handler binds to the calling thread's Looper, so this method must run on a
        // thread that has one.
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                CmdProcessor.get().getProcessor();
            }
        };

         // On success the pending runnable is removed and the whole processor is recycled; on
         // failure nothing is recycled and the runnable still runs after 2 seconds.
         mCmdProcessor.logout(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                LivingUtils.printLog("CmdHelper 退出登录 成功");
                handler.removeCallbacks(runnable);
                CmdProcessor.get().recycle();
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LivingUtils.printLog("CmdHelper 退出登录 onFailure");
            }
        });

        // Posted after the logout request; the runnable only reads the processor and changes no
        // state.
        handler.postDelayed(runnable,2000);
    }

    /**
     * 获取频道在线人员列表
     * @param channelId
     */
    public void getMemberByChannel(String channelId) {
        LivingUtils.printLog("CmdHelper 获取在线人员列表");
         // Member objects are reduced to user ids before they reach the handler; a null list or a
         // missing handler reports nothing.
         mCmdProcessor.getMembers(channelId, new ResultCallback<List<RtmChannelMember>>() {
            @Override
            public void onSuccess(List<RtmChannelMember> members) {
                if (members != null && mAGEventHandler != null) {
                    List<String> users = new ArrayList<>();
                    LivingUtils.printLog("CmdHelper 获取在线人员列表成功");
                    for (RtmChannelMember m : members) {
                        users.add(m.getUserId());
                    }

                    if (mAGEventHandler != null) {
                        mAGEventHandler.signLoadChannelMemeberResult(channelId,users);
                    }
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LivingUtils.printLog("CmdHelper 获取在线人员列表失败");
            }
        });
    }

    /**
     * 根据Key-Value 得到 List<RtmAttribute> 集合
     * @param rtmAttribute key-value
     * @return
     */
    public List<RtmAttribute> getAttributes(RtmAttribute rtmAttribute) {
        // Wraps one attribute in a new mutable list for APIs that take lists.
        List<RtmAttribute> attributes = new ArrayList<>();
        attributes.add(rtmAttribute);
        return attributes;
    }

    /**
     * 根据Key-Value 得到 List<RtmAttribute> 集合
     * @param key
     * @param value
     * @return
     */
    public List<RtmAttribute> getAttributes(String key, String value) {
        // Same as the overload above, but builds the RtmAttribute from key and value first.
        List<RtmAttribute> attributes = new ArrayList<>();
        attributes.add(new RtmAttribute(key,value));
        return attributes;
    }
    public LocalInvitation getLocalInvitation(String localUid, String calleeId, String channelId,String content) {
        // Only builds the invitation object; nothing is sent until `sendLocalInvitation` is
        // called.
        LocalInvitation localInvitation = new LocalInvitation(calleeId,channelId,localUid,content);
        return localInvitation;
    }

    public RemoteInvitation getRemoteInvitation(String localUid, String calleeId, String channelId,String content) {
        // Builds a RemoteInvitation from the arguments in the same order as getLocalInvitation;
        // nothing is sent or stored.
        RemoteInvitation localInvitation = new RemoteInvitation(calleeId,channelId,localUid,content);
        return localInvitation;
    }

    /**
     * 根据类型 、Key-Value 得到 List<RtmChannelAttribute> 集合
     * @param typeList key 类型
     * @param keyList key
     * @param valueList value
     * @return
     */
    public List<RtmChannelAttribute> getChannelAttributes(List<Integer> typeList, List<String> keyList,List<String> valueList) {
        // The three lists are read by the same index and keyList sets the count, so typeList and
        // valueList must be at least as long as keyList.
        List<RtmChannelAttribute> channelAttributes = new ArrayList<>();
        for(int index=0;index< keyList.size();index++){
            int type = typeList.get(index);
            RtmChannelAttribute attribute;
            //类型为3时值固定为"*"
            if(3==type){
                attribute = new RtmChannelAttribute(keyList.get(index),"*");
            }else{
                String value = valueList.get(index);
                // An empty or null value is also replaced by "*": keys ["a","b"], types [1,3] and
                // values ["", "x"] give a="*" and b="*".
                attribute = new RtmChannelAttribute(keyList.get(index),TextUtils.isEmpty(value)?"*":value);
            }
            channelAttributes.add(attribute);
        }
        return channelAttributes;
    }


    public void recycle() {
        // The flag is true only for the duration of this method, which isRecycling reports to
        // other callers.
        recycling = true;
        LivingUtils.printLog("CmdHelper 释放Rtm资源");

        if(mCmdProcessor!=null) {
            mCmdProcessor.destory();
        }

        // Clearing stored invitations means later accept, refuse or cancel calls fall back to the
        // invitation passed in.
        InvitationContainer.get().clear();

        // After this every method that uses the backend needs a new `init`; the ones with null
        // checks return early instead.
        mCmdProcessor =null;
        recycling = false;
    }

    public boolean isRecycling(){
        return recycling;
    }

    /**
     * Returns the backend's version string, or an empty string when no backend is set.
     */
    public String getVersionCode() {

        if(mCmdProcessor!=null) {
            return mCmdProcessor.versionCode();
        }else{
            return "";
        }
    }

    /**
     * Fetches all attributes of a channel and reports each one through the same handler method
     * used for live attribute updates.
     */
    public void getChannelAttributes(final String channel) {
        LivingUtils.printLog("CmdHelper 获取频道属性");
        if(mCmdProcessor==null){
            LivingUtils.printLog("CmdHelper 获取频道属性失败 mCmdProcessor = null");
            return;
        }
        mCmdProcessor.getChannelAttributes(channel, new ResultCallback<List<RtmChannelAttribute>>() {
            @Override
            public void onSuccess(List<RtmChannelAttribute> rtmChannelAttributeList) {
                LivingUtils.printLog("CmdHelper 获取频道属性成功:"+rtmChannelAttributeList);
                // With no handler the fetched attributes are discarded, after being logged.
                if (mAGEventHandler == null) {
                    return;
                }
                if(rtmChannelAttributeList!=null && !rtmChannelAttributeList.isEmpty()) {
                    for(RtmChannelAttribute attribute:rtmChannelAttributeList) {
                        mAGEventHandler.signOnChannelAttrUpdated(channel, attribute.getKey(), attribute.getValue(), attribute.getLastUpdateUserId());
                    }
                }else{
                    // An empty or null result gets its own signal, so the handler can tell "no
                    // attributes" from "not loaded yet".
                    mAGEventHandler.signOnChannelAttrEmpty(channel);
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                // Failure is only logged; the handler gets neither an update nor the empty signal.
                LivingUtils.printLog("CmdHelper 获取频道属性失败");
            }
        });
    }

}
