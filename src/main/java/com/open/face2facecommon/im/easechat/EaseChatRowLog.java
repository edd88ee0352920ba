/*
 * Shows a chat row for a shared log task. The message text becomes the title, and the JSON in the
 * "entity" attribute is parsed with Gson into an ImShareEntity that supplies the minimum log count
 * and the end date. When the msgSource attribute equals "SYSTEM", a received row shows the system
 * avatar and head clicks are disabled. onSetUpView ends in handleTextMessage, which sets
 * send-status indicators for outgoing rows or sends a read ack for incoming ones.
 */
package com.open.face2facecommon.im.easechat;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renlarel.base.im.IMMessage;
import com.renlarel.factory.bean.ImShareEntity;
import com.renlarel.helper.SpannableHelper;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.open.face2facecommon.R;

/**
 * 日志分享消息item
 */
public class EaseChatRowLog extends EaseChatRow {

    private TextView contentView;
    private TextView tvShareTitle;
    private TextView tvShareDesc;

    /**
     * This is compared with the msgSource attribute to tell system messages apart from user
     * messages.
     */
    private final String systemType = "SYSTEM";
    /**
     * One Gson instance per row is used to parse the entity attribute.
     */
    private Gson gson;

    public EaseChatRowLog(Context context, IMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
        gson = new Gson();
    }

    @Override
    protected void onInflateView() {
        // The layout follows direction: received rows and sent rows use separate layouts.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_received_log : R.layout.ease_row_sent_log, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
        tvShareTitle = (TextView) findViewById(R.id.tv_share_title);
        tvShareDesc = (TextView) findViewById(R.id.tv_share_desc);
    }

    @Override
    public void onSetUpView() {
        // Missing attributes default to an empty string, so an absent entity skips parsing
        // entirely.
        String msgSource = message.getStringAttribute("msgSource", "");//消息来源标志
        String data = message.getStringAttribute("entity", "");

        ImShareEntity entity = null;
        if (!TextUtils.isEmpty(data)) {
            entity = gson.fromJson(data, ImShareEntity.class);
        }
        String content = message.getMessage();

        tvShareTitle.setText(content);
        // Without an entity, the count and deadline views are left as the layout set them.
        if (entity != null) {
            // For example, a limit of 5 gives "日志篇数：至少完成5篇日志", with the "5" passed to
            // partTextViewColor in #FF7E00.
            SpannableHelper spannableHelper = new SpannableHelper("日志篇数：至少完成" + entity.getUserLogMinCountLimit() + "篇日志");
            spannableHelper.partTextViewColor(entity.getUserLogMinCountLimit() + "", Color.parseColor("#FF7E00"));
            contentView.setText(spannableHelper);
            // An empty or missing end date shows the deadline as permanent instead.
            if (!TextUtils.isEmpty(entity.getUserLogEndDate())) {
                tvShareDesc.setText("截止日期：" + entity.getUserLogEndDate());
            } else {
                tvShareDesc.setText("截止日期：永久");
            }
        }

        // The system avatar replaces the sender avatar only on received rows.
        if (message.direct() == EMMessage.Direct.RECEIVE && systemType.equals(msgSource)) {//接收消息,并且是系统类是
            Glide.with(context).load(R.mipmap.img_talk_head_sys).into(userAvatarView);
        }
        // headClickEnable is set on every setup, so a reused row cannot keep the value from a
        // previous message.
        if (systemType.equals(msgSource)) {
            headClickEnable = false;
        } else {
            headClickEnable = true;
        }
        handleTextMessage();
    }

    protected void handleTextMessage() {
        // For sent rows, the send callback is attached first; CREATE and FAIL show the status
        // icon, SUCCESS hides both views, and INPROGRESS shows the spinner. The step is skipped if
        // either view is missing.
        if (message.direct() == EMMessage.Direct.SEND) {
            setMessageSendCallback();
            if (progressBar != null && statusView != null) {
                switch (message.status()) {
                    case CREATE:
                        progressBar.setVisibility(GONE);
                        statusView.setVisibility(VISIBLE);
                        break;
                    case SUCCESS:
                        progressBar.setVisibility(GONE);
                        statusView.setVisibility(GONE);
                        break;
                    case FAIL:
                        progressBar.setVisibility(GONE);
                        statusView.setVisibility(VISIBLE);
                        break;
                    case INPROGRESS:
                        progressBar.setVisibility(VISIBLE);
                        statusView.setVisibility(GONE);
                        break;
                }

            }

        } else {
            // Only unacked received one-to-one messages get a read ack; group chats never do, and
            // an ack failure is only printed.
            if (!message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
                try {
                    EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onUpdateView() {
        // A status change refreshes the whole list through the adapter.
        adapter.notifyDataSetChanged();
    }

    /**
     * Taps on this bubble do nothing.
     */
    @Override
    protected void onBubbleClick() {
    }


}
