/*
 * Renders a chat row for a file message, with its file name and a readable size. The base row
 * calls the hooks in turn: inflation picks the received or sent layout by direction, view lookup
 * binds the two text views, and set-up fills them from the IM SDK's file element.
 */
package com.open.face2facecommon.im.easechat;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.TextFormater;
import com.open.face2facecommon.R;
import com.renlarel.base.im.IMMessage;
import com.tencent.imsdk.v2.V2TIMFileElem;

/**
 * 文件消息：文件名和大小。带文件的图片、视频消息在此之上换成自己的布局
 */
public class EaseChatRowFile extends EaseChatRow {

    protected TextView fileNameView;
    protected TextView fileSizeView;

    public EaseChatRowFile(Context context, IMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Only RECEIVE gets the received layout; any other direction falls back to the sent
        // layout.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_file : R.layout.ease_row_sent_file, this);
    }

    @Override
    protected void onFindViewById() {
        fileNameView = (TextView) findViewById(R.id.tv_file_name);
        fileSizeView = (TextView) findViewById(R.id.tv_file_size);
    }

    @Override
    protected void onSetUpView() {
        V2TIMFileElem file = message.getTimMessage().getFileElem();
        // A message without a file element leaves both text views as inflated and also skips
        // handleSendMessage.
        if (file == null) {
            return;
        }
        fileNameView.setText(file.getFileName());
        fileSizeView.setText(TextFormater.getDataSize(file.getFileSize()));
        // handleSendMessage from the base row runs only for outgoing messages that carry a file
        // element.
        if (message.direct() == EMMessage.Direct.SEND) {
            handleSendMessage();
        }
    }

    /** 应用内没有文件查看页，点击不打开 */
    @Override
    protected void onBubbleClick() {
    }
}
