/*
 * Groups the RTM client operations from com.renlarel.rtm behind one interface: listener setup,
 * login and logout, peer and channel messages, call invitations, joining and leaving channels,
 * channel attributes, member and online queries, and teardown. Results come back through
 * ResultCallback arguments. login and the single-channel join take the raw ResultCallback type, so
 * the compiler does not check their result type.
 */
package com.open.live.base.cmd;

import com.renlarel.rtm.ChannelAttributeOptions;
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

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Operations of the RTM client from com.renlarel.rtm behind one interface. Every method
 * except versionCode() returns void and reports through a ResultCallback.
 */
public interface ICmd {
    /**
     * Registers the invitation event listener and the client listener together in one call.
     */
    void addEventListener(RtmCallEventListener inviteEventListener, RtmClientListener clientListener);

    /**
     * Takes a Set, so duplicate user ids collapse before the query; the result is a map from id to
     * online flag.
     */
    void queryPeersOnlineStatus(Set<String> userIds, ResultCallback<Map<String, Boolean>> resultCallback);

    void login(String token, String appAccount,String channelId, String toAccount, String classId, ResultCallback resultCallback);

    /**
     * The callback's result type is String here, whereas the other invitation operations use Void.
     */
    void sendLocalInvitation(final LocalInvitation localInvitation, ResultCallback<String>callback);

    void refuseRemoteInvitation(final RemoteInvitation remoteInvitation, ResultCallback<Void> resultCallback);
    void cancelLocalInvitation(final LocalInvitation localInvitation, ResultCallback<Void> resultCallback);
    void acceptRemoteInvitation(final RemoteInvitation remoteInvitation, ResultCallback<Void> resultCallback);
    /**
     * Carries a plain message and a separate Json string to one peer.
     */
    void sendMessageToPeer(String peerId, String message, String Json, ResultCallback<Void> resultCallback);

    void join(String channelId, ResultCallback callback, RtmChannelListener channelListener);

    /**
     * Takes three strings besides the channel id: json, extenBean and extra.
     */
    void sendMessage(String channelId,String json,String extenBean, String extra, ResultCallback<Void>callback);

    void leave(String channelId, ResultCallback<Void> resultCallback);

    /**
     * List form of join: it takes lists of channels, callbacks and channel listeners instead of
     * single values.
     */
    void join(List<String> channelList, List<ResultCallback> resultCallback, List<RtmChannelListener> channelListener);

    /**
     * The ChannelAttributeOptions argument is named hashMap, but its type is
     * ChannelAttributeOptions.
     */
    void addOrUpdateChannelAttributes(String channel, List<RtmChannelAttribute>list, ChannelAttributeOptions hashMap, ResultCallback<Void> resultCallback);

    void deleteChannelAttributesByKeys(String channel, List<String>list, ChannelAttributeOptions channelAttributeOptions, ResultCallback<Void> resultCallback);

    void getMembers(String tourChannelId, ResultCallback<List<RtmChannelMember>> resultCallback);

    void getChannelAttributes(String tourChannelId, ResultCallback<List<RtmChannelAttribute>> resultCallback);

    @Deprecated
    void addOrUpdateLocalUserAttributes(List<RtmAttribute> attributes,ResultCallback<Void> resultCallback);

    /**
     * The only method here that returns a value directly instead of through a callback.
     */
    String versionCode();

    void logout(ResultCallback<Void> resultCallback);

    /**
     * Takes no callback, unlike logout above.
     */
    void destory();

    void getChannelMemberCount(String channelId, ResultCallback<List<RtmChannelMemberCount>> resultCallback);

}
