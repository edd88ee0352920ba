/*
 * Runs one chat screen on TimImUtils. onActivityCreated reads the arguments into chatType and
 * toChatUsername and builds the TitleBar, InputMenu and MessageList helpers. setUpView then wires
 * the listeners, registers msgListener and loads the conversation asynchronously. Incoming
 * messages for this peer are appended and marked read. Outgoing ones go through sendMessage, which
 * shows them at once and refreshes when the send callback reports. Scrolling to the top pages in
 * older history. The optional EaseChatFragmentHelper is asked about clicks, extra menu items,
 * message attributes and custom rows.
 */
package com.open.face2facestudent.business.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.open.face2facecommon.im.EaseUserUtils;
import com.open.face2facecommon.im.easechat.EaseCustomChatRowProvider;
import com.open.face2facecommon.im.easechat.EaseMessageAdapter;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.renlarel.base.im.IMConversation;
import com.renlarel.base.im.IMMessage;
import com.renlarel.base.im.TImActivityBean;
import com.renlarel.base.im.TimImUtils;
import com.renlarel.factory.bean.ImShareGlobalEntity;
import com.renlarel.factory.cache.ChatGroup;
import com.renlarel.utils.SdkCompat;
import com.renlarel.utils.ToastUtils;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import easeui.widget.emojicon.EaseEmojiconMenu;

/**
 * A chat with one user (arguments "chatType" 1, "userId") or a group (chatType 2, the ChatGroup in
 * "params1"): the conversation's messages, kept up to date while open, and an input bar that sends
 * text, emoji, pictures, videos, files and shares. A subclass set with setChatFragmentListener decides
 * what taps, attributes and custom rows do.
 */
public class EaseChatFragment extends Fragment {
    /**
     * The REQUEST_CODE_ values tell the camera and gallery results apart in onActivityResult; the
     * ITEM_ values are the ids of the two built-in extend menu entries.
     */
    protected static final int REQUEST_CODE_CAMERA = 2;
    protected static final int REQUEST_CODE_LOCAL = 3;
    protected static final int ITEM_TAKE_PICTURE = 1;
    protected static final int ITEM_PICTURE = 2;

    protected Bundle fragmentArgs;
    /**
     * 1 is a one-to-one chat and 2 a group; only 2 is ever tested, so any other value behaves as
     * one-to-one.
     */
    protected int chatType;
    /**
     * The IM id of the peer user, or in a group chat the ChatGroup's emobid; incoming messages are
     * matched against it and outgoing ones sent to it.
     */
    protected String toChatUsername;
    protected ChatGroup currentChatGroup;
    protected TitleBar titleBar;
    protected InputMenu inputMenu;
    protected MessageList messageList;
    protected ListView listView;
    /**
     * Null until getConversation succeeds; read marking and paging both check for it.
     */
    protected IMConversation conversation;
    /**
     * Set on each long press, before the helper is told.
     */
    protected IMMessage contextMenuMessage;
    protected ClipboardManager clipboard;
    /**
     * While true, sendMessage drops every message; the input bar follows it only through
     * setInputState, which setUpView calls once.
     */
    public boolean isForbib;
    public boolean mResultForbib;
    public View notice_layout;
    public TextView notice_tv;
    protected ExtendMenuItemClickListener extendMenuItemClickListener;
    /**
     * May be null, and every use checks for that; it must be set before onActivityCreated for its
     * row provider to be used.
     */
    private EaseChatFragmentHelper chatFragmentHelper;
    private View loadingLayout;
    /** The loading text asked for before the view exists (null: hidden). */
    private String loadingText;
    /**
     * Where the camera writes its shot; onActivityResult reads it back.
     */
    private File cameraFile;
    /**
     * Turns false once a page of history comes back shorter than TimImUtils.loadMsgNum, which
     * stops further paging.
     */
    private boolean haveMoreData = true;

