package com.open.face2facestudent.business.member;

import android.content.Intent;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garmelix.F2fEaseHelper;
import com.renlarel.base.im.IMConversation;
import com.renlarel.base.im.TimImUtils;
import com.renlarel.common.view.IProgressDialog;
import com.renlarel.common.view.swipeview.SwipeMenuRecyclerView;
import com.renlarel.utils.ToastUtils;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.util.NetUtils;
import com.open.face2facecommon.im.easechat.InviteMessgeDao;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.ease.ChatActivity;
import com.open.face2facestudent.utils.PreferencesHelper;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupListener;

import easeui.model.EaseAtMessageHelper;

import java.util.Iterator;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Action3;

/**
 * 描    述： 最近对话列表
 */
public class ConversationListFragment extends EaseConversationListFragment {


    /**
     * Lives inside the error item added to errorItemContainer. It is visible only while not logged
     * in.
     */
    private RelativeLayout rl_noteerror;
    /**
     * Set only as a side effect of getUnReadCount. It keeps its old value if no conversation
     * matches the class group.
     */
    private int groupUnReadCount;
    /**
     * Kept so the same instance can be removed in onDestroy.
     */
    private V2TIMGroupListener mGroupListener;

    @Override
    protected void initView() {
        super.initView();
        View errorView = (LinearLayout) View.inflate(getActivity(), R.layout.em_chat_neterror_item, null);
        rl_noteerror = (RelativeLayout) errorView.findViewById(R.id.rl_noteerror);
        errorItemContainer.addView(errorView);
        // A reconnect is attempted only when a network is present. Otherwise a toast is shown.
        rl_noteerror.findViewById(R.id.iv_relink).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetUtils.hasNetwork(getActivity())) {
                    ToastUtils.show(getContext(), "网络连接错误，请稍后重试");
                } else {
                    loginTim();
                }
            }
        });
        // Replaces the adapter set up by the base class with one over the same conversationList.
        conversationAdapter = new ConversationAdapter(getContext(), conversationList, R.layout.chat_history);
        conversationListView.setAdapter(conversationAdapter);
    }

    public SwipeMenuRecyclerView getSwipmenuRecyclerView() {
        return conversationListView;
    }

    @Override
    public void refresh() {
        super.refresh();
        // Login state alone decides whether the reconnect row shows. The click handler is
        // reattached each time it is shown.
        if (F2fEaseHelper.getInstance().isLoggedIn()) {
            rl_noteerror.setVisibility(View.GONE);
        } else {
            rl_noteerror.setVisibility(View.VISIBLE);
            rl_noteerror.findViewById(R.id.iv_relink).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetUtils.hasNetwork(getActivity())) {
                        ToastUtils.show(getContext(), "网络连接错误，请稍后重试");
                    } else {
                        loginTim();
                    }
                }
            });
        }
    }

    @Override
    protected void setUpView() {
        super.setUpView();
        registerForContextMenu(conversationListView);
        initListener();
        // Strips the prefix to get the bare id. For example, "c2c_42" drops 4 characters to give
        // "42", and "group_7" drops 6 characters to give "7".
        conversationAdapter.setOnItemClickAction3((isGongGao, integerUserGroupShareMap, imConversation) -> {
            String username = imConversation.conversationId();
            if (!TextUtils.isEmpty(username)){
                if (username.startsWith("c2c_")) {
                    username = username.substring(4);
                } else if (username.startsWith("group_")) {
                    username = username.substring(6);
                }
            }
            // A chat with the logged-in user's own id is refused.
            if (username.equals(TimImUtils.INSTANCE.getLoginUserId())) {
                Toast.makeText(getActivity(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
            } else {
                // Group chats use chatType 2 and single chats use 1. A group conversation whose
                // type is not GroupChat opens nothing.
                if (imConversation.isGroup()) {
                    EMConversation.EMConversationType type = imConversation.getType();
                    if (type == EMConversation.EMConversationType.GroupChat) {

                        Intent intent = new Intent(getActivity(), ChatActivity.class);
                        intent.putExtra("chatType", 2);
                        intent.putExtra("userId", username);
                        intent.putExtra("params5", isGongGao.booleanValue());
                        intent.putExtra("params6", integerUserGroupShareMap);
                        startActivity(intent);
                    }
                } else {
                    // start chat acivity
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    intent.putExtra("chatType", 1);
                    intent.putExtra("userId", username);
                    startActivity(intent);
                }

            }
        });

        conversationAdapter.setDeleteConversationAction2(new Action2<View, IMConversation>() {
            @Override
            public void call(View view, IMConversation imConversation) {

                // The list and unread label update only after the delete succeeds.
                TimImUtils.INSTANCE.deleteConversation(imConversation.conversationId(), new Action1<Boolean>() {
                    @Override
                    public void call(Boolean result) {
                        if (result) {
                            ToastUtils.showShort("已经删除此会话");
                            refresh();
                            ((MainActivity) getActivity()).updateUnreadLabel(getUnReadCount(), groupUnReadCount);
                        } else {
                            ToastUtils.showShort("删除失败");
                        }
                    }
                });
            }
        });

    }

    private void initListener() {

        // Only the first name-change entry is applied, and only to the first conversation with
        // that group id.
        mGroupListener = new V2TIMGroupListener() {
            @Override
            public void onGroupInfoChanged(String groupID, List<V2TIMGroupChangeInfo> changeInfos) {
                super.onGroupInfoChanged(groupID, changeInfos);
                for (V2TIMGroupChangeInfo info :
                        changeInfos) {
                    if (info.getType() == V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_NAME) {
                        List<IMConversation> conversationList = ConversationListFragment.this.conversationList;

                        for (IMConversation imConversation :
                             conversationList) {
                            if (TextUtils.equals(groupID, imConversation.getGroupId())) {
                                imConversation.setShowName(info.getValue());

                                if (getActivity() != null) {
                                    // The adapter is notified through the UI thread, and not at
                                    // all if the fragment is detached.
                                    getActivity().runOnUiThread(() -> conversationAdapter.notifyDataSetChanged());
                                }

                                break;
                            }
                        }

                        break;
                    }
                }

            }
        };

        // Registered here and removed in onDestroy, so setUpView must not run twice without a
        // removal in between.
        TimImUtils.INSTANCE.addGroupListener(mGroupListener);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mGroupListener != null) {
            TimImUtils.INSTANCE.removeGroupListener(mGroupListener);
            mGroupListener = null;
        }
    }

    @Override
    protected void onConnectionDisconnected() {
        super.onConnectionDisconnected();
    }

    /**
     * The dialog is dismissed on both outcomes. Only success refreshes the list and hides the
     * error container.
     */
    public void loginTim() {
        IProgressDialog progressDialog = new IProgressDialog(getContext());
        progressDialog.setMessage("连接中...");
        progressDialog.show();
        TimImUtils.INSTANCE.loginTim(PreferencesHelper.getInstance().getImLoginUsername(), PreferencesHelper.getInstance().getImSig(),
                TApplication.getInstance().getTimUserFaceURL(null), new V2TIMCallback() {
                    @Override
                    public void onError(int i, String s) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Dismisses only if the activity is not finishing and the dialog
                                // is still showing.
                                if (!getActivity().isFinishing() && progressDialog.isShowing()) {
                                    //隐藏弹框
                                    progressDialog.dismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void onSuccess() {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!getActivity().isFinishing() && progressDialog.isShowing()) {
                                    //隐藏弹框
                                    progressDialog.dismiss();
                                }
                                ToastUtils.show(getContext(), "连接成功");
                                refresh();
                                if (errorItemContainer != null) {
                                    errorItemContainer.setVisibility(View.GONE);
                                }
                            }
                        });

                    }
                });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        getActivity().getMenuInflater().inflate(R.menu.em_delete_message, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Both menu items fall through to the same deletion below.
        if (item.getItemId() == R.id.delete_message) {

        } else if (item.getItemId() == R.id.delete_conversationAndHistory) {
        }
        // The menu position indexes conversationList directly, so the list must match the
        // adapter's order.
        V2TIMConversation timConversation = conversationList.get(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position).getTimConversation();
        if (timConversation == null) {
            return true;
        }
        deleteConversation(timConversation);

        return true;
    }


    /**
     * Sums unread counts over all conversations. It also records the class group's count in
     * groupUnReadCount.
     */
    public int getUnReadCount() {
        int unReadCount = 0;
        if (conversationList != null) {
            for (IMConversation conversation :
                    conversationList) {
                if (TextUtils.equals(conversation.getGroupId(), TApplication.getInstance().getGroupImId())) {
                    groupUnReadCount = conversation.getUnreadMsgCount();
                }
                unReadCount += conversation.getUnreadMsgCount();
            }
        }
        return unReadCount;
    }

    /**
     * Only the first conversation with a matching group id is deleted.
     */
    public void deleteConversationByGroupId(String groupId) {
        if (conversationList != null) {
            for (IMConversation conversation :
                 conversationList) {
                if (TextUtils.equals(groupId, conversation.getGroupId())) {
                    deleteConversation(conversation.getTimConversation());
                    break;
                }
            }
        }

    }

    private void deleteConversation(V2TIMConversation tobeDeleteCons) {
        if (tobeDeleteCons.getType() == V2TIMConversation.V2TIM_GROUP) {
            // Group conversations drop their @-me marker before deletion.
            EaseAtMessageHelper.get().removeAtMeGroup(tobeDeleteCons.getConversationID());
        }
        try {
            TimImUtils.INSTANCE.deleteConversation(tobeDeleteCons.getConversationID(), new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    // Invite messages are removed whatever result the delete reports.
                    new InviteMessgeDao(getActivity()).deleteMessage(tobeDeleteCons.getConversationID());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The refresh and the unread label run at once, without waiting for the delete callback.
        refresh();
        // 更新消息未读数
        ((MainActivity) getActivity()).updateUnreadLabel(getUnReadCount(), groupUnReadCount);

    }

    public void refreshConversationByGroupId(String groupId) {
        if (conversationList == null || conversationAdapter == null) {
            return;
        }
        // Only the first matching row is redrawn.
        for (int i = 0; i < conversationList.size(); i++) {
            if (TextUtils.equals(groupId, conversationList.get(i).getGroupId())) {
                conversationAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    public void updateList() {
        conversationAdapter.notifyDataSetChanged();
    }
}
