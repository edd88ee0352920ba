/*
 * Adapts the V2TIM instant-messaging SDK to the ICmd channel interface. A channel is an IM group;
 * channel messages and attributes become group messages and group custom info, and call
 * invitations go through the SDK's signaling manager. The constructor subscribes sdkListener for
 * connection events, and addEventListener installs the message and signaling listeners. Each join
 * stores the caller's RtmChannelListener in rtmChannelMap and rebuilds one shared group listener.
 * Incoming group messages, member changes and attribute changes are routed by group id through
 * that map, so a channel gets events only after join and until destory clears the map.
 */
package com.open.live.base.cmd;

import android.content.Context;
import android.text.TextUtils;

import com.renlarel.base.im.TimImUtils;
import com.renlarel.rtm.ChannelAttributeOptions;
import com.renlarel.rtm.ErrorInfo;
import com.renlarel.rtm.LocalInvitation;
import com.renlarel.rtm.OpenRtmChannelMemberImpl;
import com.renlarel.rtm.OpenRtmMessageImpl;
import com.renlarel.rtm.RemoteInvitation;
import com.renlarel.rtm.ResultCallback;
import com.renlarel.rtm.RtmAttribute;
import com.renlarel.rtm.RtmCallEventListener;
import com.renlarel.rtm.RtmChannelAttribute;
import com.renlarel.rtm.RtmChannelListener;
import com.renlarel.rtm.RtmChannelMember;
import com.renlarel.rtm.RtmChannelMemberCount;
import com.renlarel.rtm.RtmClientListener;
import com.renlarel.tim.TimSDKListener;
import com.renlarel.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.open.live.util.LivingUtils;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMSignalingListener;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 腾讯TIM Cmd实现相关操作
 *
 */
public class V2TIMCmdImpl implements ICmd {
    /**
     * Receives peer messages and connection-state changes; set by addEventListener and cleared by
     * destory, which is why sdkListener checks it for null before every call.
     */
    private RtmClientListener mRtmClientListener;
    private V2TIMSimpleMsgListener timSimpleMsgListener;//点对点消息监听
    //腾讯云IM message监听
    private V2TIMAdvancedMsgListener advancedMsgListener;
    /**
     * Kept so removeListener can unregister the same instance that addEventListener registered.
     */
    private V2TIMSignalingListener signalingListener;
    /**
     * Receives invitation outcomes from the success callbacks of the invitation methods, which
     * call it without a null check, so addEventListener must run before any invitation is sent,
     * accepted or cancelled.
     */
    private RtmCallEventListener mRtmCallEventListener;
    /**
     * The single group listener shared by all joined channels; each join removes the previous
     * instance before installing a new one, so only one is registered through this class at a
     * time.
     */
    private V2TIMGroupListener groupListener;
    //保存所有频道监听集合
    private final Map<String, RtmChannelListener> rtmChannelMap = new HashMap<>();
    private String TAG = "V2TIMCmdImpl";
    //设置是否使用自定义形式修改群属性
    private boolean channelUseCustomMsg = true;
    private Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    //用户id和InviteId关联
    private HashMap<String, String> inviteIdMap = new HashMap<>();


    /**
     * Registers sdkListener with the shared TimSDKListener; field initializers run before the
     * constructor body, so the instance passed here is already built.
     */
    public V2TIMCmdImpl(Context context, int sdkAppId) {
        TimSDKListener.INSTANCE.addSdkListener(sdkListener);
    }

