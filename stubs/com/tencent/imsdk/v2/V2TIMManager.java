// Stand-in for Tencent IM v2 (not served): the IM service kept in process (users, groups, messages, read marks); callbacks and events are posted to the main Looper.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager instance = new V2TIMManager();
    static final AtomicLong ids = new AtomicLong();
    static volatile String loginUser;
    static long seq;
    static final Map<String, V2TIMUserFullInfo> users = new HashMap<>();
    static final Map<String, Group> groups = new HashMap<>();
    static final List<V2TIMMessage> messages = new ArrayList<>();
    /** user|conversationID -> seq read up to / deleted up to */
    static final Map<String, Long> readMarks = new HashMap<>(), cleared = new HashMap<>();
    static V2TIMSDKListener sdkListener;
    static V2TIMGroupListener groupListener;
    static final List<V2TIMAdvancedMsgListener> msgListeners = new ArrayList<>();
    static final Map<String, List<V2TIMMessage>> others = new HashMap<>();

    static class Group {
        final V2TIMGroupInfo info = new V2TIMGroupInfo();
        final Map<String, String> attrs = new HashMap<>();
        final Set<String> members = new LinkedHashSet<>();
        /** joined through joinGroup (live channel): only joined members get its messages, which are not stored */
        boolean room;
        /** set up by the app's server (serverSetGroup): its member list holds */
        String name;

        /** Groups neither set up by the server nor joined count everyone as a member. */
        boolean has(String u) {
            return !room && name == null || members.contains(u);
        }
    }

    static class Fail extends Exception {
        final int code;

        Fail(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    interface Op<T> {
        T run() throws Fail;
    }

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMMessageManager getMessageManager() {
        return V2TIMMessageManager.instance;
    }

    public static V2TIMConversationManager getConversationManager() {
        return V2TIMConversationManager.instance;
    }

    public static V2TIMGroupManager getGroupManager() {
        return V2TIMGroupManager.instance;
    }

    public static V2TIMSignalingManager getSignalingManager() {
        return V2TIMSignalingManager.instance;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Runs op on the main Looper (where all state lives) and answers cb there. */
    static <T> void call(final V2TIMValueCallback<T> cb, final Op<T> op) {
        post(() -> {
            T v;
            try {
                v = op.run();
            } catch (Fail f) {
                if (cb != null) cb.onError(f.code, f.getMessage());
                return;
            }
            if (cb != null) cb.onSuccess(v);
        });
    }

    static <T> void call(final V2TIMCallback cb, final Op<T> op) {
        call(cb == null ? null : new V2TIMValueCallback<T>() {
            public void onSuccess(T o) {
                cb.onSuccess();
            }

            public void onError(int code, String desc) {
                cb.onError(code, desc);
            }
        }, op);
    }

    static String me() throws Fail {
        String u = loginUser;
        if (u == null) throw new Fail(6014, "not logged in");
        return u;
    }

    static V2TIMUserFullInfo user(String id) {
        V2TIMUserFullInfo u = users.get(id);
        if (u == null) {
            users.put(id, u = new V2TIMUserFullInfo());
            u.userID = id;
        }
        return u;
    }

    static V2TIMUserFullInfo copy(V2TIMUserFullInfo u) {
        V2TIMUserFullInfo c = new V2TIMUserFullInfo();
        c.userID = u.userID;
        c.nickname = u.nickname;
        c.faceUrl = u.faceUrl;
        return c;
    }

    static Group group(String id) {
        Group g = groups.get(id);
        if (g == null) {
            groups.put(id, g = new Group());
            g.info.setGroupID(id);
        }
        return g;
    }

    static long mark(Map<String, Long> marks, String user, String conversationID) {
        Long v = marks.get(user + "|" + conversationID);
        return v == null ? 0 : v;
    }

    static String convId(V2TIMMessage m, String u) {
        return m.groupID != null ? "group_" + m.groupID : "c2c_" + (u.equals(m.sender) ? m.receiver : m.sender);
    }

    static boolean visible(V2TIMMessage m, String u) {
        if (m.hiddenFor.contains(u) || m.seq <= mark(cleared, u, convId(m, u))) return false;
        return m.groupID != null ? groups.get(m.groupID).has(u) : u.equals(m.sender) || u.equals(m.receiver);
    }

    /** Stores a message from sender (rooms and online-only messages are not stored) and delivers it to the logged-in user when addressed to them. */
    static V2TIMMessage store(V2TIMMessage m, String sender, String receiver, String groupID, boolean onlineOnly) throws Fail {
        boolean toGroup = !TextUtils.isEmpty(groupID);
        if (m == null || toGroup == !TextUtils.isEmpty(receiver)) throw new Fail(6017, "invalid receiver or groupID");
        String u = loginUser;
        Group g = toGroup ? group(groupID) : null;
        List<V2TIMMessage> other = toGroup ? null : others.get(receiver);
        if (onlineOnly && !toGroup && !receiver.equals(u) && other == null) throw new Fail(20003, "receiver is not online");
        V2TIMUserFullInfo p = user(sender);
        m.sender = sender;
        m.nickName = p.nickname;
        m.faceUrl = p.faceUrl;
        m.receiver = toGroup ? null : receiver;
        m.groupID = toGroup ? groupID : null;
        m.timestamp = System.currentTimeMillis() / 1000;
        m.seq = ++seq;
        m.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
        if (!onlineOnly && (g == null || !g.room)) messages.add(m);
        if (other != null) other.add(m);
        if (u != null && !u.equals(sender) && (g != null ? g.has(u) : u.equals(receiver)))
            for (V2TIMAdvancedMsgListener l : new ArrayList<>(msgListeners)) l.onRecvNewMessage(m);
        return m;
    }

    /** The service side: a message from another user (another client or the server's REST API) reaching this process. */
    public static void serverSendMessage(final String sender, final V2TIMMessage msg, final String receiver, final String groupID) {
        call((V2TIMCallback) null, () -> store(msg, sender, receiver, groupID, false));
    }

    /** The service side: userID is online on another device (a second member); one-to-one messages to it arrive in the returned list. */
    public static List<V2TIMMessage> serverOnline(String userID) {
        if (!others.containsKey(userID)) others.put(userID, new ArrayList<>());
        return others.get(userID);
    }

    /** The service side: custom data the server pushes to a group's members. */
    public static void serverSendGroupData(final String groupID, final byte[] data) {
        post(() -> {
            if (groupListener != null && loginUser != null && group(groupID).has(loginUser)) groupListener.onReceiveRESTCustomData(groupID, data);
        });
    }

    /** The service side: the app's server creates or updates a group with its name and members (REST API). */
    public static void serverSetGroup(final String groupID, final String name, final Collection<String> memberIDs) {
        if (Looper.getMainLooper() != null) post(() -> {
            Group g = group(groupID);
            g.name = name;
            g.members.clear();
            g.members.addAll(memberIDs);
        });
    }

    /** The service side: the user's login is taken over by another device (kicked) or their signature expires. */
    public static void serverSignOff(final String userID, final boolean expired) {
        post(() -> {
            if (!userID.equals(loginUser)) return;
            loginUser = null;
            if (sdkListener != null) {
                if (expired) sdkListener.onUserSigExpired();
                else sdkListener.onKickedOffline();
            }
        });
    }

    /**
     * In this stub initSDK ignores context, sdkAppID and config, always returns true and reports
     * connecting and then connected at once, unlike Tencent IM, which connects to its servers and
     * can report onConnectFailed.
     */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        sdkListener = listener;
        post(() -> {
            listener.onConnecting();
            listener.onConnectSuccess();
        });
        return true;
    }

    /**
     * A fixed string here, unlike Tencent IM, whose getVersion returns the SDK's version number.
     */
    public String getVersion() {
        return "local";
    }

    public void login(final String userID, final String userSig, V2TIMCallback callback) {
        call(callback, () -> {
            // Only emptiness is checked here, unlike Tencent IM, whose login has the server verify
            // userSig against the app, so any non-empty signature succeeds in this stub.
            if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) throw new Fail(6017, "invalid userID or userSig");
            user(userID);
            return loginUser = userID;
        });
    }

    public void logout(V2TIMCallback callback) {
        call(callback, () -> loginUser = null);
    }

    public String getLoginUser() {
        return loginUser;
    }

    public int getLoginStatus() {
        return loginUser != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }

    public void getUsersInfo(final List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        call(callback, () -> {
            List<V2TIMUserFullInfo> r = new ArrayList<>();
            for (String id : userIDList) if (id != null) r.add(copy(user(id)));
            return r;
        });
    }

    public void setSelfInfo(final V2TIMUserFullInfo info, V2TIMCallback callback) {
        call(callback, () -> {
            V2TIMUserFullInfo u = user(me());
            if (info.nickname != null) u.nickname = info.nickname;
            if (info.faceUrl != null) u.faceUrl = info.faceUrl;
            if (sdkListener != null) post(() -> sdkListener.onSelfInfoUpdated(copy(u)));
            return u;
        });
    }

    public void setGroupListener(V2TIMGroupListener listener) {
        groupListener = listener;
    }

    public void joinGroup(final String groupID, String message, V2TIMCallback callback) {
        call(callback, () -> {
            String u = me();
            Group g = group(groupID);
            // The join message argument is ignored in this stub, while Tencent IM passes it along
            // with the join request.
            g.room = true;
            g.members.add(u);
            if (groupListener != null)
                post(() -> groupListener.onMemberEnter(groupID, Collections.singletonList(new V2TIMGroupMemberInfo(user(u)))));
            return g;
        });
    }

    public void quitGroup(final String groupID, V2TIMCallback callback) {
        call(callback, () -> {
            Group g = groups.get(groupID);
            if (g == null || !g.members.remove(me())) throw new Fail(10007, "not a member of the group");
            return g;
        });
    }

    public String sendGroupTextMessage(String text, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        // The priority argument is ignored in this stub, while Tencent IM uses it to rank messages
        // when a group is busy.
        return send(getMessageManager().createTextMessage(text), groupID, callback);
    }

    public String sendGroupCustomMessage(byte[] customData, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        return send(getMessageManager().createCustomMessage(customData), groupID, callback);
    }

    private String send(final V2TIMMessage m, final String groupID, V2TIMValueCallback<V2TIMMessage> callback) {
        call(callback, () -> send(m, null, groupID, false));
        return m.msgID;
    }

    /** Sends as the logged-in user; a failed message gets status SEND_FAIL. */
    static V2TIMMessage send(V2TIMMessage m, String receiver, String groupID, boolean onlineOnly) throws Fail {
        try {
            String u = me();
            if (!TextUtils.isEmpty(groupID) && !group(groupID).has(u)) throw new Fail(10007, "not a member of the group");
            return store(m, u, receiver, groupID, onlineOnly);
        } catch (Fail f) {
            if (m != null) m.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            throw f;
        }
    }

    static String text(byte[] b) {
        return b == null ? null : new String(b, StandardCharsets.UTF_8);
    }

    static <K, V> Map<K, V> copy(Map<K, V> m) {
        return new LinkedHashMap<>(m);
    }
}
