package com.open.face2facecommon.im.easechat;

import android.content.Context;
import android.widget.BaseAdapter;

import com.renlarel.base.im.IMMessage;

/**
 * 带文件的消息（图片、视频）
 */
public abstract class EaseChatRowFile extends EaseChatRow {

    public EaseChatRowFile(Context context, IMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }
}
