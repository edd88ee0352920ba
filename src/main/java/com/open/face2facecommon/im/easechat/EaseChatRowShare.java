/*
 * Renders a chat row for a shared item (activity, resource, live stream or system share), choosing
 * the received or sent layout and binding four views. onSetUpView reads the string attributes
 * msgSource, msgType and entity, parses entity as JSON into an ImShareEntity and fills the title,
 * description and icon from it. It also sets a system avatar and the head-click flag, then hands
 * off to handleTextMessage. That method either shows the send status of an outgoing message or
 * sends a read ack for an incoming one.
 */
package com.open.face2facecommon.im.easechat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renlarel.base.im.IMMessage;
import com.renlarel.factory.bean.ImShareEntity;
import com.renlarel.utils.ImShareUtils;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.open.face2facecommon.R;

/*分享*/
public class EaseChatRowShare extends EaseChatRow {

    /**
     * These values are compared against the msgType attribute, except systemType, which is
     * compared against msgSource; resourceType is not checked anywhere in this class.
     */
    private final String activityType = "ACTIVITY";     //活动分享
    private final String resourceType = "RESOURCE";     //资源分享
    private final String liveType = "LIVE";             //视频直播分享
    private final String systemType = "SYSTEM";         //系统消息
    private Gson gson;
    private TextView contentView;
    private TextView tvShareTitle;
    private TextView tvShareDesc;
    private ImageView ivShareIcon;

    public EaseChatRowShare(Context context, IMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
        // One Gson instance is made per row and reused on each call to onSetUpView.
        gson = new Gson();
    }

    @Override
    protected void onInflateView() {
        // The layout depends only on message direction and is inflated with this row as its
        // parent.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_received_share : R.layout.ease_row_sent_share, this);

    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
        tvShareTitle = (TextView) findViewById(R.id.tv_share_title);
        tvShareDesc = (TextView) findViewById(R.id.tv_share_desc);
        ivShareIcon = (ImageView) findViewById(R.id.iv_share_icon);
    }


    @Override
    public void onSetUpView() {
        // A missing attribute becomes an empty string, so the equals checks below fall through to
        // their else branches and the entity parse is skipped.
        String msgSource = message.getStringAttribute("msgSource", "");
        String msgType = message.getStringAttribute("msgType", "");
        String entityValue = message.getStringAttribute("entity", "");
        ImShareEntity entity = null;
        // Only a non-empty entity attribute is parsed; without an entity, contentView, tvShareDesc
        // and ivShareIcon are not touched at all.
        if (!TextUtils.isEmpty(entityValue)) {
            entity = gson.fromJson(entityValue, ImShareEntity.class);
        }
        String txtMessage = message.getMessage();
        // The message text is the bubble heading, while contentView below shows the entity's own
        // title.
        tvShareTitle.setText(txtMessage);
        if (entity != null) {
            contentView.setText(entity.getTitle());
            int res = ImShareUtils.getResIDbyMsgType(entity.getType());
            // A result of -1 means there is no icon for this entity type, so the layout's default
            // image stays.
            if (res != -1) {
                ivShareIcon.setImageResource(res);
            }
            // For example, msgType "ACTIVITY" with courseName "Math" shows "课程：Math", while an
            // empty courseName makes the line INVISIBLE and keeps its space. "LIVE" replaces the
            // type icon with the live icon and shows the user name. Any other type hides the line
            // with GONE.
            if (activityType.equals(msgType)) {
                tvShareDesc.setVisibility(VISIBLE);
                if (!TextUtils.isEmpty(entity.getCourseName())) {
                    tvShareDesc.setText("课程：" + entity.getCourseName());
                } else {
                    tvShareDesc.setVisibility(INVISIBLE);
                }
            } else if (liveType.equals(msgType)) {
                tvShareDesc.setVisibility(VISIBLE);
                ivShareIcon.setImageResource(R.mipmap.img_talk_live);
                tvShareDesc.setText(entity.getUserName() + "正在直播");
            } else {
                tvShareDesc.setVisibility(GONE);
            }


        }
        // Only received messages whose source is SYSTEM get the fixed system avatar, loaded with
        // Glide into the inherited userAvatarView.
        if (message.direct() == EMMessage.Direct.RECEIVE && systemType.equals(msgSource)) {
            Glide.with(context).load(R.mipmap.img_talk_head_sys).into(userAvatarView);
        }
        /*
         * 如果是系统单独处理
         * */
        if (systemType.equals(msgSource)) {
            // The flag is set on every bind in both directions, so a row always matches its
            // current message's source.
            headClickEnable = false;
        } else {
            headClickEnable = true;
        }
        handleTextMessage();

    }


    /**
     * Sent messages register the send callback and map their status onto the progress and status
     * views. Received one-to-one messages that are not yet acked send a read ack through the
     * EMClient chat manager.
     */
    protected void handleTextMessage() {
        if (message.direct() == EMMessage.Direct.SEND) {
            setMessageSendCallback();
            if (progressBar != null && statusView != null) {
                switch (message.status()) {
                    // CREATE falls through to FAIL, so both show the status indicator. SUCCESS
                    // falls through to INPROGRESS, so both hide it.
                    case CREATE:

                    case FAIL:
                        progressBar.setVisibility(View.GONE);
                        statusView.setVisibility(View.VISIBLE);
                        break;

                    case SUCCESS:

                    case INPROGRESS:
                        progressBar.setVisibility(View.GONE);

                        statusView.setVisibility(View.GONE);
                        break;
                }
            }
            // For any status other than FAIL and CREATE, this hides statusView again, and it also
            // runs when progressBar is null but statusView is present.
            if (statusView != null && message.status() != EMMessage.Status.FAIL
                    && message.status() != EMMessage.Status.CREATE)
                statusView.setVisibility(View.GONE);

        } else if (!message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
            // A HyphenateException from the ack is printed and swallowed, so binding the row still
            // completes.
            try {
                EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onUpdateView() {
        // An update redraws the whole list through the adapter rather than just this row.
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onBubbleClick() {

    }
}
