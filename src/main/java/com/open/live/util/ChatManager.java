/*
 * Holds the RTM SendMessageOptions for peer messages. The constructor ignores its Context.
 * getSendMessageOptions returns null until init has run, and each init call replaces the options
 * with a new default instance.
 */
package com.open.live.util;

import android.content.Context;

import io.agora.rtm.SendMessageOptions;

/**
 * 点对点消息的发送选项
 */
public class ChatManager {

    private SendMessageOptions mSendMessageOptions;

    public ChatManager(Context context) {
    }

    public void init() {
        mSendMessageOptions = new SendMessageOptions();
    }

    public SendMessageOptions getSendMessageOptions() {
        return mSendMessageOptions;
    }
}