    @Override
    public void addEventListener(RtmCallEventListener callEventListener, RtmClientListener clientListener) {
        // Both fields are set before the SDK listeners are registered below, so the message
        // listener sees them non-null from its first event until destory clears
        // mRtmClientListener.
        this.mRtmClientListener = clientListener;
        this.mRtmCallEventListener = callEventListener;
        //1.注册高级消息监听V2TIMAdvancedMsgListener()
        advancedMsgListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                // Only custom and text elements are forwarded; every other element type is
                // ignored. An empty group id marks a one-to-one message, which goes to the client
                // listener with the sender id, while a group message goes through
                // callbackChannelRecvMessage.
                switch (msg.getElemType()) {
                    case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM://自定义消息
                        if (TextUtils.isEmpty(msg.getGroupID())) {
                            String formUser = msg.getSender();
                            String jsonStr = null;
                            try {
                                // Custom payloads are JSON text, which sendMessage encodes as
                                // UTF-8; if decoding throws, jsonStr stays null and a message
                                // wrapping null is still delivered.
                                jsonStr = new String(msg.getCustomElem().getData(), "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            log(0, "收到点对点自定义消息 -> msg = " + jsonStr + " formUser = " + formUser);
                            OpenRtmMessageImpl openRtmMessageImpl = new OpenRtmMessageImpl(jsonStr);
                            mRtmClientListener.onMessageReceived(openRtmMessageImpl, formUser);
                        } else {
                            // Passes the raw bytes with a null text so callbackChannelRecvMessage
                            // takes its decoding branch.
                            callbackChannelRecvMessage(msg.getGroupID(), msg.getSender(), null, msg.getCustomElem().getData());
                        }
                        break;
                    case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT://文本消息
                        // Built before the branch so the peer path and the group path both use the
                        // same wrapped text.
                        OpenRtmMessageImpl openRtmMessage = new OpenRtmMessageImpl(msg.getTextElem().getText());
                        if (TextUtils.isEmpty(msg.getGroupID())) {
                            log(0, "收到点对点文本消息 -> msg = " + msg.getTextElem().getText() + "formUser = " + msg.getSender());
                            String fromUser = msg.getSender();
                            mRtmClientListener.onMessageReceived(openRtmMessage, fromUser);
                        } else {
                            // Passes the text with null bytes; because the text is non-empty the
                            // receiver uses it directly and skips decoding.
                            callbackChannelRecvMessage(msg.getGroupID(), msg.getSender(), openRtmMessage.getText(), null);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
            }

            @Override
            public void onRecvMessageRevoked(String msgID) {
            }
        };
        // Registered with the message manager; removeListener later removes this same instance.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(advancedMsgListener);
        //2.注册邀请监听V2TIMSignalingListener()
        //1）发送方调用invite接口邀请接收方加入音视频通话，执行该操作后，可以收到回调V2TIMSignalingListener 中的 onInvitationCancelled;
        //2）根据列表 inviteeList 一个个或者一批批地向被邀请人发送邀请信令，如果此阶段邀请信令发送失败，会在邀请结果回调的 onInviteeRejected里通知被邀请人拒绝；
        //3）超时时间 timeout 是 invite 后信令服务器存储的时间，超时信令服务器会把该邀请删除，默认为 30秒，超时之后回调 onInvitationCancelled 通知邀请者邀请已经被系统取消，同时回调 onInvitationTimeout 给被邀请者通知超时；
        //4）被邀请人也会收到邀请回调 onReceiveNewInvitation ；
        signalingListener = new V2TIMSignalingListener() {

            @Override
            public void onReceiveNewInvitation(String inviteID, String inviter, String groupID, List<String> inviteeList, String data) {
                super.onReceiveNewInvitation(inviteID, inviter, groupID, inviteeList, data);
            }

            @Override
            public void onInviteeAccepted(String inviteID, String invitee, String data) {
                super.onInviteeAccepted(inviteID, invitee, data);
            }

            @Override
            public void onInviteeRejected(String inviteID, String invitee, String data) {
                super.onInviteeRejected(inviteID, invitee, data);
            }

            @Override
            public void onInvitationCancelled(String inviteID, String inviter, String data) {
                super.onInvitationCancelled(inviteID, inviter, data);
            }

            @Override
            public void onInvitationTimeout(String inviteID, List<String> inviteeList) {
                super.onInvitationTimeout(inviteID, inviteeList);
            }
        };
        // The overrides above only defer to the base class, so invitation results reach
        // mRtmCallEventListener only through the success callbacks of the invitation methods
        // below.
        V2TIMManager.getSignalingManager().addSignalingListener(signalingListener);
    }


    /**
     * @param groupId   群id
     * @param sender    发送人
     * @param msg       发送文本消息
     * @param byteArray 自定义消息
     */
    private void callbackChannelRecvMessage(String groupId, String sender, String msg, byte[] byteArray) {
        // Drops the message when join never registered a listener for the group. An empty text
        // selects the custom path, decoding byteArray as UTF-8; the member is built from sender
        // and groupId alone, with no profile data attached, unlike onMemberEnter.
        RtmChannelListener rtmChannelListener = getChanelListener(groupId);
        if (rtmChannelListener != null) {
            if (TextUtils.isEmpty(msg)) {
                try {
                    msg = new String(byteArray, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    msg = null;
                }
                log(0, "收到群自定义消息 -> msg = " + msg + "formUser = " + sender);
            } else {
                log(0, "收到群文本消息 -> msg = " + msg + "formUser = " + sender);
            }
            OpenRtmMessageImpl openRtmMessageImpl = new OpenRtmMessageImpl(msg);
            RtmChannelMember rtmChannelMember = new OpenRtmChannelMemberImpl(sender, groupId);
            rtmChannelListener.onMessageReceived(openRtmMessageImpl, rtmChannelMember);
        }
    }


    @Override
    public void login(String appId, String account, String token, String userData, String deviceType, final ResultCallback callback) {
        V2TIMCallback loginCallback = new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess(null);
                log(0, "onSuccess");
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                log(0, "login -> onError = code = " + errorCode + " desc = " + errorMsg);
                callback.onFailure(new ErrorInfo(errorCode, errorMsg));
            }
        };
        // If the SDK already reports a logged-in status, login is not repeated; only the profile
        // carried in userData is updated through TimImUtils, and the same callback reports that
        // result instead.
        if (V2TIMManager.getInstance().getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED) {
            TimImUtils.INSTANCE.loginTim(account, token, userData, loginCallback);
        } else {
            TimImUtils.INSTANCE.changeMySelfInfo(userData, loginCallback);
        }
    }

    /**
     * Translates SDK connection events into integer states for the client listener: connecting 1,
     * connected 2, failed 3, kicked offline 4, user signature expired 5, self info updated 6.
     * Events arriving before addEventListener sets the client listener are only logged.
     */
    private V2TIMSDKListener sdkListener = new V2TIMSDKListener() {
        @Override
        public void onConnecting() {
            super.onConnecting();
            log(0, "onConnecting");
            if (mRtmClientListener != null) {
                mRtmClientListener.onConnectionStateChanged(1);
            }
        }

        @Override
        public void onConnectSuccess() {
            super.onConnectSuccess();
            log(0, "onConnectSuccess");
            if (mRtmClientListener != null) {
                mRtmClientListener.onConnectionStateChanged(2);
            }
        }

        @Override
        public void onConnectFailed(int code, String error) {
            super.onConnectFailed(code, error);
            if (mRtmClientListener != null) {
                mRtmClientListener.onConnectionStateChanged(3);
            }
            log(0, "onConnectFailed -> code = " + code + " -> error = " + error);
        }

        @Override
        public void onKickedOffline() {
            super.onKickedOffline();
            log(0, "onKickedOffline");
            if (mRtmClientListener != null) {
                mRtmClientListener.onConnectionStateChanged(4);
            }
        }

        @Override
        public void onUserSigExpired() {
            super.onUserSigExpired();
            log(0, "onUserSigExpired");
            if (mRtmClientListener != null) {
                mRtmClientListener.onConnectionStateChanged(5);
            }
        }

        @Override
        public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
            super.onSelfInfoUpdated(info);
            log(0, "onSelfInfoUpdated");
            if (mRtmClientListener != null) {
                mRtmClientListener.onConnectionStateChanged(6);
            }
        }
    };


