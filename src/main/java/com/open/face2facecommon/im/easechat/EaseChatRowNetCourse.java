/*
 * Shows a chat row for a shared online-course task. The message text is the title, and the JSON
 * "entity" attribute, parsed with Gson into an ImShareEntity, gives the subtitle, the required
 * learning hours and the end date. The hours come from the required-course limit when the entity
 * title contains "必修课", and otherwise from the optional-course limit. A "SYSTEM" msgSource gives
 * received rows the system avatar and disables head clicks, and handleTextMessage then sets send
 * indicators or sends a read ack.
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
 * 网课分享消息item
 */
public class EaseChatRowNetCourse extends EaseChatRow {

    private TextView contentView, subTitle;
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

    public EaseChatRowNetCourse(Context context, IMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
        gson = new Gson();
    }

    @Override
    protected void onInflateView() {
        // The received layout is inflated for both directions.
        inflater.inflate(R.layout.ease_row_received_netcourse, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
        tvShareTitle = (TextView) findViewById(R.id.tv_share_title);
        tvShareDesc = (TextView) findViewById(R.id.tv_share_desc);
        subTitle = (TextView) findViewById(R.id.tv_chattitle);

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
        // Without an entity, the subtitle, hours and deadline views are left as the layout set
        // them.
        if (entity != null) {
            subTitle.setText(entity.getTitle());
            SpannableHelper spannableHelper;
            // Which limit is used depends only on the title text; for example, a title containing
            // "必修课" with a limit of 8 gives "学时要求：至少完成8学时", with the "8" in #FF7E00.
            if (entity.getTitle().contains("必修课")) {
                spannableHelper = new SpannableHelper("学时要求：至少完成" + entity.getMinRequiredCourseLearnTime() + "学时");
                spannableHelper.partTextViewColor(entity.getMinRequiredCourseLearnTime() + "", Color.parseColor("#FF7E00"));
            } else {
                spannableHelper = new SpannableHelper("学时要求：至少完成" + entity.getMinOptionalCourseLearnTime() + "学时");
                spannableHelper.partTextViewColor(entity.getMinOptionalCourseLearnTime() + "", Color.parseColor("#FF7E00"));
            }
            contentView.setText(spannableHelper);

            // An empty or missing end time shows the deadline as permanent.
            if (!TextUtils.isEmpty(entity.getOnlineCourseEndTime())) {
                tvShareDesc.setText("截止日期：" + entity.getOnlineCourseEndTime());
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

    @Override
    protected void onBubbleClick() {

    }


}
