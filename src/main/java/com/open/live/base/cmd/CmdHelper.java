/*
 * Wraps one signalling processor behind a process-wide singleton. Callers log in, join channels,
 * send channel and peer messages, and manage invitations and channel attributes through CmdHelper.
 * Each request goes to the static ICmd set by init, and each asynchronous ResultCallback is turned
 * into a call on the registered AGEventHandler. Responses read get().mAGEventHandler when they
 * arrive, so the handler installed last by setEventHandler receives them. Invitation events are
 * stored in InvitationContainer by remote user id, and accept, refuse and cancel later look them
 * up by that id. init must precede the requests, and recycle, reached after a successful logout,
 * clears both so that init is needed again.
 */
package com.open.live.base.cmd;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.open.live.base.LivingConfig;
import com.open.live.base.model.AGEventHandler;
import com.open.live.util.LivingLogDataBean;
import com.open.live.util.LivingUtils;

import io.agora.rtm.ChannelAttributeOptions;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmAttribute;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmChannelMemberCount;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.functions.Action0;
import rx.functions.Action2;

/**
 * 指令协议辅助工具
 */
public class CmdHelper {

    /**
     * Lazily created by get() on first use and shared by every caller, including the static
     * listeners, which reach the handler through it.
     */
    public static volatile CmdHelper mInstance;
    /**
     * Target of every forwarded event; each callback checks it for null first, so events that
     * arrive while it is unset are dropped (only logged in some paths).
     */
    private AGEventHandler mAGEventHandler;

    /**
     * Static, unlike the handler, so it belongs to the class rather than to the instance; init
     * sets it and recycle resets it to null.
     */
    private static ICmd mCmdProcessor;

    /**
     * Counter shared by all pending leave callbacks of the latest leave(List, Action0) call; that
     * method resets it to zero at its start.
     */
    private int leaveChannelCount;
    /**
     * True only while recycle is running; isRecycling exposes it.
     */
    boolean recycling;
    /**
     * Points at the join-progress map of the most recent join(List) call; each such call replaces
     * it with a fresh map.
     */
    private Map<String, Boolean> joinChannelMap;

    private CmdHelper() {

    }

    /**
     * The method is already synchronized on the class, so the inner block locks the same monitor
     * again; creation therefore happens at most once even under concurrent first calls.
     */
    public static synchronized CmdHelper get() {
        synchronized (CmdHelper.class) {
            if (mInstance == null) {
                mInstance = new CmdHelper();
            }
        }
        return mInstance;
    }

