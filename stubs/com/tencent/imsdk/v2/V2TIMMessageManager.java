// Stand-in for Tencent IM v2 (not served): creating, sending, paging, revoking, deleting and reading messages of the in-process IM.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

import static com.tencent.imsdk.v2.V2TIMManager.*;

public class V2TIMMessageManager {
    static final V2TIMMessageManager instance = new V2TIMMessageManager();

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !msgListeners.contains(listener)) msgListeners.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        msgListeners.remove(listener);
    }

    private static V2TIMMessage create(V2TIMElem elem) {
        V2TIMMessage m = new V2TIMMessage(elem);
        m.msgID = "msg-" + ids.incrementAndGet();
        m.sender = loginUser; // a new message is the logged-in user's until sent
        return m;
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMTextElem e = new V2TIMTextElem();
        e.setText(text);
        return create(e);
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMCustomElem e = new V2TIMCustomElem();
        e.setData(data);
        return create(e);
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        return create(new V2TIMImageElem(imagePath));
    }

    public V2TIMMessage createFileMessage(String filePath, String fileName) {
        return create(new V2TIMFileElem(filePath, fileName));
    }

    /** A big emoji: data is its code. */
    public V2TIMMessage createFaceMessage(int index, byte[] data) {
        // The index argument is dropped in this stub, while Tencent IM keeps it on the face
        // element.
        return create(new V2TIMFaceElem(data));
    }

    public V2TIMMessage createVideoMessage(String videoFilePath, String type, int duration, String snapshotPath) {
        // The type argument (the snapshot's format) is ignored in this stub, while Tencent IM uses
        // it for the video element.
        return create(new V2TIMVideoElem(videoFilePath, duration, snapshotPath));
    }

    /** Exactly one of receiver (C2C) and groupID must be set; an online-only C2C message fails unless the receiver is logged in here. */
    public String sendMessage(final V2TIMMessage message, final String receiver, final String groupID, int priority,
                              final boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo, final V2TIMSendCallback<V2TIMMessage> callback) {
        // Priority and offlinePushInfo are ignored here, and onProgress fires once with 100,
        // unlike Tencent IM, which reports progress as media uploads and uses push settings for
        // offline receivers.
        call(callback, () -> {
            V2TIMMessage m = send(message, receiver, groupID, onlineUserOnly);
            if (callback != null) callback.onProgress(100);
            return m;
        });
        return message.msgID;
    }

    /** Newest first, older than lastMsg. */
    static List<V2TIMMessage> history(String conversationID, int count, V2TIMMessage lastMsg) throws Fail {
        String u = me();
        List<V2TIMMessage> r = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0 && r.size() < count; i--) {
            V2TIMMessage m = messages.get(i);
            if ((lastMsg == null || m.seq < lastMsg.seq) && visible(m, u) && convId(m, u).equals(conversationID)) r.add(m);
        }
        return r;
    }

    public void getHistoryMessageList(final V2TIMMessageListGetOption option, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        // getGetType is never read here, so every query returns older messages, unlike Tencent IM,
        // which also pages newer and local-only messages by that type.
        call(callback, () -> history(option.getGroupID() != null ? "group_" + option.getGroupID() : "c2c_" + option.getUserID(),
                option.getCount(), option.getLastMsg()));
    }

    public void getC2CHistoryMessageList(final String userID, final int count, final V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        call(callback, () -> history("c2c_" + userID, count, lastMsg));
    }

    public void getGroupHistoryMessageList(final String groupID, final int count, final V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        call(callback, () -> history("group_" + groupID, count, lastMsg));
    }

    public void findMessages(final List<String> messageIDList, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        call(callback, () -> {
            String u = me();
            List<V2TIMMessage> r = new ArrayList<>();
            for (V2TIMMessage m : messages) if (messageIDList.contains(m.msgID) && visible(m, u)) r.add(m);
            return r;
        });
    }

    /** Only the sender can revoke; the message stays with status LOCAL_REVOKED. */
    public void revokeMessage(final V2TIMMessage msg, V2TIMCallback callback) {
        call(callback, () -> {
            for (V2TIMMessage m : messages)
                if (msg != null && m.seq == msg.seq && m.msgID.equals(msg.msgID)) {
                    if (!m.sender.equals(me())) throw new Fail(20016, "only the sender can revoke a message");
                    m.status = msg.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
                    return m;
                }
            throw new Fail(6010, "message not found");
        });
    }

    /** Deletes the messages for the logged-in user only. */
    public void deleteMessages(final List<V2TIMMessage> list, V2TIMCallback callback) {
        call(callback, () -> {
            String u = me();
            for (V2TIMMessage d : list) for (V2TIMMessage m : messages) if (m.msgID.equals(d.msgID)) m.hiddenFor.add(u);
            return u;
        });
    }

    public void markC2CMessageAsRead(final String userID, V2TIMCallback callback) {
        call(callback, () -> readMarks.put(me() + "|c2c_" + userID, seq));
    }

    public void markGroupMessageAsRead(final String groupID, V2TIMCallback callback) {
        call(callback, () -> readMarks.put(me() + "|group_" + groupID, seq));
    }
}
