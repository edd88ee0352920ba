// Stand-in for Tencent IM v2 (not served): the logged-in user's conversations, built from the in-process messages and the groups the app's server set up.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.tencent.imsdk.v2.V2TIMManager.*;

public class V2TIMConversationManager {
    static final V2TIMConversationManager instance = new V2TIMConversationManager();

    static V2TIMConversation conversation(String id, String u) {
        V2TIMConversation c = new V2TIMConversation();
        c.conversationID = id;
        boolean group = id.startsWith("group_");
        String peer = id.substring(group ? 6 : 4);
        c.type = group ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C;
        if (group) {
            c.groupID = c.showName = peer;
            if (groups.containsKey(peer) && groups.get(peer).name != null) c.showName = groups.get(peer).name;
        } else {
            V2TIMUserFullInfo p = user(peer);
            c.userID = peer;
            c.showName = p.nickname != null ? p.nickname : peer;
            c.faceUrl = p.faceUrl;
        }
        long read = mark(readMarks, u, id);
        for (V2TIMMessage m : messages)
            if (visible(m, u) && convId(m, u).equals(id)) {
                c.lastMessage = m;
                if (!u.equals(m.sender) && m.seq > read) c.unreadCount++;
            }
        return c;
    }

    /** Conversations with messages, latest first, then the server's groups of the user that have none. */
    static List<V2TIMConversation> all() throws Fail {
        String u = me();
        Map<String, V2TIMConversation> r = new LinkedHashMap<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            V2TIMMessage m = messages.get(i);
            if (visible(m, u) && !r.containsKey(convId(m, u))) r.put(convId(m, u), conversation(convId(m, u), u));
        }
        for (Group g : groups.values()) {
            String id = "group_" + g.info.getGroupID();
            if (g.name != null && g.has(u) && !r.containsKey(id) && !cleared.containsKey(u + "|" + id)) r.put(id, conversation(id, u));
        }
        return new ArrayList<>(r.values());
    }

    public void getConversationList(final long nextSeq, final int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        call(callback, () -> {
            List<V2TIMConversation> l = all();
            // nextSeq is read as a plain index into the full list, unlike the real SDK, where it
            // is the opaque cursor returned by the previous page's result; nextSeq 0 with count 20
            // over 5 conversations gives all 5.
            int from = (int) Math.min(nextSeq, l.size()), to = (int) Math.min(l.size(), nextSeq + count);
            return new V2TIMConversationResult(new ArrayList<>(l.subList(from, to)));
        });
    }

    public void getConversation(final String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        call(callback, () -> conversation(conversationID, me()));
    }

    /** Hides the conversation's messages so far for the logged-in user. */
    public void deleteConversation(final String conversationID, V2TIMCallback callback) {
        call(callback, () -> cleared.put(me() + "|" + conversationID, seq));
    }
}
