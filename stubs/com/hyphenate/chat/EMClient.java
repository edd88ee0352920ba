// Stand-in for the Hyphenate SDK (not served): its client, answered from the in-process Tencent IM stand-in (login, joined groups, read acks).
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

public class EMClient {
    private static final EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();

    public static EMClient getInstance() {
        return instance;
    }

    public void login(String username, String password, final EMCallBack callback) {
        V2TIMManager.getInstance().login(username, password, new V2TIMCallback() {
            public void onSuccess() {
                callback.onSuccess();
            }

            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
