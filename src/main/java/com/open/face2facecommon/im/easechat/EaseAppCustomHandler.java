/*
 * Maps a custom message type to the chat row class that draws it. Each call builds a new row with
 * the stored context, the message, its position and the adapter.
 */
package com.open.face2facecommon.im.easechat;

import android.content.Context;
import android.widget.BaseAdapter;

import com.open.face2facecommon.im.CustomTypeHandler;
import com.renlarel.base.im.IMMessage;

/**
 * 按消息的扩展类型选择聊天行：撤回/群提示、分享类（活动、资源、签到、课程、作业）、日志、网络课程，其余为文本
 */
public class EaseAppCustomHandler extends CustomTypeHandler<EaseChatRow> {

    private final Context mContext;

    public EaseAppCustomHandler(Context context) {
        this.mContext = context;
    }

    @Override
    public EaseChatRow getCustomRow(int customType, IMMessage message, int position, BaseAdapter adapter) {
        // The type constants come from CustomTypeHandler; pairs that share a row class are drawn
        // the same way.
        switch (customType) {
            case EASE_TYPE_REVOKE:
            case EASE_TYPE_GROUP_INFO_CHANGE:
                return new EaseChatRowRevoke(mContext, message, position, adapter);
            case EASE_TYPE_LOG_RECEIVED:
            case EASE_TYPE_LOG_SENT:
                return new EaseChatRowLog(mContext, message, position, adapter);
            case EASE_TYPE_NET_COURSE:
                return new EaseChatRowNetCourse(mContext, message, position, adapter);
            case EASE_TYPE_SHARE_RECEIVED:
            case EASE_TYPE_SHARE_SENT:
            case EASE_TYPE_SIGNIN:
            case EASE_TYPE_RESOURCE:
            case EASE_TYPE_COURSE:
            case EASE_TYPE_HOMEWORK_AUDIT_FAILURE:
                return new EaseChatRowShare(mContext, message, position, adapter);
            // Any type not listed, including new ones, is drawn as plain text.
            default:
                return new EaseChatRowText(mContext, message, position, adapter);
        }
    }
}
