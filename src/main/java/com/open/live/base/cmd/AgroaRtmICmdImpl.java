/*
 * Wraps the io.agora.rtm client behind the ICmd interface, so callers use com.renlarel.rtm types
 * and never touch the SDK directly. Each public method forwards to one of three places: the
 * RtmClient, an RtmChannel stored in rtmChannelMap, or the RtmCallManager. SDK results and errors
 * come back through anonymous callbacks and the private valueTo... helpers, which convert them in
 * both directions. The expected order of calls is construction, login, then join before any
 * channel message or member query, and addEventListener before sending or accepting invitations.
 * After destory the object cannot be used again.
 */
package com.open.live.base.cmd;

import android.content.Context;
import android.util.Log;

import com.renlarel.rtm.ChannelAttributeOptions;
import com.renlarel.rtm.OpenRtmChannelMemberImpl;
import com.renlarel.rtm.OpenRtmMessageImpl;
import com.renlarel.rtm.ResultCallback;
import com.renlarel.rtm.RtmAttribute;
import com.renlarel.rtm.RtmCallEventListener;
import com.renlarel.rtm.RtmChannelListener;
import com.renlarel.rtm.RtmChannelMemberCount;
import com.renlarel.rtm.RtmClientListener;
import com.open.live.util.ChatManager;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmCallManager;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AgroaRtmICmdImpl implements ICmd {
    private Context mContext;
    private String mAppID;
    private RtmClient mRtmClient;
    /**
     * Channels keyed by channel id. join fills it, leave removes entries, and sendMessage,
     * getMembers and leave read from it. Attribute and member-count calls go through mRtmClient
     * and do not need an entry here.
     */
    private Map<String, RtmChannel> rtmChannelMap = new HashMap<>();
    /**
     * Set only by addEventListener. Until then, the client listener built in the constructor finds
     * it null, and connection, message, token and presence events are dropped.
     */
    private RtmClientListener rtmClientListener;
    /**
     * Fetched from mRtmClient on first use by addEventListener or cancelLocalInvitation.
     * sendLocalInvitation and acceptRemoteInvitation read it without a null check, so one of those
     * two methods must run first.
     */
    private RtmCallManager mRtmCallManager;
    /**
     * Built and initialised in the constructor. Its only use here is to supply the send options
     * for sendMessageToPeer.
     */
    private ChatManager mChatManager;

    /**
     * Any exception thrown while creating the client, setting the log filter or initialising
     * ChatManager is rethrown as a RuntimeException carrying the full stack trace text, so a
     * construction failure cannot pass unnoticed.
     */
    public AgroaRtmICmdImpl(Context context, String appId) {
        try {
            mContext = context;
            mAppID = appId;
            // The SDK listener is fixed when the client is created. It reads the rtmClientListener
            // field on every event, so a listener set later through addEventListener takes effect
            // without recreating the client.
            mRtmClient = RtmClient.createInstance(context, appId, new io.agora.rtm.RtmClientListener() {
                @Override
                public void onConnectionStateChanged(int i, int i1) {
                    if (rtmClientListener != null) {
                        rtmClientListener.onConnectionStateChanged(i1);
                    }
                }

                @Override
                public void onMessageReceived(RtmMessage rtmMessage, String s) {
                    if (rtmClientListener != null) {
                        rtmClientListener.onMessageReceived(valueToRtmMassage(rtmMessage), s);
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
                public void onImageMessageReceivedFromPeer(RtmImageMessage rtmImageMessage, String s) {

                }

                @Override
                public void onFileMessageReceivedFromPeer(RtmFileMessage rtmFileMessage, String s) {

                }


                @Override
                public void onMediaUploadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {

                }

                @Override
                public void onMediaDownloadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {

                }
            });
            mRtmClient.setLogFilter(0);
            mChatManager = new ChatManager(mContext);
            mChatManager.init();
        } catch (Exception e) {
            throw new RuntimeException("NEED TO check rtm sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    /**
     * Passes uid and userId to RtmClient.login in that order. Success is relayed as-is, and
     * failure is converted through valueToRtmErrorInfo.
     */
    @Override
    public void login(String appId, String userId, String uid, String rtmToken, String token, ResultCallback callback) {
        //用户登录
        mRtmClient.login(uid, userId, new io.agora.rtm.ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                callback.onSuccess(aVoid);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                callback.onFailure(valueToRtmErrorInfo(errorInfo));
            }
        });
    }

    /**
     * Wraps the single id, callback and listener into one-element lists and delegates, so it
     * follows every rule of the list overload.
     */
    @Override
    public void join(String channelId, ResultCallback callback, RtmChannelListener channelListener) {
        List<String> channelIds = new ArrayList<>(1);
        channelIds.add(channelId);
        List<ResultCallback> callbacks = new ArrayList<>(1);
        callbacks.add(callback);
        List<RtmChannelListener> channelListeners = new ArrayList<>(1);
        channelListeners.add(channelListener);
        join(channelIds, callbacks, channelListeners);
    }

    /**
     * Channels are created and joined in list order, and each join is requested without waiting
     * for the previous one to finish. channelIds drives the loop, so callbacks must hold at least
     * as many entries or callbacks.get(i) throws.
     */
    @Override
    public void join(List<String> channelIds, List<ResultCallback> callbacks, List<RtmChannelListener> channelListeners) {
        for (int i = 0; i < channelIds.size(); i++) {
            String channelId = channelIds.get(i);
            // The listener is chosen by position, falling back to the first entry when the list is
            // shorter. For example, with ids [a, b, c] and listeners [L0, L1], a uses L0, b uses
            // L1 and c falls back to L0. An empty listener list leaves it null.
            RtmChannelListener listener = null;
            if (i < channelListeners.size()) {
                listener = channelListeners.get(i);
            } else {
                if (!channelListeners.isEmpty()) {
                    listener = channelListeners.get(0);
                }
            }
            // Copied into an effectively final variable so the anonymous channel listener below
            // can capture it.
            RtmChannelListener finalChannelListener = listener;
            // Every SDK channel event handled here is converted and forwarded to
            // finalChannelListener. Image and file messages are not forwarded.
            RtmChannel channel = mRtmClient.createChannel(channelId, new io.agora.rtm.RtmChannelListener() {

                @Override
                public void onMemberCountUpdated(int i) {
                    finalChannelListener.onMemberCountUpdated(i);
                }

                @Override
                public void onAttributesUpdated(List<RtmChannelAttribute> list) {
                    finalChannelListener.onAttributesUpdated(valueToRtmChannelAttributeList(list));
                }

                @Override
                public void onMessageReceived(RtmMessage rtmMessage, RtmChannelMember rtmChannelMember) {
                    // The message goes through valueToRtmMassage, and the sender through the live
                    // adapter from valueToRtmChannelMember.
                    finalChannelListener.onMessageReceived(valueToRtmMassage(rtmMessage), valueToRtmChannelMember(rtmChannelMember));
                }

                @Override
                public void onImageMessageReceived(RtmImageMessage rtmImageMessage, RtmChannelMember rtmChannelMember) {

                }

                @Override
                public void onFileMessageReceived(RtmFileMessage rtmFileMessage, RtmChannelMember rtmChannelMember) {

                }

                @Override
                public void onMemberJoined(RtmChannelMember rtmChannelMember) {
                    // Join and leave events build an OpenRtmChannelMemberImpl from only the user
                    // id and channel id. This is a different wrapper type from the one used for
                    // message senders.
                    finalChannelListener.onMemberJoined(new OpenRtmChannelMemberImpl(rtmChannelMember.getUserId(), rtmChannelMember.getChannelId()));
                }

                @Override
                public void onMemberLeft(RtmChannelMember rtmChannelMember) {
                    finalChannelListener.onMemberLeft(new OpenRtmChannelMemberImpl(rtmChannelMember.getUserId(), rtmChannelMember.getChannelId()));
                }

            });
            // The result callback has no fallback and is taken strictly by index.
            ResultCallback resultCallback = callbacks.get(i);

            // Success passes the SDK's result object through unchanged, and failure is converted
            // to a com.renlarel.rtm ErrorInfo.
            channel.join(new io.agora.rtm.ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    resultCallback.onSuccess(o);
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    resultCallback.onFailure(valueToRtmErrorInfo(errorInfo));
                }
            });
            // The channel is stored as soon as join is requested, before its result arrives, and
            // it stays stored even if the join later fails. A repeated id replaces the earlier map
            // entry.
            rtmChannelMap.put(channelId, channel);
        }

    }

    /**
     * Wraps the single id into a list because the SDK call takes many ids. The result is a list of
     * converted counts, normally holding the one entry for this id.
     */
    @Override
    public void getChannelMemberCount(String channelId, ResultCallback<List<RtmChannelMemberCount>> resultCallback) {
        List<String> channelIds = new ArrayList<>();
        channelIds.add(channelId);
        mRtmClient.getChannelMemberCount(channelIds, new io.agora.rtm.ResultCallback<List<io.agora.rtm.RtmChannelMemberCount>>() {
            @Override
            public void onSuccess(List<io.agora.rtm.RtmChannelMemberCount> rtmChannelMemberCounts) {
                resultCallback.onSuccess(valueToRtmChannelMemberCountList(rtmChannelMemberCounts));
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                resultCallback.onFailure(valueToRtmErrorInfo(errorInfo));
            }
        });
    }

    @Override
    public void queryPeersOnlineStatus(Set<String> peerIds, ResultCallback<Map<String, Boolean>> resultCallback) {
        mRtmClient.queryPeersOnlineStatus(peerIds, new io.agora.rtm.ResultCallback<Map<String, Boolean>>() {
            @Override
            public void onSuccess(Map<String, Boolean> stringBooleanMap) {
                resultCallback.onSuccess(stringBooleanMap);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                resultCallback.onFailure(valueToRtmErrorInfo(errorInfo));
            }
        });
    }

    /**
     * Each attribute is converted to an SDK RtmAttribute carrying only its key and value, keeping
     * list order.
     */
    @Override
    public void addOrUpdateLocalUserAttributes(List<RtmAttribute> attributes, ResultCallback<Void> resultCallback) {
        mRtmClient.addOrUpdateLocalUserAttributes(valueToAgroaRtmAttribute(attributes), new io.agora.rtm.ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                resultCallback.onSuccess(aVoid);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                resultCallback.onFailure(valueToRtmErrorInfo(errorInfo));
            }
        });
    }


    /**
     * Each call replaces the previously set call event listener with a new adapter.
     * rtmCallEventListener is used without a null check, so passing null fails at the first
     * invitation event.
     */
    @Override
    public void addEventListener(RtmCallEventListener rtmCallEventListener, RtmClientListener rtmClientListener) {

        // The call manager is fetched once and kept, so later invitation methods reuse the same
        // instance.
        if (mRtmCallManager == null) {
            mRtmCallManager = mRtmClient.getRtmCallManager();
        }
        // Every invitation event is converted to a com.renlarel.rtm invitation snapshot before it
        // reaches rtmCallEventListener. Integer failure codes and response strings are passed
        // through unchanged.
        mRtmCallManager.setEventListener(new io.agora.rtm.RtmCallEventListener() {

            @Override
            public void onLocalInvitationReceivedByPeer(LocalInvitation localInvitation) {
                rtmCallEventListener.onLocalInvitationReceivedByPeer(valueToRtmLocalInvitation(localInvitation));

            }

            @Override
            public void onLocalInvitationAccepted(LocalInvitation localInvitation, String s) {
                rtmCallEventListener.onLocalInvitationAccepted(valueToRtmLocalInvitation(localInvitation), s);
            }

            @Override
            public void onLocalInvitationRefused(LocalInvitation localInvitation, String s) {
                rtmCallEventListener.onLocalInvitationRefused(valueToRtmLocalInvitation(localInvitation), s);
            }

            @Override
            public void onLocalInvitationCanceled(LocalInvitation localInvitation) {
                rtmCallEventListener.onLocalInvitationCanceled(valueToRtmLocalInvitation(localInvitation));

            }

            @Override
            public void onLocalInvitationFailure(LocalInvitation localInvitation, int i) {
                rtmCallEventListener.onLocalInvitationFailure(valueToRtmLocalInvitation(localInvitation), i);
            }

            @Override
            public void onRemoteInvitationReceived(RemoteInvitation remoteInvitation) {
                rtmCallEventListener.onRemoteInvitationReceived(valueToRtmRemoteInvitation(remoteInvitation));

            }

            @Override
            public void onRemoteInvitationAccepted(RemoteInvitation remoteInvitation) {
                rtmCallEventListener.onRemoteInvitationAccepted(valueToRtmRemoteInvitation(remoteInvitation));
            }

            @Override
            public void onRemoteInvitationRefused(RemoteInvitation remoteInvitation) {
                rtmCallEventListener.onRemoteInvitationRefused(valueToRtmRemoteInvitation(remoteInvitation));
            }

            @Override
            public void onRemoteInvitationCanceled(RemoteInvitation remoteInvitation) {
                rtmCallEventListener.onRemoteInvitationCanceled(valueToRtmRemoteInvitation(remoteInvitation));

            }

            @Override
            public void onRemoteInvitationFailure(RemoteInvitation remoteInvitation, int i) {
                rtmCallEventListener.onRemoteInvitationFailure(valueToRtmRemoteInvitation(remoteInvitation), i);
            }


        });
        // Assigned after the call listener, so client-level events start reaching the new listener
        // only from this point on.
        this.rtmClientListener = rtmClientListener;
    }

    /**
     * Builds a fresh SDK invitation for the callee, then copies content and channel id into it.
     * The SDK invitation object stays local, so the caller keeps only its own com.renlarel.rtm
     * object.
     */
    @Override
    public void sendLocalInvitation(com.renlarel.rtm.LocalInvitation localInvitation, ResultCallback<String> resultCallback) {
        //主动拨打电话
        LocalInvitation invitation = mRtmCallManager.createLocalInvitation(localInvitation.getCalleeId());
        invitation.setContent(localInvitation.getContent());
        invitation.setChannelId(localInvitation.getChannelId());
        mRtmCallManager.sendLocalInvitation(invitation, new io.agora.rtm.ResultCallback<Void>() {
            // On success the caller receives an empty string rather than any value from the SDK.
            @Override
            public void onSuccess(Void aVoid) {
                //邀请成功
                resultCallback.onSuccess("");
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                //邀请失败
                resultCallback.onFailure(valueToRtmErrorInfo(errorInfo));
            }
        });
    }

    /**
     * Requires mRtmCallManager to be set already. The SDK receives a wrapper that reads caller id,
     * content and channel id from the caller's object and writes setResponse back into it.
     */
    @Override
    public void acceptRemoteInvitation(com.renlarel.rtm.RemoteInvitation remoteInvitation, ResultCallback<Void> resultCallback) {
        //同意对方电话
        mRtmCallManager.acceptRemoteInvitation(valueToAgroaRemoteInvitation(remoteInvitation), new io.agora.rtm.ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                resultCallback.onSuccess(aVoid);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                resultCallback.onFailure(valueToRtmErrorInfo(errorInfo));
            }
        });
    }

    /**
     * Fetches the call manager from mRtmClient on each call, so unlike acceptRemoteInvitation it
     * does not depend on mRtmCallManager having been set.
     */
    @Override
    public void refuseRemoteInvitation(com.renlarel.rtm.RemoteInvitation remoteInvitation, ResultCallback<Void> resultCallback) {
        mRtmClient.getRtmCallManager().refuseRemoteInvitation(valueToAgroaRemoteInvitation(remoteInvitation), new io.agora.rtm.ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                resultCallback.onSuccess(aVoid);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                resultCallback.onFailure(valueToRtmErrorInfo(errorInfo));
            }
        });
    }

    /**
     * Fetches and caches the call manager when needed, then passes a wrapper around the caller's
     * invitation rather than the SDK object created in sendLocalInvitation.
     */
    @Override
    public void cancelLocalInvitation(com.renlarel.rtm.LocalInvitation localInvitation, ResultCallback<Void> resultCallback) {
        if (mRtmCallManager == null) {
            mRtmCallManager = mRtmClient.getRtmCallManager();
        }
        mRtmCallManager.cancelLocalInvitation(valueToAgroaLocalInvitation(localInvitation), new io.agora.rtm.ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                resultCallback.onSuccess(aVoid);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                resultCallback.onFailure(valueToRtmErrorInfo(errorInfo));
            }
        });
    }


    /**
     * Sends only through a channel stored by join. When there is no entry for channelId, no
     * message is sent and callBack is never invoked. The message is created from the client even
     * when it is not sent.
     */
    @Override
    public void sendMessage(String userId, String channelId, String content, String token, ResultCallback<Void> callBack) {
        //获取消息实例
        RtmMessage message = mRtmClient.createMessage();
        //设置消息内容
        message.setText(content);
        //发送消息
        RtmChannel rtmChannel = rtmChannelMap.get(channelId);
        if (rtmChannel != null) {
            rtmChannel.sendMessage(message, new io.agora.rtm.ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    callBack.onSuccess(aVoid);
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    callBack.onFailure(valueToRtmErrorInfo(errorInfo));
                }
            });
        }
    }

    /**
     * Like sendMessage, this needs a stored channel. Without one, resultCallback is never called.
     * Members are converted in order through the live adapter.
     */
    @Override
    public void getMembers(String channelId, ResultCallback<List<com.renlarel.rtm.RtmChannelMember>> resultCallback) {
        RtmChannel rtmChannel = rtmChannelMap.get(channelId);
        if (rtmChannel != null) {
            rtmChannel.getMembers(new io.agora.rtm.ResultCallback<List<RtmChannelMember>>() {
                @Override
                public void onSuccess(List<RtmChannelMember> rtmChannelMembers) {
                    resultCallback.onSuccess(valueToRtmChannelMemberList(rtmChannelMembers));
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    resultCallback.onFailure(valueToRtmErrorInfo(errorInfo));
                }
            });
        }
    }

    /**
     * Reads attributes through the client by channel id, so no prior join is required. Each
     * attribute is converted with its key, value, last updater and timestamp.
     */
    @Override
    public void getChannelAttributes(String channelId, ResultCallback<List<com.renlarel.rtm.RtmChannelAttribute>> resultCallback) {
        mRtmClient.getChannelAttributes(channelId, new io.agora.rtm.ResultCallback<List<RtmChannelAttribute>>() {
            @Override
            public void onSuccess(List<RtmChannelAttribute> rtmChannelAttributes) {
                resultCallback.onSuccess(valueToRtmChannelAttributeList(rtmChannelAttributes));
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                resultCallback.onFailure(valueToRtmErrorInfo(errorInfo));
            }
        });
    }

    /**
     * Text is sent directly to one peer using the message options supplied by mChatManager, so
     * mChatManager must still be set.
     */
    @Override
    public void sendMessageToPeer(String toPeer, String content, String token, ResultCallback<Void> callBack) {
        RtmMessage message = mRtmClient.createMessage();
        message.setText(content);

        mRtmClient.sendMessageToPeer(toPeer, message, mChatManager.getSendMessageOptions(), new io.agora.rtm.ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                callBack.onSuccess(aVoid);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                callBack.onFailure(valueToRtmErrorInfo(errorInfo));
            }
        });

    }

    /**
     * The key list is passed to the SDK unchanged. The options are converted into SDK options that
     * carry only the notify-channel-members flag.
     */
    @Override
    public void deleteChannelAttributesByKeys(String channelId, List<String> attributes, ChannelAttributeOptions chatManagerChannelAttributeOptions, ResultCallback<Void> resultCallback) {

        valueToAgroaChannelAttributeOptions(chatManagerChannelAttributeOptions);
        mRtmClient.deleteChannelAttributesByKeys(channelId, attributes, valueToAgroaChannelAttributeOptions(chatManagerChannelAttributeOptions), new io.agora.rtm.ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                resultCallback.onSuccess(aVoid);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                resultCallback.onFailure(valueToRtmErrorInfo(errorInfo));
            }
        });
    }

    /**
     * Attributes are converted one by one, keeping key, value, last update user and timestamp,
     * before being written through the client.
     */
    @Override
    public void addOrUpdateChannelAttributes(String channelId, List<com.renlarel.rtm.RtmChannelAttribute> attributes, ChannelAttributeOptions chatManagerChannelAttributeOptions, ResultCallback<Void> resultCallback) {
        mRtmClient.addOrUpdateChannelAttributes(channelId, valueToAgroaRtmChannelAttributeList(attributes), valueToAgroaChannelAttributeOptions(chatManagerChannelAttributeOptions), new io.agora.rtm.ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                resultCallback.onSuccess(aVoid);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                resultCallback.onFailure(valueToRtmErrorInfo(errorInfo));
            }
        });
    }

    /**
     * Leaves the stored channel and relays the outcome. A failed leave keeps the channel in the
     * map and does not release it.
     */
    @Override
    public void leave(String channelId, ResultCallback<Void> callback) {
        RtmChannel rtmChannel = rtmChannelMap.get(channelId);
        // With no stored channel for this id, callback is never invoked. After a successful leave
        // the channel is removed from rtmChannelMap and released.
        if (rtmChannel != null) {
            rtmChannel.leave(new io.agora.rtm.ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    // The identity check matters if join ran again for the same id while this
                    // leave was pending. The map then holds a newer channel, and removing it would
                    // orphan that newer channel.
                    if (rtmChannelMap.get(channelId) == rtmChannel) {
                        rtmChannelMap.remove(channelId);
                    }
                    // Released only after the leave succeeds, and before the caller is notified,
                    // so the callback never sees a live released channel.
                    rtmChannel.release();
                    callback.onSuccess(aVoid);
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    callback.onFailure(valueToRtmErrorInfo(errorInfo));

                }
            });
        }
    }

    /**
     * Logs out through the client only. Stored channels in rtmChannelMap are neither left nor
     * released here.
     */
    @Override
    public void logout(ResultCallback<Void> callback) {
        mRtmClient.logout(new io.agora.rtm.ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                callback.onSuccess(aVoid);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                callback.onFailure(valueToRtmErrorInfo(errorInfo));

            }
        });
    }

    /**
     * Releases the SDK client, then clears every field and the channel map. Any later method call
     * hits a null mRtmClient, so a new instance is needed after this.
     */
    @Override
    public void destory() {
        if (mRtmClient != null) {
            try {
                mRtmClient.release();

            } catch (Exception e) {
                // A failure in release is only printed, so the rest of the cleanup below still
                // runs.
                e.printStackTrace();
            }
        }
        // Stored channels are dropped from the map without leave or release calls of their own.
        rtmChannelMap.clear();
        mContext = null;
        mAppID = null;
        mRtmClient = null;
        mRtmCallManager = null;
        mChatManager = null;
        rtmClientListener = null;
    }

    /**
     * Reads a static SDK value, so it works without a client, even after destory.
     */
    @Override
    public String versionCode() {
        return RtmClient.getSdkVersion();
    }


    /**
     * Builds the com.renlarel.rtm message from the raw bytes, the server receive timestamp and the
     * offline flag. It then sets the raw bytes together with the text, so both forms are available
     * to the receiver.
     */
    private com.renlarel.rtm.RtmMessage valueToRtmMassage(RtmMessage agroaRtmMassage) {
        OpenRtmMessageImpl openRtmMessage = new OpenRtmMessageImpl(agroaRtmMassage.getRawMessage(), agroaRtmMassage.getServerReceivedTs(), agroaRtmMassage.isOfflineMessage());
        openRtmMessage.setRawMessage(agroaRtmMassage.getRawMessage(), agroaRtmMassage.getText());

        return openRtmMessage;
    }

    /**
     * Converts each member in order through valueToRtmChannelMember. The extra slot only sizes the
     * backing array, and a null list throws.
     */
    private List<com.renlarel.rtm.RtmChannelMember> valueToRtmChannelMemberList(List<RtmChannelMember> agroaRtmChannelMember) {
        List<com.renlarel.rtm.RtmChannelMember> rtmChannelMembers = new ArrayList<>(agroaRtmChannelMember.size() + 1);
        for (RtmChannelMember rtmChannelMember : agroaRtmChannelMember) {
            rtmChannelMembers.add(valueToRtmChannelMember(rtmChannelMember));
        }
        return rtmChannelMembers;
    }

    /**
     * Returns a live adapter whose ids are read from the SDK member on each call. getUserData
     * always returns null, and setUserData discards its argument.
     */
    private com.renlarel.rtm.RtmChannelMember valueToRtmChannelMember(RtmChannelMember agroaRtmChannelMember) {
        return new com.renlarel.rtm.RtmChannelMember() {
            @Override
            public String getUserId() {
                return agroaRtmChannelMember.getUserId();
            }

            @Override
            public String getChannelId() {
                return agroaRtmChannelMember.getChannelId();
            }

            @Override
            public V2TIMGroupMemberInfo getUserData() {
                return null;
            }

            @Override
            public void setUserData(V2TIMGroupMemberInfo iDetailInfo) {

            }
        };
    }

    /**
     * Copies only the error code and description from the SDK error.
     */
    private com.renlarel.rtm.ErrorInfo valueToRtmErrorInfo(ErrorInfo agroaErrorInfo) {

        return new com.renlarel.rtm.ErrorInfo(agroaErrorInfo.getErrorCode(), agroaErrorInfo.getErrorDescription());


    }


    /**
     * Converts each SDK count in order, keeping channel id and member count.
     */
    private List<RtmChannelMemberCount> valueToRtmChannelMemberCountList(List<io.agora.rtm.RtmChannelMemberCount> agroaChannelMemberCounts) {
        List<RtmChannelMemberCount> rtmChannelMemberCounts = new ArrayList<>(agroaChannelMemberCounts.size() + 1);
        for (io.agora.rtm.RtmChannelMemberCount agroaChannelMemberCount : agroaChannelMemberCounts) {
            rtmChannelMemberCounts.add(valueToRtmChannelMemberCount(agroaChannelMemberCount));
        }
        return rtmChannelMemberCounts;
    }

    private RtmChannelMemberCount valueToRtmChannelMemberCount(io.agora.rtm.RtmChannelMemberCount agroaChannelMemberCount) {
        return new RtmChannelMemberCount(agroaChannelMemberCount.getChannelID(), agroaChannelMemberCount.getMemberCount());
    }


    private List<com.renlarel.rtm.RtmChannelAttribute> valueToRtmChannelAttributeList(List<RtmChannelAttribute> agroaRtmChannelAttributes) {
        List<com.renlarel.rtm.RtmChannelAttribute> rtmChannelAttributes = new ArrayList<>(agroaRtmChannelAttributes.size() + 1);

        for (RtmChannelAttribute agroaRtmChannelAttribute : agroaRtmChannelAttributes) {
            rtmChannelAttributes.add(valueToRtmChannelAttribute(agroaRtmChannelAttribute));
        }
        return rtmChannelAttributes;
    }

    private com.renlarel.rtm.RtmChannelAttribute valueToRtmChannelAttribute(RtmChannelAttribute agroaChannelAttribute) {
        return new com.renlarel.rtm.RtmChannelAttribute(agroaChannelAttribute.getKey(), agroaChannelAttribute.getValue(),
                agroaChannelAttribute.getLastUpdateUserId(),
                agroaChannelAttribute.getLastUpdateTs());
    }


    /**
     * Copies callee id, content, channel id and response at conversion time. Later changes to the
     * SDK invitation are not reflected in the returned object.
     */
    private com.renlarel.rtm.LocalInvitation valueToRtmLocalInvitation(LocalInvitation agroaLocalInvitation) {
        return new com.renlarel.rtm.LocalInvitation(agroaLocalInvitation.getCalleeId(), agroaLocalInvitation.getContent(), agroaLocalInvitation.getChannelId(), agroaLocalInvitation.getResponse());
    }

    /**
     * Same snapshot as for local invitations, with the caller id in place of the callee id.
     */
    private com.renlarel.rtm.RemoteInvitation valueToRtmRemoteInvitation(RemoteInvitation agroaRemoteInvitation) {
        return new com.renlarel.rtm.RemoteInvitation(agroaRemoteInvitation.getCallerId(), agroaRemoteInvitation.getContent(), agroaRemoteInvitation.getChannelId(), agroaRemoteInvitation.getResponse());
    }

    private List<io.agora.rtm.RtmAttribute> valueToAgroaRtmAttribute(List<RtmAttribute> rtmAttributes) {
        List<io.agora.rtm.RtmAttribute> agroaAttributes = new ArrayList<>(rtmAttributes.size() + 1);

        for (RtmAttribute rtmAttribute : rtmAttributes) {
            agroaAttributes.add(new io.agora.rtm.RtmAttribute(rtmAttribute.getKey(), rtmAttribute.getValue()));
        }
        return agroaAttributes;
    }

    /**
     * Protected, unlike the other helpers, so a subclass can override it. Only the notification
     * flag is carried over, and a null argument throws.
     */
    protected io.agora.rtm.ChannelAttributeOptions valueToAgroaChannelAttributeOptions(ChannelAttributeOptions channelAttributeOptions) {
        return new io.agora.rtm.ChannelAttributeOptions(channelAttributeOptions.getEnableNotificationToChannelMembers());
    }

    /**
     * Converts each attribute to the SDK type in list order through
     * valueToAgroaRtmChannelAttribute.
     */
    private List<RtmChannelAttribute> valueToAgroaRtmChannelAttributeList(List<com.renlarel.rtm.RtmChannelAttribute> agroaRtmChannelAttributes) {
        List<RtmChannelAttribute> rtmChannelAttributes = new ArrayList<>(agroaRtmChannelAttributes.size() + 1);


        for (com.renlarel.rtm.RtmChannelAttribute agroaRtmChannelAttribute : agroaRtmChannelAttributes) {
            rtmChannelAttributes.add(valueToAgroaRtmChannelAttribute(agroaRtmChannelAttribute));

        }
        return rtmChannelAttributes;
    }

    /**
     * Builds an SDK attribute from key, value, last update user id and timestamp.
     */
    private RtmChannelAttribute valueToAgroaRtmChannelAttribute(com.renlarel.rtm.RtmChannelAttribute agroaChannelAttribute) {
        return new RtmChannelAttribute(agroaChannelAttribute.getKey(), agroaChannelAttribute.getValue(), agroaChannelAttribute.getLastUpdateUserId(), agroaChannelAttribute.getLastUpdateTs());

    }

    /**
     * The SDK sees an adapter with no state of its own. Every getter reads the caller's object at
     * call time, and setContent and setChannelId write straight back into it.
     */
    private LocalInvitation valueToAgroaLocalInvitation(com.renlarel.rtm.LocalInvitation localInvitation) {
        return new LocalInvitation() {
            @Override
            public String getCalleeId() {
                return localInvitation.getCalleeId();
            }

            @Override
            public void setContent(String content) {
                localInvitation.setContent(content);
            }

            @Override
            public String getContent() {
                return localInvitation.getContent();
            }


            @Override
            public void setChannelId(String channelId) {
                localInvitation.setChannelId(channelId);
            }

            @Override
            public String getChannelId() {
                return localInvitation.getChannelId();
            }


            @Override
            public String getResponse() {
                return localInvitation.getResponse();
            }

            @Override
            public int getState() {
                return localInvitation.getState();
            }


        };


    }

    /**
     * Read-through adapter for the SDK call manager. When the SDK calls setResponse, the response
     * is stored on the caller's com.renlarel.rtm invitation.
     */
    private RemoteInvitation valueToAgroaRemoteInvitation(com.renlarel.rtm.RemoteInvitation remoteInvitation) {
        return new RemoteInvitation() {
            @Override
            public String getCallerId() {
                return remoteInvitation.getCallerId();
            }

            @Override
            public String getContent() {
                return remoteInvitation.getContent();
            }

            @Override
            public String getChannelId() {
                return remoteInvitation.getChannelId();
            }

            @Override
            public void setResponse(String response) {
                remoteInvitation.setResponse(response);
            }

            @Override
            public String getResponse() {
                return remoteInvitation.getResponse();
            }

            @Override
            public int getState() {
                return remoteInvitation.getState();
            }
        };
    }
}
