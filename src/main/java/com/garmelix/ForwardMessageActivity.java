/*
 * Shows the user's conversations as a plain list and sends a rebuilt copy of one message to the
 * row picked. onCreate starts the conversation load; its callback fills the conversations field
 * and the adapter's names in the same order. A click passes the matching conversation to forward,
 * which looks the message up by id, rebuilds it with copyOf, and sends it to a user or a group.
 * The page closes only after a successful send.
 */
package com.garmelix;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renlarel.base.im.TimImConversaTionCallBack;
import com.renlarel.base.im.TimImUtils;
import com.renlarel.utils.ToastUtils;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Forwards the message with id "forward_msg_id": the user picks one of the conversations and a
 * copy of the message (text, picture or custom content) is sent there.
 */
public class ForwardMessageActivity extends Activity {
    /**
     * Filled in step with the adapter's names, so a list position is also the index of its
     * conversation here.
     */
    private final List<V2TIMConversation> conversations = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("转发到");
        final ListView list = new ListView(this);
        setContentView(list);
        final String msgId = getIntent().getStringExtra("forward_msg_id");
        TimImUtils.INSTANCE.getConversationList(new TimImConversaTionCallBack() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                List<String> names = new ArrayList<>();
                for (V2TIMConversation c : result.getConversationList()) {
                    conversations.add(c);
                    names.add(c.getShowName());
                }
                list.setAdapter(new ArrayAdapter<>(ForwardMessageActivity.this, android.R.layout.simple_list_item_1, names));
            }

            @Override
            public void onFailure(int code, String desc) {
                ToastUtils.showShort("会话加载失败");
            }
        });
        // Set before the load finishes; until the adapter arrives the list has no rows, so no
        // click can ask for an index this list lacks.
        list.setOnItemClickListener((parent, view, position, id) -> forward(msgId, conversations.get(position)));
    }

    private void forward(String msgId, final V2TIMConversation target) {
        // Only the id travels in the intent, so the message itself is fetched again here.
        V2TIMManager.getMessageManager().findMessages(Collections.singletonList(msgId), new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> found) {
                // A null or empty result and an element type copyOf cannot rebuild all end in the
                // same "cannot forward" toast.
                V2TIMMessage copy = found == null || found.isEmpty() ? null : copyOf(found.get(0));
                if (copy == null) {
                    ToastUtils.showShort("该消息不能转发");
                    return;
                }
                // A group conversation is sent by group ID with a null user ID; any other type is
                // sent by user ID with a null group ID.
                boolean group = target.getType() == V2TIMConversation.V2TIM_GROUP;
                TimImUtils.INSTANCE.sendMessage(copy, group ? null : target.getUserID(), group ? target.getGroupID() : null,
                        new V2TIMOfflinePushInfo(), new V2TIMSendCallback<V2TIMMessage>() {
                            @Override
                            public void onProgress(int progress) {
                            }

                            @Override
                            public void onSuccess(V2TIMMessage sent) {
                                ToastUtils.showShort("已转发");
                                // On a send error the page stays open, so the user can pick
                                // another conversation.
                                finish();
                            }

                            @Override
                            public void onError(int code, String desc) {
                                ToastUtils.showShort("转发失败");
                            }
                        });
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtils.showShort("该消息不能转发");
            }
        });
    }

    /**
     * Builds a new unsent message from the original's content: text from its string, image from
     * its path, custom from its data. Any other element type gives null.
     */
    private static V2TIMMessage copyOf(V2TIMMessage m) {
        switch (m.getElemType()) {
            case V2TIMElem.V2TIM_ELEM_TYPE_TEXT:
                return V2TIMManager.getMessageManager().createTextMessage(m.getTextElem().getText());
            case V2TIMElem.V2TIM_ELEM_TYPE_IMAGE:
                return V2TIMManager.getMessageManager().createImageMessage(m.getImageElem().getPath());
            case V2TIMElem.V2TIM_ELEM_TYPE_CUSTOM:
                return V2TIMManager.getMessageManager().createCustomMessage(m.getCustomElem().getData());
            default:
                return null;
        }
    }
}
