/*
 * Keeps notification messages in the private "invite_messages" SharedPreferences file, keyed by
 * conversation id.
 */
package com.open.face2facecommon.im.easechat;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 群邀请、好友申请等通知消息，按会话id保存
 */
public class InviteMessgeDao {

    private final SharedPreferences mPreferences;

    public InviteMessgeDao(Context context) {
        mPreferences = context.getSharedPreferences("invite_messages", Context.MODE_PRIVATE);
    }

    /** 删除某个会话的通知消息 */
    public void deleteMessage(String from) {
        // apply writes in the background; removing an absent key changes nothing.
        mPreferences.edit().remove(from).apply();
    }
}