    /**
     * Called for every incoming message; it is filtered here to this chat by group id or user id.
     */
    private final V2TIMAdvancedMsgListener msgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            String id = chatType == 2 ? msg.getGroupID() : msg.getUserID();
            if (TextUtils.equals(id, toChatUsername) && messageList != null) {
                messageList.append(new IMMessage(msg));
                // While the conversation is still loading, new messages are shown but not marked
                // read.
                if (conversation != null) {
                    conversation.markAllMessagesAsRead();
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_chat, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Missing arguments fall back to an empty bundle, which gives a one-to-one chat with a
        // null peer.
        fragmentArgs = getArguments() == null ? new Bundle() : getArguments();
        chatType = fragmentArgs.getInt("chatType", 1);
        // The group branch needs both chatType 2 and a ChatGroup in params1; otherwise the user
        // branch reads userId, even for chatType 2.
        if (chatType == 2 && fragmentArgs.getSerializable("params1") instanceof ChatGroup) {
            currentChatGroup = (ChatGroup) fragmentArgs.getSerializable("params1");
            toChatUsername = currentChatGroup.emobid;
        } else {
            toChatUsername = fragmentArgs.getString("userId");
            // A bare user id (as a member's page passes it) names that member's IM account in the
            // current class, "classId.userId".
            if (toChatUsername != null && toChatUsername.matches("\\d+")) {
                toChatUsername = TApplication.getInstance().getClazzId() + "." + toChatUsername;
            }
        }
        clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        View root = getView();
        titleBar = new TitleBar(root);
        listView = root.findViewById(R.id.message_list);
        notice_layout = root.findViewById(R.id.notice_layout);
        notice_tv = root.findViewById(R.id.notice_tv);
        loadingLayout = root.findViewById(R.id.loading_layout);
        // Replays a showLoadProgressBar call made before the view existed.
        if (loadingText != null) showLoadProgressBar(loadingText);
        // Emoji picked from the panel go to sendBigExpressionMessage.
        inputMenu = new InputMenu(root, this::sendBigExpressionMessage);
        // The helper gets the first say on each extend item. If it returns true, the built-in
        // camera or gallery handling is skipped, which lets subclasses handle items with their own
        // ids.
        extendMenuItemClickListener = (itemId, view) -> {
            if (chatFragmentHelper != null && chatFragmentHelper.onExtendMenuItemClick(itemId, view)) {
                return;
            }
            if (itemId == ITEM_TAKE_PICTURE) {
                selectPicFromCamera();
            } else if (itemId == ITEM_PICTURE) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_CODE_LOCAL);
            }
        };
        // Must run last, because it uses titleBar, listView and inputMenu built above.
        setUpView();
    }

    public void setChatFragmentListener(EaseChatFragmentHelper helper) {
        chatFragmentHelper = helper;
    }

    /** Fills the title, the message list and the input bar, then loads the conversation. */
    protected void setUpView() {
        // A group takes its title from the ChatGroup's nikename; a one-to-one chat takes it from
        // the user info looked up by IM id.
        titleBar.setTitle(chatType == 2 && currentChatGroup != null ? currentChatGroup.nikename
                : EaseUserUtils.getUserInfo(toChatUsername).getNickname());
        // The row provider is read from the helper only here; a helper set later does not change
        // the rows.
        messageList = new MessageList(getContext(), listView,
                chatFragmentHelper == null ? null : chatFragmentHelper.onSetCustomChatRowProvider());
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (chatFragmentHelper != null) {
                // The tap is only forwarded; with no helper it does nothing.
                chatFragmentHelper.onMessageBubbleClick(messageList.get(position));
            }
        });
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            contextMenuMessage = messageList.get(position);
            if (chatFragmentHelper != null) {
                chatFragmentHelper.onMessageBubbleLongClick(contextMenuMessage, view);
            }
            // Returning true consumes the long press, so no item click follows it.
            return true;
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                // Paging starts only when scrolling settles with the first row visible, not on
                // every scroll event.
                if (state == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0) {
                    loadMoreMessages();
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
        registerExtendMenuItem();
        inputMenu.sendButton.setOnClickListener(v -> {
            String text = inputMenu.editText.getText().toString();
            // Input that is only whitespace is ignored and left in the field; other text is sent
            // untrimmed.
            if (!TextUtils.isEmpty(text.trim())) {
                inputMenu.editText.setText("");
                sendMessage(V2TIMManager.getMessageManager().createTextMessage(text));
            }
        });
        // Applies a mute that was set before the view was built.
        setInputState(isForbib);
        // Registered before the history loads, so messages that arrive in the meantime are
        // appended and later merged by setMessages.
        TimImUtils.INSTANCE.addMessageListener(msgListener);
        String conversationId = TimImUtils.INSTANCE.getConversationId(chatType == 2 ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C, toChatUsername);
        // With no conversation id nothing loads and conversation stays null, which also turns off
        // paging and read marking.
        if (conversationId != null) {
            TimImUtils.INSTANCE.getConversation(conversationId, new V2TIMValueCallback<V2TIMConversation>() {
                @Override
                public void onSuccess(V2TIMConversation c) {
                    conversation = new IMConversation(c);
                    // Marks everything read, then loads the first page with no anchor message;
                    // loadMoreMessages instead anchors on the first shown message to fetch older
                    // ones.
                    conversation.markAllMessagesAsRead();
                    conversation.loadMsg(messages -> messageList.setMessages(messages), null);
                }

                @Override
                public void onError(int code, String desc) {
                    ToastUtils.showShort("加载消息失败");
                }
            });
        }
    }

    /** Scrolled to the top: loads the page of history before the first shown message. */
    protected void loadMoreMessages() {
        // Skips while the conversation is loading, after a short last page, or when no shown
        // message is there to anchor on.
        if (conversation == null || !haveMoreData || messageList.messages.isEmpty()) {
            return;
        }
        conversation.loadMsg(older -> {
            // A full page keeps paging on; a shorter page, an empty one included, ends it.
            haveMoreData = older.size() >= TimImUtils.loadMsgNum;
            // prepend keeps the view on the rows already shown.
            messageList.prepend(older);
        }, messageList.get(0));
    }

    /** The picture items of the extend menu; subclasses add their own after these. */
    protected void registerExtendMenuItem() {
        // Each call adds one equal-width item to the extend menu, in call order.
        inputMenu.registerExtendMenuItem(R.string.attach_take_pic, R.drawable.ease_chat_takepic_selector, ITEM_TAKE_PICTURE, extendMenuItemClickListener);
        inputMenu.registerExtendMenuItem(R.string.attach_picture, R.drawable.ease_chat_image_selector, ITEM_PICTURE, extendMenuItemClickListener);
    }

    private void selectPicFromCamera() {
        // A new timestamped file in the external cache for each shot.
        cameraFile = new File(getActivity().getExternalCacheDir(), "chat" + System.currentTimeMillis() + ".jpg");
        try {
            // The camera gets a content uri from SdkCompat.getUriForFile rather than the raw file
            // path.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, SdkCompat.getUriForFile(getActivity(), cameraFile)), REQUEST_CODE_CAMERA);
        } catch (ActivityNotFoundException noCameraApp) {
            // a device without a camera app: the tap does nothing
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks send nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The exists check drops a shot the camera did not save.
        if (requestCode == REQUEST_CODE_CAMERA && cameraFile != null && cameraFile.exists()) {
            sendImageMessage(cameraFile.getAbsolutePath());
        } else if (requestCode == REQUEST_CODE_LOCAL && data != null && data.getData() != null) {
            String path = getPath(data.getData());
            if (path != null) {
                sendImageMessage(path);
            }
        }
    }

    /** The file path of a content or file uri, or null when it has none. */
    private String getPath(Uri uri) {
        // File uris carry the path themselves; other uris are queried for the DATA column through
        // the content resolver.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // try-with-resources closes the cursor; a provider that has no row, or throws, yields null
        // instead.
        try (Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
        }
        return null;
    }

    protected void sendImageMessage(String imagePath) {
        sendMessage(V2TIMManager.getMessageManager().createImageMessage(imagePath));
    }

    /** A big emoji from the emoji panel, sent by its code. */
    protected void sendBigExpressionMessage(String code) {
        // The code's UTF-8 bytes are sent as the face data, with index 0.
        sendMessage(V2TIMManager.getMessageManager().createFaceMessage(0, code.getBytes(StandardCharsets.UTF_8)));
    }

    protected void sendVideoMessage(String videoPath, String thumbPath, int videoLength) {
        // Every video is passed with the type mp4, and videoLength as its duration.
        sendMessage(V2TIMManager.getMessageManager().createVideoMessage(videoPath, "mp4", videoLength, thumbPath));
    }

    protected void sendFileByUri(Uri uri) {
        String path = getPath(uri);
        // A missing or unresolved path sends nothing and shows a toast.
        if (path == null || !new File(path).exists()) {
            ToastUtils.showShort("文件不存在");
            return;
        }
        sendMessage(V2TIMManager.getMessageManager().createFileMessage(path, new File(path).getName()));
    }

    /** Sends a share: its title as the text, its fields (type, source, entity...) as attributes. */
    public void sendCustomShareMessage(ImShareGlobalEntity share) {
        TImActivityBean bean = new TImActivityBean();
        // A share without an entity is sent with empty text.
        bean.setMessage(share.getEntity() == null ? "" : share.getEntity().getTitle());
        // Each top-level field of the Gson tree becomes one attribute: primitives as their string
        // value, and objects or arrays as JSON text. Null fields are left out under Gson's default
        // settings.
        for (Map.Entry<String, JsonElement> e : new Gson().toJsonTree(share).getAsJsonObject().entrySet()) {
            bean.setAttribute(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        }
        sendMessage(V2TIMManager.getMessageManager().createCustomMessage(bean.buildJson().getBytes(StandardCharsets.UTF_8)));
    }

    protected void sendMessage(V2TIMMessage msg) {
        // A muted chat drops the message with a toast, before it is shown.
        if (isForbib) {
            ToastUtils.showShort("您已被禁言");
            return;
        }
        final IMMessage message = new IMMessage(msg);
        if (chatFragmentHelper != null) {
            // Attributes are set before the message is shown and sent.
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        // Shown at once, before the server confirms; the callbacks only redraw it with its new
        // status.
        messageList.append(message);
        // One-to-one chats pass the peer as receiver and no group; group chats do the reverse.
        TimImUtils.INSTANCE.sendMessage(msg, chatType == 2 ? null : toChatUsername, chatType == 2 ? toChatUsername : null,
                new V2TIMOfflinePushInfo(), new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage sent) {
                        messageList.refresh();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // The failed message stays in the list and is redrawn.
                        messageList.refresh();
                        ToastUtils.showShort("发送失败");
                    }
                });
    }

    /** Puts "@nickname " of username into the input, as after a long press on an avatar. */
    protected void inputAtUsername(String username) {
        inputAtUsername(username, true);
    }

    /** autoAddAtSymbol false: the user already typed the "@". */
    protected void inputAtUsername(String username, boolean autoAddAtSymbol) {
        // Only group chats take mentions.
        if (chatType != 2 || TextUtils.isEmpty(username)) {
            return;
        }
        String name = EaseUserUtils.getUserInfo(username).getNickname();
        // Inserted at the cursor; for example, nickname X gives "@X ", or "X " when the user typed
        // the "@".
        inputMenu.editText.getText().insert(inputMenu.editText.getSelectionStart(), (autoAddAtSymbol ? "@" : "") + name + " ");
    }

    /** Muted (true): the input is disabled and says so. */
    public void setInputState(boolean forbib) {
        // Before the view is built this does nothing; setUpView later applies isForbib instead.
        if (inputMenu == null) return;
        inputMenu.editText.setEnabled(!forbib);
        inputMenu.sendButton.setEnabled(!forbib);
        inputMenu.editText.setHint(forbib ? "禁言中" : "");
    }

    public void updateGroupChatStatus(ChatGroup chatGroup) {
        currentChatGroup = chatGroup;
        // Without a title bar, only the field is updated.
        if (chatGroup != null && titleBar != null) {
            titleBar.setTitle(chatGroup.nikename);
        }
    }

    public void showLoadProgressBar(String text) {
        // Remembered so that onActivityCreated can show it if the view is not built yet.
        loadingText = text;
        if (loadingLayout == null) return;
        loadingLayout.setVisibility(View.VISIBLE);
        ((TextView) loadingLayout.findViewById(R.id.tv_loading)).setText(text);
    }

    public void hideLoadProgressBar() {
        // Cleared so that a later onActivityCreated does not show it again.
        loadingText = null;
        if (loadingLayout == null) return;
        loadingLayout.setVisibility(View.GONE);
    }

    public void onBackPressed() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removed only when the fragment is destroyed, not when its view is.
        TimImUtils.INSTANCE.removeMessageListener(msgListener);
    }

    /** What the hosting chat screen decides. */
    public interface EaseChatFragmentHelper {
        void onSetMessageAttributes(IMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        boolean onMessageBubbleClick(IMMessage message);

        void onMessageBubbleLongClick(IMMessage message, View view);

        /**
         * Returning true stops the built-in camera and gallery handling for that item.
         */
        boolean onExtendMenuItemClick(int itemId, View view);

        /**
         * Called once, when the message list is built.
         */
        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    public interface ExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }

    /** The chat's title bar: back on the left, group details on the right. */
    public static class TitleBar {
        private final View leftLayout, rightLayout;
        private final TextView title;

        /**
         * Looks up views by id in the fragment's root, so the chat layout must contain
         * left_layout, right_layout and title.
         */
        TitleBar(View root) {
            leftLayout = root.findViewById(R.id.left_layout);
            rightLayout = root.findViewById(R.id.right_layout);
            title = root.findViewById(R.id.title);
        }

        public void setTitle(String text) {
            title.setText(text);
        }

        public void setLeftLayoutClickListener(View.OnClickListener l) {
            leftLayout.setOnClickListener(l);
        }

        /**
         * The fragment itself sets no click listener on either side.
         */
        public void setRightLayoutClickListener(View.OnClickListener l) {
            rightLayout.setOnClickListener(l);
        }

        public View getRightLayout() {
            return rightLayout;
        }
    }

    /** The text field of the input bar. */
    public static class PrimaryMenu {
        private final EditText editText;

        PrimaryMenu(EditText editText) {
            this.editText = editText;
        }

        public EditText getEditText() {
            return editText;
        }
    }

    /** The input bar: text, send, the "more" button that opens the extend menu, and the emoji panel. */
    public static class InputMenu {
        /**
         * Package-private so the fragment can read the text and wire the send button directly.
         */
        final EditText editText;
        final View sendButton;
        private final LinearLayout extendMenu;
        private final EaseEmojiconMenu emojiconMenu;

        InputMenu(View root, final EaseEmojiconMenu.EaseEmojiconMenuListener onEmoji) {
            editText = root.findViewById(R.id.et_sendmessage);
            sendButton = root.findViewById(R.id.btn_send);
            extendMenu = root.findViewById(R.id.extend_menu);
            // The more button shows or hides the extend menu.
            root.findViewById(R.id.btn_more).setOnClickListener(v -> toggle(extendMenu));
            final ViewGroup emojiPanel = root.findViewById(R.id.emojicon);
            // Picking an emoji hides the panel, then passes the code on.
            emojiconMenu = new EaseEmojiconMenu(emojiPanel, code -> {
                emojiPanel.setVisibility(View.GONE);
                onEmoji.onExpressionClicked(code);
            });
            root.findViewById(R.id.rl_face).setOnClickListener(v -> toggle(emojiPanel));
        }

        /**
         * VISIBLE becomes GONE; INVISIBLE or GONE becomes VISIBLE.
         */
        private static void toggle(View v) {
            v.setVisibility(v.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }

        public void registerExtendMenuItem(int nameRes, int drawableRes, final int itemId, final ExtendMenuItemClickListener l) {
            TextView item = new TextView(extendMenu.getContext());
            item.setText(nameRes);
            item.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
            item.setOnClickListener(v -> {
                extendMenu.setVisibility(View.GONE);
                l.onClick(itemId, v);
            });
            // Zero width with weight 1 shares the row equally among the items.
            extendMenu.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        public PrimaryMenu getPrimaryMenu() {
            // A new wrapper on each call, around the same EditText.
            return new PrimaryMenu(editText);
        }

        public Object getEmojiconMenu() {
            return emojiconMenu;
        }
    }

    /** The messages shown, newest last. */
    public static class MessageList {
        private final ListView listView;
        private final EaseMessageAdapter adapter;
        /**
         * Kept oldest first; the adapter is handed this list after each change.
         */
        private final List<IMMessage> messages = new ArrayList<>();

        MessageList(Context context, ListView listView, EaseCustomChatRowProvider provider) {
            this.listView = listView;
            adapter = new EaseMessageAdapter(context, provider);
            listView.setAdapter(adapter);
        }

        IMMessage get(int position) {
            return messages.get(position);
        }

        /** The loaded history; messages sent before it arrived (a share sent on opening) stay after it. */
        void setMessages(List<IMMessage> list) {
            // Copy of whatever was shown before the history arrived, whether sent or received in
            // the meantime.
            List<IMMessage> sent = new ArrayList<>(messages);
            messages.clear();
            // A null page leaves only those earlier messages.
            if (list != null) {
                messages.addAll(list);
            }
            for (IMMessage m : sent) {
                // Duplicates are dropped by message id, so a message both received live and
                // present in the loaded page appears once, in its history place.
                if (!ids(messages).contains(m.getMsgId())) messages.add(m);
            }
            refresh();
        }

        private static List<String> ids(List<IMMessage> list) {
            List<String> ids = new ArrayList<>();
            for (IMMessage m : list) ids.add(m.getMsgId());
            return ids;
        }

        /** Older messages go on top; the shown rows keep their place. */
        void prepend(List<IMMessage> older) {
            messages.addAll(0, older);
            adapter.setMessages(messages);
            // The old first row now sits at index older.size(); selecting it keeps that row at the
            // top. For example, 10 older messages move it to index 10.
            listView.setSelection(older.size());
        }

        void append(IMMessage message) {
            messages.add(message);
            refresh();
        }

        public void refresh() {
            adapter.setMessages(messages);
            // Every change scrolls to the newest row.
            listView.setSelection(adapter.getCount() - 1);
        }

        public void removeMessage(IMMessage message) {
            // Removes the first entry equal to message.
            messages.remove(message);
            refresh();
        }

        /** The revoked message is shown as revoked in its place. */
        public void revokeMessage(IMMessage message) {
            // The status changes on the listed object itself, so the row redraws as revoked in its
            // place.
            message.setMessageStatus(IMMessage.MSG_STATUS_LOCAL_REVOKED);
            refresh();
        }
    }
}
