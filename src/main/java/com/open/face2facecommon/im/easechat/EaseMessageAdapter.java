/*
 * ListView adapter that builds one row view per chat message. setMessages copies the caller's list
 * into an internal list and refreshes. getView asks the custom row provider first and, when it is
 * absent or returns null, picks a built-in row by message type, then binds the message and
 * position through setUpView.
 */
package com.open.face2facecommon.im.easechat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.renlarel.base.im.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息列表：自定义类型的消息由 provider 给出行，其余按图片、视频、文件、文本显示
 */
public class EaseMessageAdapter extends BaseAdapter {

    private final Context mContext;
    private final EaseCustomChatRowProvider mProvider;
    /**
     * Filled by copying, so later changes to the list passed to setMessages don't reach the
     * adapter until it is called again.
     */
    private final List<IMMessage> mMessages = new ArrayList<>();

    public EaseMessageAdapter(Context context, EaseCustomChatRowProvider provider) {
        this.mContext = context;
        this.mProvider = provider;
    }

    /** 换成新的消息列表并刷新 */
    public void setMessages(List<IMMessage> messages) {
        mMessages.clear();
        if (messages != null) {
            mMessages.addAll(messages);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list; changes made through it show only after
     * notifyDataSetChanged.
     */
    public List<IMMessage> getMessages() {
        return mMessages;
    }

    @Override
    public int getCount() {
        return mMessages.size();
    }

    @Override
    public IMMessage getItem(int position) {
        return mMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever messages are inserted above it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IMMessage message = getItem(position);
        // convertView is ignored: every call builds a fresh row.
        EaseChatRow row = mProvider == null ? null : mProvider.getCustomChatRow(message, position, this);
        if (row == null) {
            if (message.getType() == EMMessage.Type.IMAGE) {
                row = new EaseChatRowImage(mContext, message, position, this);
            } else if (message.getType() == EMMessage.Type.VIDEO) {
                row = new EaseChatRowVideo(mContext, message, position, this);
            } else if (message.getType() == EMMessage.Type.FILE) {
                row = new EaseChatRowFile(mContext, message, position, this);
            } else {
                row = new EaseChatRowText(mContext, message, position, this);
            }
        }
        row.setUpView(message, position);
        return row;
    }
}
