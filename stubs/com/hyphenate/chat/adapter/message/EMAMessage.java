// Stand-in for the Hyphenate SDK (not served): chat type of its low-level message.
package com.hyphenate.chat.adapter.message;

public class EMAMessage {
    public enum EMAChatType {SINGLE, GROUP, CHATROOM}
}