    /**
     * Created once per class load and handed to the processor by init when it is an RtmProcessor.
     * Every callback follows the same steps: store the invitation in InvitationContainer, log it,
     * then forward to the handler if one is set.
     */
    private static RtmCallEventListener mRtmCallEventListener = new RtmCallEventListener() {
        @Override
        public void onLocalInvitationReceivedByPeer(LocalInvitation localInvitation) {
            // Local invitations are keyed by callee id, the same key cancelLocalInvitation uses to
            // find this object again.
            InvitationContainer.get().put(localInvitation.getCalleeId(), localInvitation);
            String remoteUser = localInvitation.getCalleeId();
            String channel = localInvitation.getChannelId();
            String content = localInvitation.getContent();
            LivingUtils.printLog("CmdHelper sendLocalInvitation onLocalInvitationReceivedByPeer " +
                    "返回给主叫：被叫已收到呼叫邀请 channelId = " + channel + " calleeId = " + remoteUser + " content = " + content);

            // Reports to the caller side that the callee has received the invitation.
            if (get().mAGEventHandler != null) {
                get().mAGEventHandler.signOnInviteReceivedMyself(channel, remoteUser, content);
            }
        }

        @Override
        public void onLocalInvitationAccepted(LocalInvitation localInvitation, String s) {
            // Storing again on every state change replaces the earlier entry under the same callee
            // id, so the container holds the latest object for that callee.
            InvitationContainer.get().put(localInvitation.getCalleeId(), localInvitation);
            String channel = localInvitation.getChannelId();
            String remoteUser = localInvitation.getCalleeId();
            String content = localInvitation.getContent();
            LivingUtils.printLog("CmdHelper sendLocalInvitation onLocalInvitationAccepted " +
                    "返回给主叫：被叫已接受呼叫邀请 channelId = " + channel + " calleeId = " + remoteUser + " content = " + content);
            if (get().mAGEventHandler != null) {
                get().mAGEventHandler.signOnInviteAcceptedMyself(channel, remoteUser, content);
            }
        }

        @Override
        public void onLocalInvitationRefused(LocalInvitation localInvitation, String s) {
            InvitationContainer.get().put(localInvitation.getCalleeId(), localInvitation);
            String channelId = localInvitation.getChannelId();
            String calleeId = localInvitation.getCalleeId();
            String content = localInvitation.getContent();
            LivingUtils.printLog("CmdHelper sendLocalInvitation onLocalInvitationRefused " +
                    "返回给主叫：被叫已拒绝呼叫邀请 channelId = " + channelId + " calleeId = " + calleeId + " content = " + content);

            // The handler receives the callee id as the remote user along with the channel and
            // content.
            if (get().mAGEventHandler != null) {
                get().mAGEventHandler.signOnInviteRefusedByPeer(channelId, calleeId, content);
            }
        }

        @Override
        public void onLocalInvitationCanceled(LocalInvitation localInvitation) {
            InvitationContainer.get().put(localInvitation.getCalleeId(), localInvitation);
            String channelId = localInvitation.getChannelId();
            String calleeId = localInvitation.getCalleeId();

            LivingUtils.printLog("CmdHelper sendLocalInvitation onLocalInvitationCanceled " +
                    "返回给主叫：呼叫邀请已被取消 channelId = " + channelId + " calleeId = " + calleeId + " content = " + localInvitation.getContent());

            // A cancel of our own outgoing invitation is reported without content, unlike the
            // other local events.
            if (get().mAGEventHandler != null) {
                get().mAGEventHandler.signOnInviteEndByMyself(channelId, calleeId);
            }
        }

        @Override
        public void onLocalInvitationFailure(LocalInvitation localInvitation, int errorCode) {
            InvitationContainer.get().put(localInvitation.getCalleeId(), localInvitation);
            String channelId = localInvitation.getChannelId();
            String calleeId = localInvitation.getCalleeId();
            String content = localInvitation.getContent();
            LivingUtils.printLog("CmdHelper sendLocalInvitation onLocalInvitationFailure " +
                    "返回给主叫：呼叫邀请进程失败 channelId = " + channelId + " calleeId = " + calleeId + " content = " + content);

            // Passes the SDK error code through unchanged so the handler can tell failures apart.
            if (get().mAGEventHandler != null) {
                get().mAGEventHandler.signOnInviteFailed(channelId, calleeId, errorCode, content);
            }
        }

        @Override
        public void onRemoteInvitationReceived(RemoteInvitation remoteInvitation) {
            // Remote invitations are keyed by caller id; acceptRemoteInvitation and
            // refuseRemoteInvitation look them up by the same id.
            InvitationContainer.get().put(remoteInvitation.getCallerId(), remoteInvitation);
            String remoteUser = remoteInvitation.getCallerId();
            String channelId = remoteInvitation.getChannelId();
            String content = remoteInvitation.getContent();
            LivingUtils.printLog("CmdHelper sendLocalInvitation onRemoteInvitationReceived " +
                    "收到一个呼叫邀请:返回给被叫：callerId = " + remoteUser + " channelId = " + channelId +
                    " content = " + content + " response = " + remoteInvitation.getResponse());

            // Reports to the callee side that an invitation arrived, naming the caller as the
            // remote user.
            if (get().mAGEventHandler != null) {
                get().mAGEventHandler.signOnInviteReceivedByPeer(channelId, remoteUser, content);
            }
        }

        @Override
        public void onRemoteInvitationAccepted(RemoteInvitation remoteInvitation) {
            InvitationContainer.get().put(remoteInvitation.getCallerId(), remoteInvitation);
            String remoteUser = remoteInvitation.getCallerId();
            String channelId = remoteInvitation.getChannelId();
            String content = remoteInvitation.getContent();
            LivingUtils.printLog("CmdHelper sendLocalInvitation onRemoteInvitationAccepted " +
                    "接受呼叫邀请成功 channelId = " + channelId + " calleeId = " + remoteUser + " content = " + content);
            if (get().mAGEventHandler != null) {
                get().mAGEventHandler.signOnInviteAcceptedByPeer(channelId, remoteUser, content);
            }
        }

        @Override
        public void onRemoteInvitationRefused(RemoteInvitation remoteInvitation) {
            LivingUtils.printLog("CmdHelper sendLocalInvitation onRemoteInvitationRefused " +
                    "返回给被叫：拒绝呼叫邀请成功:" + remoteInvitation.getCallerId());
            // Here the log line runs before the store, unlike the other callbacks; the handler
            // call still uses the same fields.
            InvitationContainer.get().put(remoteInvitation.getCallerId(), remoteInvitation);

            String remoteUser = remoteInvitation.getCallerId();
            String channelId = remoteInvitation.getChannelId();
            String content = remoteInvitation.getContent();

            if (get().mAGEventHandler != null) {
                get().mAGEventHandler.signOnInviteRefusedByPeer(channelId, remoteUser, content);
            }
        }

        @Override
        public void onRemoteInvitationCanceled(RemoteInvitation remoteInvitation) {
            InvitationContainer.get().put(remoteInvitation.getCallerId(), remoteInvitation);

            LivingUtils.printLog("CmdHelper sendLocalInvitation onRemoteInvitationCanceled " +
                    "返回给被叫：主叫已取消呼叫邀请:" + remoteInvitation.getCallerId());

            String remoteUser = remoteInvitation.getCallerId();
            String channelId = remoteInvitation.getChannelId();
            String content = remoteInvitation.getContent();

            // A cancel by the caller is reported with its content, in contrast to
            // signOnInviteEndByMyself for the local case.
            if (get().mAGEventHandler != null) {
                get().mAGEventHandler.signOnInviteEndByPeer(channelId, remoteUser, content);
            }
        }

        @Override
        public void onRemoteInvitationFailure(RemoteInvitation remoteInvitation, int errorCode) {
            InvitationContainer.get().put(remoteInvitation.getCallerId(), remoteInvitation);
            LivingUtils.printLog("CmdHelper sendLocalInvitation onRemoteInvitationFailure " +
                    "返回给被叫：来自主叫的呼叫邀请进程失败。error = " + errorCode);

            String remoteUser = remoteInvitation.getCallerId();
            String channelId = remoteInvitation.getChannelId();
            String content = remoteInvitation.getContent();

            // Shares signOnInviteFailed with the local failure path; the remote user passed here
            // is the caller id.
            if (get().mAGEventHandler != null) {
                get().mAGEventHandler.signOnInviteFailed(channelId, remoteUser, errorCode, content);
            }
        }

    };

