/*
 * Base for one chat message row. The constructor lets the subclass inflate its layout, then finds
 * the shared views by id and lets the subclass find its own. setUpView rebinds the row to a
 * message: timestamp, avatar and nickname, subclass content, then a bubble click that first goes
 * to the list and then to the subclass. Send and receive callbacks report SDK status changes,
 * which updateView moves onto the UI thread before telling the adapter to refresh. Shared views
 * may be missing from a layout, so each is null-checked before use.
 */
package com.open.face2facecommon.im.easechat;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;
import com.open.face2facecommon.R;
import com.open.face2facecommon.im.EaseUserUtils;
import com.renlarel.base.im.IMMessage;
import com.renlarel.utils.DateUtil;

/**
 * 聊天列表中的一条消息。子类给出布局、找控件并填内容；这里处理时间、头像昵称与发送状态
 */
public abstract class EaseChatRow extends LinearLayout {

    protected static final String TAG = "EaseChatRow";

    protected final LayoutInflater inflater;
    protected final Context context;
    protected final Activity activity;
    protected BaseAdapter adapter;
    protected IMMessage message;
    protected int position;

    protected TextView timeStampView;
    protected SimpleDraweeView userAvatarView;
    protected TextView usernickView;
    protected View bubbleLayout;
    protected ProgressBar progressBar;
    protected ImageView statusView;
    protected TextView percentageView;

    /** 点头像是否打开个人页（系统消息为 false） */
    protected boolean headClickEnable = true;
    protected EMCallBack messageSendCallback;
    protected EMCallBack messageReceiveCallback;

    public EaseChatRow(Context context, IMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        // Null when built from a non-Activity context; then updateView and the progress text do
        // nothing.
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        inflater = LayoutInflater.from(context);
        // Must run before the lookups below, since they search the layout that onInflateView adds
        // to this row.
        onInflateView();
        timeStampView = (TextView) findViewById(R.id.timestamp);
        userAvatarView = (SimpleDraweeView) findViewById(R.id.iv_userhead);
        usernickView = (TextView) findViewById(R.id.tv_userid);
        bubbleLayout = findViewById(R.id.bubble);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        statusView = (ImageView) findViewById(R.id.msg_status);
        percentageView = (TextView) findViewById(R.id.percentage);
        // These hooks run inside the super constructor, before a subclass's own field
        // initializers; a subclass field with an initializer would overwrite what onFindViewById
        // assigned.
        onFindViewById();
    }

    /** 把这一行换成另一条消息后重新填内容 */
    public void setUpView(IMMessage message, int position) {
        // Rows are reused for other messages, so message and position are replaced before any view
        // is filled.
        this.message = message;
        this.position = position;
        if (timeStampView != null) {
            timeStampView.setText(DateUtil.getTime4Millions(message.getMsgTime()));
        }
        // Skipped only when the layout has neither view, as system rows may.
        if (userAvatarView != null || usernickView != null) {
            EaseUserUtils.setUserView(context, message, message.getFrom(), userAvatarView, usernickView);
        }
        // Runs after the shared views are filled, so a subclass can override what was set there.
        onSetUpView();
        if (bubbleLayout != null) {
            // A new listener on each bind replaces the previous one, so a click always uses the
            // current position.
            bubbleLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the list's item click first (the chat screen's handler), then the row's own
                    if (getParent() instanceof AdapterView) {
                        ((AdapterView<?>) getParent()).performItemClick(EaseChatRow.this, EaseChatRow.this.position, EaseChatRow.this.position);
                    }
                    onBubbleClick();
                }
            });
        }
    }

    /** 发送中的消息：状态变化时刷新这一行 */
    protected void setMessageSendCallback() {
        // The callback is built once per row and reused across rebinds.
        if (messageSendCallback == null) {
            messageSendCallback = new EMCallBack() {
                @Override
                public void onSuccess() {
                    updateView();
                }

                @Override
                public void onError(int code, String error) {
                    updateView();
                }

                @Override
                public void onProgress(int progress, String status) {
                    // For progress 45 the text is "45%"; the update is posted to the UI thread
                    // because the SDK may report from another thread.
                    if (percentageView != null && activity != null) {
                        final String text = progress + "%";
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                percentageView.setText(text);
                            }
                        });
                    }
                }
            };
        }
        // Registered again on each call, so after a rebind the new message reports to this row.
        message.setMessageStatusCallback(messageSendCallback);
    }

    /** 接收中的消息（如图片下载）：完成后刷新 */
    protected void setMessageReceiveCallback() {
        if (messageReceiveCallback == null) {
            messageReceiveCallback = new EMCallBack() {
                @Override
                public void onSuccess() {
                    updateView();
                }

                @Override
                public void onError(int code, String error) {
                    updateView();
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            };
        }
        // Uses the same status hook as sending, so on one message the later registration replaces
        // the earlier.
        message.setMessageStatusCallback(messageReceiveCallback);
    }

    /** 按发送状态显示进度与失败标记 */
    protected void handleSendMessage() {
        // Registered before reading the status, so a change after this point still refreshes the
        // row.
        setMessageSendCallback();
        EMMessage.Status status = message.status();
        if (progressBar != null) {
            // INPROGRESS shows the spinner and percentage, FAIL shows only the failure mark, and
            // any other status hides all three.
            progressBar.setVisibility(status == EMMessage.Status.INPROGRESS ? VISIBLE : GONE);
        }
        if (statusView != null) {
            statusView.setVisibility(status == EMMessage.Status.FAIL ? VISIBLE : GONE);
        }
        if (percentageView != null) {
            percentageView.setVisibility(status == EMMessage.Status.INPROGRESS ? VISIBLE : GONE);
        }
    }

    protected void updateView() {
        // SDK callbacks may arrive off the UI thread, and adapters must be told of changes on it.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onUpdateView();
                }
            });
        }
    }

    /** 会话的对方：群聊为群id，单聊为对方账号 */
    protected String getChatUserName() {
        // In a one-to-one chat the other party is the recipient of a sent message and the sender
        // of a received one; in group and room chats the id is always the recipient.
        if (message.getChatType() == EMMessage.ChatType.Chat) {
            return message.direct() == EMMessage.Direct.SEND ? message.getTo() : message.getFrom();
        }
        return message.getTo();
    }

    protected void onUpdateView() {
        if (adapter != null) {
            // Refreshes the whole list, which rebinds this row through the adapter rather than
            // redrawing it directly.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Must inflate this row's layout into the row; it runs before the shared views are looked up.
     */
    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    protected abstract void onSetUpView();

    protected abstract void onBubbleClick();
}
