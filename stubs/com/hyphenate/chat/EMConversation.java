// Stand-in for the Hyphenate SDK (not served): a conversation and its unread count.
package com.hyphenate.chat;

public class EMConversation {
    public enum EMConversationType {Chat, GroupChat}

    private final int unread;

    EMConversation(int unread) {
        this.unread = unread;
    }

    public int getUnreadMsgCount() {
        return unread;
    }
}