    @Override
    public void join(String rtmChannel, ResultCallback callback, RtmChannelListener channelListener) {
        // Wraps the single channel, callback and listener into one-element lists so both join
        // overloads share one path.
        final List<String> channelList = new ArrayList<>(1);
        channelList.add(rtmChannel);
        final List<ResultCallback> callbackList = new ArrayList<>(1);
        callbackList.add(callback);
        final List<RtmChannelListener> channelListenerList = new ArrayList<>(1);
        channelListenerList.add(channelListener);
        this.join(channelList, callbackList, channelListenerList);
    }

    @Override
    public void join(List<String> rtmChannelList, List<ResultCallback> callbackList, final List<RtmChannelListener> channelListenerList) {
        log(0, "join");
        // The three lists are read at the same index, so callbackList and channelListenerList must
        // be at least as long as rtmChannelList; each channel's result goes to the callback at its
        // own index.
        for (int index = 0; index < rtmChannelList.size(); index++) {
            String rtmChannel = rtmChannelList.get(index);
            // Leaves groupId at the last channel of the list; queryPeersOnlineStatus puts it into
            // the online-query payload.
            groupId = rtmChannel;
            log(0, "channel = " + rtmChannel);
            final ResultCallback callback = callbackList.get(index);
            RtmChannelListener channelListener = channelListenerList.get(index);
            // Stored before joinGroup so group events arriving during the join already find the
            // listener. A later join of the same channel replaces the listener, and entries are
            // removed only when destory clears the map.
            rtmChannelMap.put(rtmChannel, channelListener);
            V2TIMManager.getInstance().joinGroup(rtmChannel, "", new V2TIMCallback() {
                @Override
                public void onError(int code, String desc) {
                    log(2, "加入群组失败：code = " + code + " -> desc = " + desc);
                    callback.onFailure(new ErrorInfo(code, desc));
                }

                @Override
                public void onSuccess() {
                    log(0, "加入群组成功");
                    callback.onSuccess(null);
                }
            });
        }
        // Removing the previous group listener first keeps one instance installed; because the new
        // one looks channels up in rtmChannelMap, channels joined by earlier calls still get their
        // events.
        if (groupListener != null) {
            TimImUtils.INSTANCE.removeGroupListener(groupListener);
        }
        groupListener = new V2TIMGroupListener() {
            @Override
            public void onMemberEnter(String groupId, List<V2TIMGroupMemberInfo> memberList) {
                super.onMemberEnter(groupId, memberList);
                log(0, "onMemberEnter -> groupID = " + groupId);
                //获取频道用户加入监听回调
                RtmChannelListener channelListener = getChanelListener(groupId);
                // Members entering a group with no registered listener, or an event with a null
                // member list, are ignored.
                if (channelListener == null || memberList == null) {
                    return;
                }
                for (V2TIMGroupMemberInfo info : memberList) {
                    log(0, "nikeName = " + info.getNickName());
                    log(0, "faceUrl = " + info.getFaceUrl());
                    log(0, "userID = " + info.getUserID());
                    RtmChannelMember rtmChannelMember = new OpenRtmChannelMemberImpl(info.getUserID(), groupId);
                    // The full SDK member info is attached as user data, so channel listeners can
                    // read nickname and face URL from the member object.
                    rtmChannelMember.setUserData(info);
                    channelListener.onMemberJoined(rtmChannelMember);
                }
            }

            @Override
            public void onMemberLeave(String groupId, V2TIMGroupMemberInfo member) {
                super.onMemberLeave(groupId, member);
                //获取频道用户离开监听回调
                RtmChannelListener channelListener = getChanelListener(groupId);
                LivingUtils.printLog("onMemberLeave -> meber = " + member.getUserID());
                if (channelListener != null) {
                    // A leaving member carries only user id and group id, without the profile data
                    // attached on enter.
                    channelListener.onMemberLeft(new OpenRtmChannelMemberImpl(member.getUserID(), groupId));
                }
            }

            @Override
            public void onMemberInvited(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
                super.onMemberInvited(groupID, opUser, memberList);
            }

            @Override
            public void onMemberKicked(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
                super.onMemberKicked(groupID, opUser, memberList);
            }

            @Override
            public void onMemberInfoChanged(String groupID, List<V2TIMGroupMemberChangeInfo> v2TIMMemberChangeInfoList) {
                super.onMemberInfoChanged(groupID, v2TIMMemberChangeInfoList);
            }

            @Override
            public void onGroupCreated(String groupID) {
                super.onGroupCreated(groupID);
            }

            @Override
            public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
                super.onGroupDismissed(groupID, opUser);
            }

            @Override
            public void onGroupRecycled(String groupID, V2TIMGroupMemberInfo opUser) {
                super.onGroupRecycled(groupID, opUser);
            }

            @Override
            public void onGroupInfoChanged(String groupID, List<V2TIMGroupChangeInfo> changeInfos) {
                log(0, "onGroupInfoChanged -> groupID = " + groupID);
                super.onGroupInfoChanged(groupID, changeInfos);
                // A null or empty change list produces no attribute callback at all.
                if (changeInfos == null || changeInfos.size() <= 0) {
                    return;
                }
                // ceil((16 + 1) / 0.75) = ceil(22.67) = 23, which HashMap rounds up to a 32-slot
                // table, so 17 entries fit before any resize.
                HashMap<String, String> attributeMap = new HashMap<>((int) Math.ceil((16 + 1) / 0.75));
                for (V2TIMGroupChangeInfo changeInfo : changeInfos) {
                    // Only custom-info changes become attributes: a name change plus one custom
                    // key k=v yields the one-entry map {k=v}. If no change is custom, the map
                    // stays empty and the listener still receives an empty attribute list.
                    if (changeInfo.getType() == V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_CUSTOM) {
                        attributeMap.put(changeInfo.getKey(), changeInfo.getValue());
                    }
                }
                updateAttribute(groupID, attributeMap);
            }

            @Override
            public void onReceiveJoinApplication(String groupID, V2TIMGroupMemberInfo member, String opReason) {
                super.onReceiveJoinApplication(groupID, member, opReason);
            }

            @Override
            public void onApplicationProcessed(String groupID, V2TIMGroupMemberInfo opUser, boolean isAgreeJoin, String opReason) {
                super.onApplicationProcessed(groupID, opUser, isAgreeJoin, opReason);
            }

            @Override
            public void onGrantAdministrator(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
                super.onGrantAdministrator(groupID, opUser, memberList);
            }

            @Override
            public void onRevokeAdministrator(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
                super.onRevokeAdministrator(groupID, opUser, memberList);
            }

            @Override
            public void onQuitFromGroup(String groupID) {
                super.onQuitFromGroup(groupID);
            }

            @Override
            public void onReceiveRESTCustomData(String groupID, byte[] customData) {
                super.onReceiveRESTCustomData(groupID, customData);
            }

            @Override
            public void onGroupAttributeChanged(String groupID, Map<String, String> groupAttributeMap) {
                super.onGroupAttributeChanged(groupID, groupAttributeMap);
                // Group attribute changes are forwarded only when attributes live in group
                // attributes rather than custom info, so a single change is not reported through
                // both paths.
                if (!channelUseCustomMsg) {
                    updateAttribute(groupID, groupAttributeMap);
                }
            }
        };
        TimImUtils.INSTANCE.addGroupListener(groupListener);
    }


    /**
     * 更新群属性
     *
     * @param groupId
     * @param groupAttributeMap
     */
    private void updateAttribute(String groupId, Map<String, String> groupAttributeMap) {
        // Returns silently when the group has no registered listener or the map is null; otherwise
        // each entry becomes one RtmChannelAttribute, and the whole list goes to
        // onAttributesUpdated in one call, in the map's iteration order.
        RtmChannelListener channelListener = getChanelListener(groupId);
        if (channelListener == null || groupAttributeMap == null) {
            return;
        }
        List<RtmChannelAttribute> list = new ArrayList<>(groupAttributeMap.size() + 1);
        Iterator<Map.Entry<String, String>> iterator = groupAttributeMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            list.add(new RtmChannelAttribute(entry.getKey(), entry.getValue()));
        }
        channelListener.onAttributesUpdated(list);
    }

    /**
     * Last channel passed to join; read only as the group id inside the online-query payload built
     * by buildQueryOnlineJson.
     */
    private String groupId;

    @Override
    public void sendMessage(String account, String rtmChannelId, String message, String type, final ResultCallback<Void> resultCallback) {
        log(0, "sendMessage");
        // Routing is an exact substring test. {"command":"chat","text":"hi"} goes out as a group
        // text message, while {"command":"gift"}, or {"command": "chat"} with a space after the
        // colon, goes out as UTF-8 custom data. Group listeners receive the same string either way
        // through onRecvNewMessage.
        if (message.contains("\"command\":\"chat\"")) {
            V2TIMManager.getInstance().sendGroupTextMessage(message, rtmChannelId, 2, new V2TIMValueCallback<V2TIMMessage>() {
                @Override
                public void onError(int code, String desc) {
                    log(2, "sendGroupTextMessage onError ：" + "code = " + code + " -> desc = " + desc);
                    log(2, "失败的消息：" + message);
                    resultCallback.onFailure(new ErrorInfo(code, desc));
                }

                @Override
                public void onSuccess(V2TIMMessage v2TIMMessage) {
                    log(0, "sendGroupTextMessage onSuccess");
                    resultCallback.onSuccess(null);
                }
            });
        } else {
            byte[] data = null;
            try {
                data = message.getBytes("UTF-8"); //自定义json数据
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            V2TIMManager.getInstance().sendGroupCustomMessage(data, rtmChannelId, 1, new V2TIMValueCallback<V2TIMMessage>() {
                @Override
                public void onError(int i, String s) {
                    log(2, "发送自定义消息失败：code = " + i + " -> desc = " + s);
                    resultCallback.onFailure(new ErrorInfo(i, s));
                }

                @Override
                public void onSuccess(V2TIMMessage v2TIMMessage) {
                    log(0, "发送自定义消息成功");
                    resultCallback.onSuccess(null);
                }
            });
        }
    }

    @Override
    public void sendMessageToPeer(String toAccount, String message, String s1, final ResultCallback<Void> resultCallback) {
        log(0, "sendMessageToPeer -> toAccount = " + toAccount + " -> msg = " + message);
        // Peer messages are always sent as custom data, which the receiving side's
        // onRecvNewMessage decodes and hands to onMessageReceived with the sender id.
        // queryPeersOnlineStatus treats success of this call as online and failure as offline.
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createCustomMessage(message.getBytes());
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, toAccount, null, 1, true, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                log(0, "MessageManager.sendMessage onSuccess :" + "thread:" + Thread.currentThread());
                resultCallback.onSuccess(null);
            }

            @Override
            public void onError(int code, String desc) {
                log(2, "MessageManager.sendMessage onError : " +
                        "toAccount : " + toAccount + " onError : " + desc);
                log(2, "发送点对点失败的消息：" + message);
                resultCallback.onFailure(new ErrorInfo(code, desc));
            }

            @Override
            public void onProgress(int i) {

            }
        });
    }

    @Override
    public void leave(String channelId, final ResultCallback<Void> callback) {
        // Quits the group but keeps the channel's entry in rtmChannelMap, so group events still
        // route to its listener until destory clears the map.
        V2TIMManager.getInstance().quitGroup(channelId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                log(0, "退出群组成功");
                callback.onSuccess(null);
            }

            @Override
            public void onError(int code, String desc) {
                log(0, "退出群组失败:" + code + " -> desc = " + desc);
                callback.onFailure(new ErrorInfo(code, desc));
            }
        });
    }

    @Override
    public void logout(ResultCallback<Void> callback) {
        // Reports success at once; this method makes no SDK call.
        callback.onSuccess(null);
    }

    @Override
    public void destory() {
        // Unregisters the group, message and signaling listeners before dropping references.
        // removeSdkListener must run before sdkListener is nulled, because it needs the registered
        // instance; afterwards connection events no longer reach this object, and nothing here
        // recreates the listener.
        removeListener();
        rtmChannelMap.clear();
        mRtmClientListener = null;
        TimSDKListener.INSTANCE.removeSdkListener(sdkListener);
        sdkListener = null;
    }

    private void removeListener() {
        if (groupListener != null) {
            TimImUtils.INSTANCE.removeGroupListener(groupListener);
        }
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener);
        V2TIMManager.getSignalingManager().removeSignalingListener(signalingListener);
    }

    @Override
    public String versionCode() {
        return V2TIMManager.getInstance().getVersion();
    }


    @Override
    public void addOrUpdateChannelAttributes(final String channelId, List<RtmChannelAttribute> list, ChannelAttributeOptions channelAttributeOptions, final ResultCallback<Void> resultCallback) {
        //设置群属性
        int attributeMapSize = (int) Math.ceil((double) (list.size() + 1) / 0.75d);
        // attributeMapSize sizes either map for the list plus one entry under a 0.75 load factor:
        // three attributes give ceil(4 / 0.75) = ceil(5.33) = 6.
        if (channelUseCustomMsg) {
            Map<String, byte[]> groupAttributeMap = new HashMap<>(attributeMapSize);
            for (RtmChannelAttribute rtmChannelAttribute : list) {
                // Values are stored as bytes here and decoded back as UTF-8 by
                // getChannelAttributes; a later write of the same key in this list overwrites the
                // earlier one.
                groupAttributeMap.put(rtmChannelAttribute.getKey(), rtmChannelAttribute.getValue().getBytes());
                log(0, "修改群自定义字段：" + "key = " + rtmChannelAttribute.getKey() + " => value = " + rtmChannelAttribute.getValue());
            }
            // Only the group id and the custom info map are set on the info object passed to
            // setGroupInfo.
            V2TIMGroupInfo info = new V2TIMGroupInfo();
            info.setGroupID(channelId);
            info.setCustomInfo(groupAttributeMap);
            V2TIMManager.getGroupManager().setGroupInfo(info, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    log(0, "修改群资料（群自定义字段）成功");
                    resultCallback.onSuccess(null);
                }

                @Override
                public void onError(int code, String desc) {
                    log(2, "修改群资料（群自定义字段）失败: code = " + code + "desc = " + desc);
                    resultCallback.onFailure(new ErrorInfo(code, desc));
                }
            });

        } else {
            // The attribute path passes the string values unchanged; only on this path are the
            // resulting changes forwarded from onGroupAttributeChanged.
            Map<String, String> groupAttributeMap = new HashMap<>(attributeMapSize);
            for (RtmChannelAttribute rtmChannelAttribute : list) {
                groupAttributeMap.put(rtmChannelAttribute.getKey(), rtmChannelAttribute.getValue());
            }
            V2TIMManager.getGroupManager().setGroupAttributes(channelId, groupAttributeMap, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    log(0, "增加或者修改群属性成功");
                    resultCallback.onSuccess(null);
                }

                @Override
                public void onError(int code, String desc) {
                    log(0, "增加或者修改群属性失败: code = " + code + "desc = " + desc + " channelId = " + channelId);
                    resultCallback.onFailure(new ErrorInfo(code, desc));
                }
            });
        }

    }


    @Override
    public void getChannelAttributes(String channelId, final ResultCallback<List<RtmChannelAttribute>> resultCallback) {
        // Reads back whichever store addOrUpdateChannelAttributes writes, chosen by the same flag.
        if (channelUseCustomMsg) {
            final List<String> groupIds = new ArrayList<>();
            groupIds.add(channelId);
            V2TIMManager.getGroupManager().getGroupsInfo(groupIds, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                @Override
                public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                    log(0, "获取指定群资料自定义字段成功");
                    // A null or empty result list returns without calling resultCallback, so the
                    // caller receives no answer in that case.
                    if (v2TIMGroupInfoResults == null || v2TIMGroupInfoResults.size() <= 0) {
                        return;
                    }
                    // Only the first result is read, since exactly one group id was requested; an
                    // entry whose value fails to decode is logged and left out of the list rather
                    // than failing the whole call.
                    Map<String, byte[]> groupAttributeMap = v2TIMGroupInfoResults.get(0).getGroupInfo().getCustomInfo();
                    Iterator<Map.Entry<String, byte[]>> iterator = groupAttributeMap.entrySet().iterator();
                    List<RtmChannelAttribute> list = new ArrayList<>(groupAttributeMap.size() + 1);
                    while (iterator.hasNext()) {
                        Map.Entry<String, byte[]> entry = iterator.next();
                        try {
                            String key = entry.getKey();
                            String value = new String(entry.getValue(), "UTF-8");
                            log(2, "key = " + key + " -> value = " + value);
                            list.add(new RtmChannelAttribute(key, value));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            log(2, "error -> getChannelAttributes -> key = " + entry.getKey() + " " + e.getMessage());
                        }
                    }
                    resultCallback.onSuccess(list);
                }

                @Override
                public void onError(int code, String desc) {
                    log(2, "获取指定群资料自定义字段失败：code = " + code + " -> desc = " + desc);
                    resultCallback.onFailure(new ErrorInfo(code, desc));
                }
            });
        } else {
            // Passes null as the key list; every returned entry becomes one attribute, in the
            // map's iteration order.
            V2TIMManager.getGroupManager().getGroupAttributes(channelId, null, new V2TIMValueCallback<Map<String, String>>() {
                @Override
                public void onSuccess(Map<String, String> groupAttributeMap) {
                    log(0, "获取指定群属性成功");
                    List<RtmChannelAttribute> list = new ArrayList<>(groupAttributeMap.size() + 1);
                    for (Map.Entry<String, String> entry : groupAttributeMap.entrySet()) {
                        list.add(new RtmChannelAttribute(entry.getKey(), entry.getValue()));
                        log(2, "key = " + entry.getKey() + " value = " + entry.getValue());
                    }
                    resultCallback.onSuccess(list);
                }

                @Override
                public void onError(int code, String desc) {
                    log(2, "获取指定群属性失败：code = " + code + " -> desc = " + desc);
                    resultCallback.onFailure(new ErrorInfo(code, desc));
                }
            });
        }

    }

    /**
     * 获取在线人数
     *
     * @param channelId
     * @param resultCallback
     */
    @Override
    public void getChannelMemberCount(final String channelId, final ResultCallback<List<RtmChannelMemberCount>> resultCallback) {
        // An empty or null channel id returns without invoking resultCallback.
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        V2TIMManager.getGroupManager().getGroupOnlineMemberCount(channelId, new V2TIMValueCallback<Integer>() {
            @Override
            public void onError(int code, String desc) {
                log(0, "获取指定群在线人数失败:" + "code = " + code + " -> desc = " + desc);
                resultCallback.onFailure(new ErrorInfo(code, desc));
            }

            @Override
            public void onSuccess(Integer integer) {
                log(0, "获取指定群在线人数成功:" + "count = " + integer);
                List<RtmChannelMemberCount> countList = new ArrayList<>();
                // The single online count is wrapped in a one-element list tagged with the channel
                // id: 12 members online in group g1 gives [(g1, 12)].
                countList.add(new RtmChannelMemberCount(channelId, integer));
                resultCallback.onSuccess(countList);
            }

        });

    }


    /**
     * Cache for buildQueryOnlineJson: the last payload built, and the group id it was built for.
     */
    private String queryOnlineJson;
    private String queryOnlineGroupId;

    @Override
    public void queryPeersOnlineStatus(Set<String> peerIds, final ResultCallback<Map<String, Boolean>> resultCallback) {
        // A null set returns without a callback; an empty set sends nothing, so resultCallback is
        // not reached in that case either.
        if (peerIds == null) {
            return;
        }
        int size = (int) Math.ceil((double) (peerIds.size() + 1) / 0.75d);
        final Map<String, Boolean> result = new HashMap<>(size);
        // Each peer gets one query message; every outcome is recorded, and the callback that fills
        // the map to the set's size completes the call. With peers a and b, if a's send succeeds
        // and b's fails, the second callback delivers {a=true, b=false} through onSuccess;
        // onFailure is never used.
        for (final String peerId : peerIds) {
            sendMessageToPeer(peerId, buildQueryOnlineJson(groupId), "-1", new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    result.put(peerId, true);
                    if (result.size() == peerIds.size()) {
                        resultCallback.onSuccess(result);
                    }
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    result.put(peerId, false);
                    if (result.size() == peerIds.size()) {
                        resultCallback.onSuccess(result);
                    }
                }
            });
        }
    }

    private String buildQueryOnlineJson(String groupId) {
        // Rebuilds only when nothing is cached or the group differs from the cached one; for group
        // g1 the payload is {"ext":{"groupId":"g1"}}, reused by every later query for g1.
        if (TextUtils.isEmpty(queryOnlineJson) || !TextUtils.equals(queryOnlineGroupId, groupId)) {
            JSONObject jsonObject = new JSONObject();
            JSONObject extJsonObject = new JSONObject();
            try {
                extJsonObject.put("groupId", groupId);
                jsonObject.put("ext", extJsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            queryOnlineJson = jsonObject.toString();
            queryOnlineGroupId = groupId;
        }
        return queryOnlineJson;
    }


    @Override
    public void sendLocalInvitation(final LocalInvitation localInvitation, final ResultCallback<String> resultCallback) {
        final String userId = localInvitation.getCalleeId();
        String inviteData = localInvitation.getContent();
        // invite returns the new id at once, and the put below stores it under the callee id;
        // onSuccess reads that id back from inviteIdMap to answer resultCallback, then tells the
        // call listener that the peer received the invitation.
        String inviteId = V2TIMManager.getSignalingManager().invite(userId, inviteData, true, null, 0, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                resultCallback.onSuccess(inviteIdMap.get(userId));
                mRtmCallEventListener.onLocalInvitationReceivedByPeer(localInvitation);
            }

            @Override
            public void onError(int code, String des) {
                resultCallback.onFailure(new ErrorInfo(code, des));
            }
        });
        // Keyed by user id, so a later invite to the same user replaces the earlier id.
        inviteIdMap.put(userId, inviteId);
    }

    /**
     * 接收通话邀请
     */
    @Override
    public void acceptRemoteInvitation(final RemoteInvitation remoteInvitation, final ResultCallback<Void> resultCallback) {
        // Uses the invitation's response value as its invite id.
        String inviteID = getInviteID(remoteInvitation);
        // Passes the caller id as the second argument; on success resultCallback runs before
        // onRemoteInvitationAccepted.
        V2TIMManager.getSignalingManager().accept(inviteID, remoteInvitation.getCallerId(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                resultCallback.onSuccess(null);
                mRtmCallEventListener.onRemoteInvitationAccepted(remoteInvitation);
            }

            @Override
            public void onError(int code, String des) {
                resultCallback.onFailure(new ErrorInfo(code, des));
            }
        });
    }

    /**
     * 取消邀请方(单独取消主动权发出方取消)
     *
     * @param localInvitation
     * @param resultCallback
     */
    @Override
    public void cancelLocalInvitation(final LocalInvitation localInvitation, final ResultCallback<Void> resultCallback) {
        // Uses the local invitation's response value as the invite id and passes its content
        // along; on success resultCallback runs first, then onLocalInvitationCanceled.
        V2TIMManager.getSignalingManager().cancel(localInvitation.getResponse(), localInvitation.getContent(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                resultCallback.onSuccess(null);
                mRtmCallEventListener.onLocalInvitationCanceled(localInvitation);
            }

            @Override
            public void onError(int code, String des) {
                resultCallback.onFailure(new ErrorInfo(code, des));
            }
        });
    }

    @Override
    public void refuseRemoteInvitation(RemoteInvitation invitation, final ResultCallback<Void> resultCallback) {
        String inviteID = getInviteID(invitation);
        // Rejection reports only to resultCallback; unlike accept and cancel,
        // mRtmCallEventListener is not notified.
        V2TIMManager.getSignalingManager().reject(inviteID, invitation.getContent(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                resultCallback.onSuccess(null);
            }

            @Override
            public void onError(int code, String des) {
                resultCallback.onFailure(new ErrorInfo(code, des));
            }
        });
    }

    /**
     * 获取InviteId
     *
     * @param remoteInvitation
     */
    private String getInviteID(RemoteInvitation remoteInvitation) {
        // The invitation's own id is its response value; inviteIdMap holds only the ids of
        // invitations this user sent.
        return remoteInvitation.getResponse();
    }

    /**
     * 修改本人信息
     *
     * @param userInfoJson 头像
     * @param nikeName     昵称
     */
    private void changeMySelfInfo(String userInfoJson, String nikeName, final ResultCallback callback) {
        //拉取用户资料
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(V2TIMManager.getInstance().getLoginUser()), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            // Fetches the logged-in user's full profile first and changes only face URL and
            // nickname on it, so the other fields go back unchanged through setSelfInfo. An empty
            // or null profile list ends without calling callback.
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                if (v2TIMUserFullInfos != null && v2TIMUserFullInfos.size() > 0) {
                    V2TIMUserFullInfo info = v2TIMUserFullInfos.get(0);
                    info.setFaceUrl(userInfoJson);
                    info.setNickname(nikeName);
                    V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            callback.onSuccess(null);
                        }

                        @Override
                        public void onError(int i, String s) {
                            callback.onFailure(new ErrorInfo(i, s));
                        }
                    });
                }
            }

            @Override
            public void onError(int i, String s) {
                callback.onFailure(new ErrorInfo(i, s));
            }
        });
    }


    @Override
    public void getMembers(String channelId, final ResultCallback<List<RtmChannelMember>> resultCallback) {
    }

    /**
     * Returns null for channels never joined, and for every channel once destory clears the map;
     * each incoming group event depends on this lookup.
     */
    private RtmChannelListener getChanelListener(String channel) {
        return (rtmChannelMap != null) ? rtmChannelMap.get(channel) : null;
    }


    @Override
    public void addOrUpdateLocalUserAttributes(List<RtmAttribute> attributes, ResultCallback<Void> resultCallback) {
    }

    @Override
    public void deleteChannelAttributesByKeys(String channelId, List<String> keys, ChannelAttributeOptions options, ResultCallback<Void> resultCallback) {
    }

    /**
     * Builds a LocalInvitation, reordering the arguments into the constructor's order of
     * invitation id, content, callee id and extra.
     */
    public LocalInvitation getLocalInvitation(String calleeId, String invitationId, String content, String extra) {
        return new LocalInvitation(invitationId, content, calleeId, extra);
    }

    /**
     * Same reordering for RemoteInvitation, with the caller id in third position.
     */
    public RemoteInvitation getRemoteInvitation(String callerId, String invitationId, String content, String extra) {
        return new RemoteInvitation(invitationId, content, callerId, extra);
    }

    /**
     * Switch checked by log before any output; it starts true and nothing in this class changes
     * it.
     */
    private boolean printLog = true;

    // 0: debug, 1: info, 2: error
    private void log(int lev, String logStr) {
        if (!printLog) {
            return;
        }
        // Levels other than 0, 1 and 2 fall through to the default branch and are not logged.
        switch (lev) {
            case 0:
                LogUtil.d(TAG, logStr);
                break;
            case 1:
                LogUtil.i(TAG, logStr);
                break;
            case 2:
                LogUtil.e(TAG, logStr);
                break;
            default:
                break;
        }
    }
}
