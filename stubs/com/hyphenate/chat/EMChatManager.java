// Stand-in for the Hyphenate SDK (not served): its chat manager; messages now go through the Tencent IM stand-in, so it holds no conversations.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;
import com.tencent.imsdk.v2.V2TIMManager;

public class EMChatManager {
    public void loadAllConversations() {
    }

    /** null: no Hyphenate conversation exists. */
    public EMConversation getConversation(String id) {
        return null;
    }

    /** The message object itself holds its flags. */
    public boolean updateMessage(EMMessage message) {
        return message != null;
    }

    public void ackMessageRead(String from, String msgId) throws HyphenateException {
        V2TIMManager.getMessageManager().markC2CMessageAsRead(from, null);
    }
}