    /**
     * 发送呼叫邀请
     *
     * @param localInvitation
     */
    public void sendLocalInvitation(LocalInvitation localInvitation) {
        // The result callback only logs. The invitation's progress reaches the handler through
        // mRtmCallEventListener, not through this callback.
        mCmdProcessor.sendLocalInvitation(localInvitation, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                LivingUtils.printLog("CmdHelper sendLocalInvitation onSuccess");
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LivingUtils.printLog("CmdHelper sendLocalInvitation onFailure = "
                        + errorInfo.getErrorDescription() + " / " + errorInfo.getErrorCode());
            }
        });
    }

    /**
     * 接受邀请
     *
     * @param remoteInvitation
     */
    public void acceptRemoteInvitation(RemoteInvitation remoteInvitation) {
        // The stored invitation for this caller id is preferred over the argument. The SDK then
        // receives the object it delivered in onRemoteInvitationReceived rather than one built by
        // getRemoteInvitation. The argument is used only when nothing is stored under that id.
        LivingUtils.printLog("CmdHelper acceptRemoteInvitation remoteInvitation callerId = " + remoteInvitation.getCallerId());
        RemoteInvitation invitation = InvitationContainer.get().getRemoteInvitation(remoteInvitation.getCallerId());
        if (invitation != null) {
            remoteInvitation = invitation;
        }
        mCmdProcessor.acceptRemoteInvitation(remoteInvitation, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                LivingUtils.printLog("CmdHelper acceptRemoteInvitation onSuccess");
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LivingUtils.printLog("CmdHelper acceptRemoteInvitation onFailure errorInfo = " + errorInfo.toString());
            }
        });
    }

    /**
     * 拒绝邀请
     *
     * @param remoteInvitation
     */
    public void refuseRemoteInvitation(RemoteInvitation remoteInvitation) {
        // Uses the same lookup as acceptRemoteInvitation. Both outcomes of the request are ignored
        // here; the refusal result arrives through onRemoteInvitationRefused.
        RemoteInvitation invitation = InvitationContainer.get().getRemoteInvitation(remoteInvitation.getCallerId());
        if (invitation != null) {
            remoteInvitation = invitation;
        }
        mCmdProcessor.refuseRemoteInvitation(remoteInvitation, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {

            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {

            }
        });
    }

    /**
     * Looks up the invitation stored under the callee id and falls back to the argument when
     * nothing is stored. The argument's fields are logged, while the request is sent for
     * targetInvitation.
     */
    public void cancelLocalInvitation(LocalInvitation localInvitation) {
        LocalInvitation inviation = InvitationContainer.get().getLocalInviation(localInvitation.getCalleeId());
        LocalInvitation targetInvitation = inviation == null ? localInvitation : inviation;
        LivingUtils.printLog("CmdHelper cancelLocalInvitation localInvitation channel = "
                + localInvitation.getChannelId() + " calleeId = " + localInvitation.getCalleeId());
        mCmdProcessor.cancelLocalInvitation(targetInvitation, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                LivingUtils.printLog("CmdHelper cancelLocalInvitation onSuccess");
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LivingUtils.printLog("CmdHelper cancelLocalInvitation onFailure errorInfo = " + errorInfo.toString());
            }
        });
    }

    /**
     * Must run before any request method, since most of them call mCmdProcessor without a null
     * check. Only an RtmProcessor gets the invitation listener and the client listener; any other
     * ICmd gets only a log line, so invitation, connection and peer-message events are not
     * forwarded for it.
     */
    public void init(ICmd cmdProcessor) {
        mCmdProcessor = cmdProcessor;
        if (mCmdProcessor instanceof RtmProcessor) {
            LivingUtils.printLog("开始初始化RtmProcessor");
            ((RtmProcessor) mCmdProcessor).addEventListener(mRtmCallEventListener, new RtmClientListener() {
                //RTM 连接状态发生变更。
                @Override
                public void onConnectionStateChanged(int state, int reason) {
                    // Connection state and reason codes are passed through as plain ints without
                    // being interpreted here.
                    LivingUtils.printLog("rtm连接状态发生变化，当前状态" + state + "原因:" + reason);
                    if (get().mAGEventHandler != null) {
                        get().mAGEventHandler.signOnConnectionStateChanged(state, reason);
                    }
                }

                @Override
                public void onMessageReceived(RtmMessage rtmMessage, String s) {
                    LivingUtils.printLog("收到点对点消息 onMessageReceived = " + s);
                    // Peer text messages go to the handler with the sender id first; image, file
                    // and media progress events are ignored.
                    if (get().mAGEventHandler != null) {
                        get().mAGEventHandler.signOnMessageInstantReceive(s, rtmMessage.getText());
                    }
                }

                @Override
                public void onImageMessageReceivedFromPeer(RtmImageMessage rtmImageMessage, String s) {

                }

                @Override
                public void onFileMessageReceivedFromPeer(RtmFileMessage rtmFileMessage, String s) {

                }

                @Override
                public void onMediaUploadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {

                }

                // token 过期事件
                @Override
                public void onTokenExpired() {
                    LivingUtils.printLog("RtmClientListener onTokenExpired ");
                }

                // 本端订阅的用户状态发生改变时，收到该事件
                @Override
                public void onPeersOnlineStatusChanged(Map<String, Integer> map) {
                    LivingUtils.printLog("RtmClientListener onPeersOnlineStatusChanged ");
                }

                @Override
                public void onMediaDownloadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {

                }
            });
        } else {
            LivingUtils.printLog("CmdHelper init mCmdProcessor instanceof SignalProcessor");
        }
    }

    /**
     * Returns null before init and after recycle.
     */
    public ICmd getProcessor() {
        return mCmdProcessor;
    }

    /**
     * Takes effect for callbacks still pending, because every callback reads the handler through
     * get() when it runs.
     */
    public void setEventHandler(AGEventHandler handler) {
        mAGEventHandler = handler;
    }

    /**
     * 登录RTM
     */
    public void login(final String appId, final String account, final String token) {
        // Success is reported as signOnLoginSuccess(0, 0), with no values taken from the SDK.
        LivingUtils.printLog("CmdHelper 登录rtm appId = " + appId + " account = " + account);
        mCmdProcessor.login(appId, account, token, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                LivingUtils.printLog("CmdHelper 登录 onSuccess");

                if (get().mAGEventHandler != null) {
                    get().mAGEventHandler.signOnLoginSuccess(0, 0);
                }

            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LivingUtils.printLog("CmdHelper 登录 onFailure " + errorInfo.toString());
                if (get().mAGEventHandler != null) {
                    // errorCode 为 8 时按登录成功处理
                    if (errorInfo.getErrorCode() == 8) {
                        get().mAGEventHandler.signOnLoginSuccess(0, 0);
                        // Error code 8 is reported as a successful login, and the return skips the
                        // retry question.
                        return;
                    }
                    // The handler decides whether to retry. Passing this reuses the same callback,
                    // so a repeated failure comes back here and asks the handler again; retries go
                    // on as long as it answers true. A failure with no handler set is neither
                    // reported nor retried.
                    boolean shouldRetry = get().mAGEventHandler.signOnLoginFailed(errorInfo.getErrorCode());

                    if (shouldRetry) {
                        mCmdProcessor.login(appId, account, token, this);
                        LivingUtils.printLog("CmdHelper 开始登录重试");
                    }
                }
            }
        });
    }

    /**
     * 订阅频道消息
     */
    public void join(String channelId) {
        // Wraps the single id in a one-element list so it goes through the same path as a group
        // join.
        LivingUtils.printLog("CmdHelper 加入频道 " + channelId);
        List<String> channelIds = new ArrayList<>(1);
        channelIds.add(channelId);
        join(channelIds);
    }

    /**
     * Builds one ResultCallback and one RtmChannelListener per channel at the same index, then
     * sends the whole group in one processor call. A null or empty list only logs. Progress is
     * tracked in channelMap: each id starts false and turns true when joined. When the count of
     * true entries reaches channelIds.size(), signOnAllChannelJoined fires. A channel id listed
     * twice occupies a single map entry, so the count then stays below the list size.
     */
    public void join(final List<String> channelIds) {
        if (channelIds == null || channelIds.isEmpty()) {
            LivingUtils.printLog("CmdHelper 加入频道号为空 ");
            return;
        }

        LivingUtils.printLog("CmdHelper 加入频道组 " + channelIds);
        // The callbacks hold this local map rather than the field, so a later join call that
        // replaces joinChannelMap does not disturb the count of this group.
        final Map<String, Boolean> channelMap = new HashMap<>();
        joinChannelMap = channelMap;
        List<ResultCallback> rtmCallbacks = new ArrayList<>(5);
        List<RtmChannelListener> rtmChannelListeners = new ArrayList<>(5);
        for (int i = 0; i < channelIds.size(); i++) {
            final String channelId = channelIds.get(i);

            joinChannelMap.put(channelId, false);

            final int index = i;

            ResultCallback rtmCallback = new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void unused) {
                    // Example with channels a, b and c: after a and b succeed the count is 2; when
                    // c succeeds it becomes 3, equal to the list size, and the all-joined event
                    // fires.
                    channelMap.put(channelId, true);
                    if (get().mAGEventHandler != null) {
                        get().mAGEventHandler.signOnChannelJoined(channelId);
                    }

                    LivingUtils.printLog("CmdHelper join 加入频道成功 onSuccess " + channelId);
                    if (allChannelJoinSuccessCount(channelMap) == channelIds.size()) {
                        LivingUtils.printLog("CmdHelper 所有频道加入成功");
                        if (get().mAGEventHandler != null) {
                            get().mAGEventHandler.signOnAllChannelJoined(channelIds);
                        }
                    }
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    // The entry is marked false before the error code is examined; code 6 then
                    // flips it back to true.
                    channelMap.put(channelId, false);
                    if (get().mAGEventHandler != null) {
                        // errorCode 为 6 时按加入成功处理
                        if (errorInfo.getErrorCode() == 6) {
                            // Error code 6 counts toward the all-joined total like a success.
                            // Unlike onSuccess, it does not call signOnChannelJoined for this
                            // channel.
                            channelMap.put(channelId, true);
                            if (allChannelJoinSuccessCount(channelMap) == channelIds.size()) {
                                LivingUtils.printLog("CmdHelper 所有频道加入成功");
                                if (get().mAGEventHandler != null) {
                                    get().mAGEventHandler.signOnAllChannelJoined(channelIds);
                                }
                            }
                        } else {
                            channelMap.put(channelId, false);
                            // Other errors go to the handler, whose boolean answer decides whether
                            // only this channel is joined again.
                            boolean shouldRetry = get().mAGEventHandler.signOnChannelJoinFailed(channelId, errorInfo.getErrorCode());
                            if (shouldRetry) {
                                List<ResultCallback> callbacks = new ArrayList<>();
                                List<RtmChannelListener> listeners = new ArrayList<>();

                                // The retry reuses this same callback, so its channelMap entry and
                                // the all-joined check still apply to the original group.
                                callbacks.add(this);
                                // The listener built for this channel sits at the same index,
                                // because both lists are filled together. The list is complete
                                // before the processor is called, so the first branch is the
                                // expected one; the first listener is only a fallback.
                                if (index < rtmChannelListeners.size()) {
                                    listeners.add(rtmChannelListeners.get(index));
                                } else if (!rtmChannelListeners.isEmpty()) {
                                    listeners.add(rtmChannelListeners.get(0));
                                }

                                List<String> channels = new ArrayList<>(1);
                                channels.add(channelId);

                                mCmdProcessor.join(channels, callbacks, listeners);
                                LivingUtils.printLog("CmdHelper 开始加入频道重试");
                            }
                            LivingUtils.printLog("CmdHelper 加入频道失败：" + errorInfo.toString());
                        }
                    }
                }
            };

            rtmCallbacks.add(rtmCallback);

            // One listener per channel. It captures channelId, so attribute and member-count
            // events are reported with the channel they were registered for.
            RtmChannelListener channelEventListener = new RtmChannelListener() {
                @Override
                public void onMessageReceived(RtmMessage message, RtmChannelMember member) {
                    message.getMessageType();
                    message.getRawMessage();
                    message.getServerReceivedTs();
                    String msg = message.getText();
                    String fromAccount = member.getUserId();
                    String fromChannel = member.getChannelId();

                    // Forwards the text with its sender and channel. With no handler and
                    // PRINT_LIVING_LOG on, a JSON error record built with Gson is written through
                    // printToSDCard instead.
                    if (get().mAGEventHandler != null) {
                        get().mAGEventHandler.signOnMessageChannelReceive(fromChannel, fromAccount, msg);
                    } else if (LivingConfig.PRINT_LIVING_LOG) {
                        LivingUtils.printToSDCard(new LivingLogDataBean.Builder().setKey("android_local_error")
                                .setExceptionMsg("收到频道消息，但是 mAGEventHandler == null 停止处理").create().toJsonData(new Gson()));
                    }
                }

                @Override
                public void onImageMessageReceived(RtmImageMessage rtmImageMessage, RtmChannelMember rtmChannelMember) {

                }

                @Override
                public void onFileMessageReceived(RtmFileMessage rtmFileMessage, RtmChannelMember rtmChannelMember) {

                }

                @Override
                public void onMemberJoined(RtmChannelMember member) {
                    if (get().mAGEventHandler != null) {
                        get().mAGEventHandler.signOnChannelUserChange(member.getUserId(), true);
                    }
                }

                @Override
                public void onMemberLeft(RtmChannelMember member) {
                    if (get().mAGEventHandler != null) {
                        get().mAGEventHandler.signOnChannelUserChange(member.getUserId(), false);
                    }
                }

                @Override
                public void onAttributesUpdated(List<RtmChannelAttribute> attributeList) {
                    // Nothing is forwarded without a handler or when the update list is null or
                    // empty.
                    if (get().mAGEventHandler == null || attributeList == null || attributeList.isEmpty()) {
                        return;
                    }

                    // Each attribute is forwarded with its key, its value and the id of the user
                    // who last changed it.
                    for (RtmChannelAttribute attribute : attributeList) {
                        get().mAGEventHandler.signOnChannelAttrUpdated(channelId, attribute.getKey(), attribute.getValue(),
                                attribute.getLastUpdateUserId());
                    }
                }

                @Override
                public void onMemberCountUpdated(int memberCount) {
                    // The count is forwarded together with the channel this listener belongs to.
                    LivingUtils.printLog("CmdHelper 频道：" + channelId + "人数更新 onMemberCountUpdated " + memberCount);
                    if (get().mAGEventHandler != null) {
                        get().mAGEventHandler.signOnMemberCountUpdated(channelId, memberCount);
                    }
                }
            };

            rtmChannelListeners.add(channelEventListener);
        }
        // The callbacks and listeners are index-aligned with channelIds, one pair per channel.
        mCmdProcessor.join(channelIds, rtmCallbacks, rtmChannelListeners);
    }

    /**
     * Counts the map of the most recent join call through the field rather than a map handed in by
     * a callback.
     */
    private int allChannelJoinSuccessCount() {
        return allChannelJoinSuccessCount(this.joinChannelMap);
    }

    /**
     * Counts the channels marked true in the given map.
     */
    private int allChannelJoinSuccessCount(Map<String, Boolean> map) {
        // The maps built by join hold only true or false, so unboxing each value yields a plain
        // boolean. Example: {a=true, b=false, c=true} gives 2.
        int count = 0;
        for (Boolean value : map.values()) {
            if (value) {
                count++;
            }
        }
        return count;
    }

    /**
     * Both the success and the failure of this update are ignored.
     */
    public void addOrUpdateLocalUserAttributes(List<RtmAttribute> attributes) {
        mCmdProcessor.addOrUpdateLocalUserAttributes(attributes, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {

            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {

            }
        });
    }

    /**
     * 发送频道消息
     *
     * @param userId
     * @param channelId
     * @param msg
     * @param messageId
     */
    public void sendMessage(final String userId, final String channelId, final String msg, final String messageId) {
        // Returns silently with no processor, for example after recycle, so nothing is sent or
        // reported.
        if (mCmdProcessor == null) {
            return;
        }
        LivingUtils.printLog("CmdHelper 发送频道消息 channel = " + channelId + "msg = \n" + msg);

        mCmdProcessor.sendMessage(userId, channelId, msg, messageId, new ResultCallback<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                LivingUtils.printLog("CmdHelper 发送频道消息成功");
                // On success the sent text is fed back through signOnMessageChannelReceive with
                // our own userId. The sender's own message thus reaches the handler on the same
                // path as messages from others.
                if (get().mAGEventHandler != null) {
                    get().mAGEventHandler.signOnMessageChannelReceive(channelId, userId, msg);
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                int errorCode = errorInfo.getErrorCode();
                LivingUtils.printLog("CmdHelper 发送频道消息失败 errorInfo = " + errorInfo.toString());
                if (get().mAGEventHandler != null) {
                    // The first argument is true for channel messages and false for peer messages,
                    // so the handler can tell the two failure kinds apart by messageId. A true
                    // answer resends with this same callback.
                    boolean shouldRetry = get().mAGEventHandler.signOnMessageSendFailed(true, messageId, errorCode);

                    if (shouldRetry) {
                        mCmdProcessor.sendMessage(userId, channelId, msg, messageId, this);
                        LivingUtils.printLog("CmdHelper 开始发送频道消息重试");
                    }
                }
            }
        });
    }

    /**
     * 发送点对点消息
     *
     * @param toAccount
     * @param msg
     * @param messageId
     */
    public void sendMessageToPeer(final String toAccount, final String msg, final String messageId) {
        // Same null guard as sendMessage; with no processor the call does nothing.
        if (mCmdProcessor == null) {
            return;
        }
        LivingUtils.printLog("CmdHelper 发送点对点消息 toAccount = " + toAccount + "msg = \n" + msg);
        mCmdProcessor.sendMessageToPeer(toAccount, msg, messageId, new ResultCallback<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                LivingUtils.printLog("CmdHelper 发送点对点消息成功： " + messageId);
                // Unlike channel messages, peer messages report success through
                // signOnMessageSendSuccess instead of being echoed as received.
                if (get().mAGEventHandler != null) {
                    get().mAGEventHandler.signOnMessageSendSuccess(toAccount, msg, messageId);
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                int errorCode = errorInfo.getErrorCode();
                LivingUtils.printLog("CmdHelper 发送点对点消息失败 errorInfo = " + errorInfo.toString() + " msgId = " + messageId);
                if (get().mAGEventHandler != null) {
                    boolean shouldRetry = get().mAGEventHandler.signOnMessageSendFailed(false, messageId, errorCode);

                    if (shouldRetry) {
                        mCmdProcessor.sendMessageToPeer(toAccount, msg, messageId, this);
                        LivingUtils.printLog("CmdHelper 开始发送点对点消息重试");
                    }
                }
            }
        });
    }

    /**
     * Result is only logged; the handler is not told of success or failure.
     */
    public void deleteChannelAttributesByKeys(String channelId, List<String> keys, ChannelAttributeOptions options) {
        LivingUtils.printLog("CmdHelper deleteChannelAttributesByKeys channelId = " + channelId);
        mCmdProcessor.deleteChannelAttributesByKeys(channelId, keys, options, new ResultCallback<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                LivingUtils.printLog("CmdHelper deleteChannelAttributesByKeys onSuccess");
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LivingUtils.printLog("CmdHelper deleteChannelAttributesByKeys onFailure errorInfo = " + errorInfo.toString());
            }
        });
    }

    /**
     * 更新频道属性
     *
     * @param channelId
     * @param attribute
     */
    public void addOrUpdateChannelAttributes(final String channelId, final List<RtmChannelAttribute> attribute, ChannelAttributeOptions option) {
        // The attribute list and options are captured so that a retry resends exactly the same
        // update.
        LivingUtils.printLog("CmdHelper 更新频道属性 channelId = " + channelId);
        mCmdProcessor.addOrUpdateChannelAttributes(channelId, attribute, option, new ResultCallback<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                LivingUtils.printLog("CmdHelper 更新频道属性 onSuccess");
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LivingUtils.printLog("CmdHelper 更新频道属性 onFailure errorInfo = " + errorInfo.toString());
                if (get().mAGEventHandler != null) {
                    // The handler receives the channel, the whole attribute list and the error
                    // code; a true answer repeats the update with this callback.
                    boolean shouldRetry = get().mAGEventHandler.signAttrUpdateFailed(channelId, attribute, errorInfo.getErrorCode());

                    if (shouldRetry) {
                        mCmdProcessor.addOrUpdateChannelAttributes(channelId, attribute, option, this);
                        LivingUtils.printLog("CmdHelper 开始更新频道消息重试");
                    }
                }
            }
        });
    }

    /**
     * Leaves one channel; callers supply the callback that counts completions.
     */
    private void leave(String channelId, ResultCallback callback) {
        //退出频道
        mCmdProcessor.leave(channelId, callback);
    }

    /**
     * The processor answers with one count per channel. Each count is forwarded separately with
     * its channel id, and a failure is ignored.
     */
    public void queryMemberCountByChannel(List<String> channelIds) {
        mCmdProcessor.getChannelMemberCount(channelIds, new ResultCallback<List<RtmChannelMemberCount>>() {
            @Override
            public void onSuccess(List<RtmChannelMemberCount> o) {
                if (get().mAGEventHandler == null || o == null) {
                    return;
                }
                for (RtmChannelMemberCount channelMemberCount : o) {
                    get().mAGEventHandler.signQueryMemberCount(channelMemberCount.getChannelID(), channelMemberCount.getMemberCount());
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {

            }
        });
    }

    /**
     * Queries a single peer. With no action given, the result goes to the handler. With actions
     * given, only the first action is called, with the status and 0 on success or false and the
     * SDK error code on failure.
     */
    public void queryPeersOnlineStatus(final String peerId, final Action2<Boolean, Integer>... action) {
        Set<String> peers = new HashSet<>(1);
        peers.add(peerId);
        mCmdProcessor.queryPeersOnlineStatus(peers, new ResultCallback<Map<String, Boolean>>() {
            @Override
            public void onSuccess(Map<String, Boolean> onlineStatusMap) {

                // The handler path receives onlineStatusMap.get(peerId) as is, which is null when
                // the map holds no entry for the peer.
                if (action == null || action.length == 0) {
                    if (get().mAGEventHandler != null) {
                        get().mAGEventHandler.signQueryPeersOnlineStatus(onlineStatusMap.get(peerId));
                    }
                } else {
                    action[0].call(onlineStatusMap.get(peerId), 0);
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {

                if (action == null || action.length == 0) {
                    if (get().mAGEventHandler != null) {
                        get().mAGEventHandler.signQueryPeersOnlineStatus(false);
                    }
                } else {
                    action[0].call(false, errorInfo.getErrorCode());
                }
            }
        });
    }

    /**
     * Lower-level form for several peers: the caller's callback receives the raw id-to-status map.
     * With no processor it does nothing, and the callback is not called.
     */
    public void queryPeersOnlineStatus(Set<String> peerId, ResultCallback<Map<String, Boolean>> resultCallback) {
        if (mCmdProcessor != null) {
            mCmdProcessor.queryPeersOnlineStatus(peerId, resultCallback);
        }
    }

    /**
     * Leaves every channel and calls action once all of them report success. Example with two
     * channels: the count goes 0, 1, 2, and on 2, equal to the list size, action runs. If any
     * leave fails, the count stays short and action is not called. An empty list also does not
     * call action, since no callback ever runs.
     */
    public void leave(final List<String> channelList, final Action0 action) {
        // Reset before the loop; callbacks from an earlier call that are still pending would add
        // to the same counter.
        leaveChannelCount = 0;
        for (final String channelId : channelList) {
            leave(channelId, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    LivingUtils.printLog("CmdHelper 退出频道 " + channelId + "onSuccess");

                    // Runs on the thread that calls the SDK callback; the field is neither
                    // volatile nor synchronized.
                    leaveChannelCount++;

                    // 所有频道都退出后回调
                    if (leaveChannelCount == channelList.size()) {
                        action.call();
                    }
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    LivingUtils.printLog("CmdHelper 退出频道 " + channelId + "onFailure");
                }
            });
        }
    }

    /**
     * Logs out, and only on success releases everything through recycle. On failure the processor
     * and stored invitations stay in place.
     */
    public void logoutAndRecycleRtm() {
        LivingUtils.printLog("CmdHelper 退出登录");

        // Handler() binds to the Looper of the calling thread, so this method needs a thread with
        // a Looper, such as the main thread.
        final Handler handler = new Handler();

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                get().getProcessor();
            }
        };

        // Success removes the runnable scheduled below and then recycles the shared instance.
        mCmdProcessor.logout(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                LivingUtils.printLog("CmdHelper 退出登录 成功");
                handler.removeCallbacks(runnable);
                CmdHelper.get().recycle();
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LivingUtils.printLog("CmdHelper 退出登录 onFailure");
            }
        });

        // Schedules the runnable 2000 ms after the logout request is issued.
        handler.postDelayed(runnable, 2000);
    }

    /**
     * 获取对应频道下的成员列表。
     *
     * @param channelId 频道 ID
     */
    public void getMemberByChannel(final String channelId) {
        // Turns the member list into plain user ids before handing it to the handler; a null list
        // or a missing handler yields no call.
        LivingUtils.printLog("CmdHelper 获取在线人员列表");
        mCmdProcessor.getMembers(channelId, new ResultCallback<List<RtmChannelMember>>() {
            @Override
            public void onSuccess(List<RtmChannelMember> responseInfo) {
                if (responseInfo != null && get().mAGEventHandler != null) {
                    List<String> userIdList = new ArrayList<>();
                    LivingUtils.printLog("CmdHelper 获取在线人员列表成功");
                    for (RtmChannelMember member : responseInfo) {
                        userIdList.add(member.getUserId());
                    }

                    if (get().mAGEventHandler != null) {
                        get().mAGEventHandler.signLoadChannelMemeberResult(channelId, userIdList);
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
     * Wraps one attribute in a new single-element list for addOrUpdateLocalUserAttributes.
     */
    public List<RtmAttribute> getAttributes(RtmAttribute attribute) {
        List<RtmAttribute> list = new ArrayList<>();
        list.add(attribute);
        return list;
    }

    /**
     * Same as the other overload, but builds the RtmAttribute from a key and value.
     */
    public List<RtmAttribute> getAttributes(String key, String value) {
        List<RtmAttribute> list = new ArrayList<>();
        list.add(new RtmAttribute(key, value));
        return list;
    }

    /**
     * Builds a read-only invitation from the given values. cancelLocalInvitation only needs its
     * callee id to find the stored invitation, and passes this object to the SDK only if nothing
     * is stored.
     */
    public LocalInvitation getLocalInvitation(final String channelId, final String calleeId, final String content) {
        return new LocalInvitation() {
            @Override
            public String getCalleeId() {
                return calleeId;
            }

            @Override
            public String getChannelId() {
                return channelId;
            }

            // Setters discard their input, so the object keeps the values given at construction.
            @Override
            public void setContent(String s) {

            }

            @Override
            public void setChannelId(String s) {

            }

            @Override
            public String getContent() {
                return content;
            }

            @Override
            public int getState() {
                return 0;
            }

            @Override
            public String getResponse() {
                return null;
            }
        };
    }

    /**
     * Builds a read-only invitation for acceptRemoteInvitation and refuseRemoteInvitation, which
     * look up the stored invitation by its getCallerId.
     */
    public RemoteInvitation getRemoteInvitation(final String channelId, final String calleeId, final String content) {
        return new RemoteInvitation() {
            @Override
            public String getCallerId() {
                // The calleeId argument is what getCallerId returns, so it must carry the id the
                // stored invitation was keyed under, the caller's id.
                return calleeId;
            }

            @Override
            public String getChannelId() {
                return channelId;
            }

            @Override
            public void setResponse(String s) {

            }

            @Override
            public String getContent() {
                return content;
            }

            @Override
            public int getState() {
                return 0;
            }

            @Override
            public String getResponse() {
                return null;
            }
        };
    }

    /**
     * 更新类型为 3 (删除) 或值为空时，属性值记为 "*"
     */
    public List<RtmChannelAttribute> getChannelAttributes(List<Integer> updateTypes, List<String> keys, List<String> values) {
        // Loops over keys.size(), so updateTypes and values must have an entry at every index
        // used. Example: types [1, 3], keys [a, b], values [x, y] give a=x and b=*.
        List<RtmChannelAttribute> list = new ArrayList<>();

        for (int i = 0; i < keys.size(); i++) {
            // For type 3 the value list is not read at that index.
            if (3 == updateTypes.get(i)) {
                list.add(new RtmChannelAttribute(keys.get(i), "*"));
            } else {
                String value = values.get(i);
                // A null or empty value is replaced by "*" as well. Example: type 1, key c, value
                // "" gives c=*.
                if (TextUtils.isEmpty(value)) {
                    value = "*";
                }
                list.add(new RtmChannelAttribute(keys.get(i), value));
            }
        }

        return list;
    }

    /**
     * Destroys the processor, clears all stored invitations and drops the processor reference.
     * After this, init must be called again before any method that uses mCmdProcessor without a
     * null check.
     */
    public void recycle() {
        // Set for the duration of the teardown, so that isRecycling reports true while it runs.
        recycling = true;
        LivingUtils.printLog("CmdHelper 释放Rtm资源");

        if (mCmdProcessor != null) {
            mCmdProcessor.destory();
        }

        InvitationContainer.get().clear();

        // Cleared after destory so that the null-guarded methods such as sendMessage become
        // no-ops.
        mCmdProcessor = null;

        recycling = false;
    }

    /**
     * Reads a plain field, so a caller on another thread is not guaranteed to see the current
     * value.
     */
    public boolean isRecycling() {
        return recycling;
    }

    /**
     * Forwards the processor's version string.
     */
    public String getVersionCode() {
        if (mCmdProcessor != null) {
            return mCmdProcessor.versionCode();
        }
        // An empty string stands for "no processor", both before init and after recycle.
        return "";
    }

    /**
     * Fetches all attributes of a channel and reports them through the same handler callback as
     * live attribute updates. Failures are only logged.
     */
    public void getChannelAttributes(final String channelId) {
        LivingUtils.printLog("CmdHelper 获取频道属性");
        mCmdProcessor.getChannelAttributes(channelId, new ResultCallback<List<RtmChannelAttribute>>() {
            @Override
            public void onSuccess(List<RtmChannelAttribute> rtmChannelAttributes) {
                LivingUtils.printLog("CmdHelper 获取频道属性成功:" + rtmChannelAttributes);
                if (get().mAGEventHandler == null) {
                    return;
                }
                // A null or empty result is reported once as signOnChannelAttrEmpty. Otherwise
                // each attribute is forwarded with its key, its value and its last updater.
                if (rtmChannelAttributes == null || rtmChannelAttributes.isEmpty()) {
                    get().mAGEventHandler.signOnChannelAttrEmpty(channelId);
                } else {
                    for (RtmChannelAttribute attribute : rtmChannelAttributes) {
                        get().mAGEventHandler.signOnChannelAttrUpdated(channelId, attribute.getKey(), attribute.getValue(),
                                attribute.getLastUpdateUserId());
                    }
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LivingUtils.printLog("CmdHelper 获取频道属性失败");
            }
        });
    }


}
