package com.open.face2facestudent.business.member;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.open.face2facecommon.factory.subgroup.ChatGroupItem;
import com.open.face2facestudent.R;
import com.renlarel.base.im.IMConversation;
import com.renlarel.base.im.TimImConversaTionCallBack;
import com.renlarel.base.im.TimImUtils;
import com.renlarel.common.view.swipeview.SwipeMenuRecyclerView;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.main.MainActivity;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's IM conversations, newest first as the IM service lists them, above a container for
 * an error row. Subclasses replace the adapter in initView and attach listeners in setUpView.
 */
public class EaseConversationListFragment extends Fragment {
    protected SwipeMenuRecyclerView conversationListView;
    protected ConversationAdapter conversationAdapter;
    protected final List<IMConversation> conversationList = new ArrayList<>();
    protected FrameLayout errorItemContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_conversation_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        setUpView();
    }

    protected void initView() {
        conversationListView = getView().findViewById(R.id.list);
        errorItemContainer = getView().findViewById(R.id.fl_error_item);
        conversationListView.setLayoutManager(new LinearLayoutManager(getContext()));
        conversationAdapter = new ConversationAdapter(getContext(), conversationList, R.layout.chat_history);
        conversationListView.setAdapter(conversationAdapter);
    }

    /** A new message reloads the list, which moves its conversation up. */
    private final V2TIMAdvancedMsgListener msgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            refresh();
        }
    };

    protected void setUpView() {
        TimImUtils.INSTANCE.addMessageListener(msgListener);
        refresh();
    }

    /** Back from a chat: its messages are read now, so the counts are reloaded. */
    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TimImUtils.INSTANCE.removeMessageListener(msgListener);
    }

    /** Reloads the conversations from the IM service and shows their unread sum on the main screen's tab. */
    public void refresh() {
        TimImUtils.INSTANCE.getConversationList(new TimImConversaTionCallBack() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                conversationList.clear();
                for (V2TIMConversation c : result.getConversationList()) {
                    conversationList.add(new IMConversation(c));
                }
                if (conversationAdapter != null) {
                    conversationAdapter.notifyDataSetChanged();
                }
                int all = 0, clazz = 0;
                for (IMConversation c : conversationList) {
                    all += c.getUnreadMsgCount();
                    if (TextUtils.equals(c.getGroupId(), TApplication.getInstance().getGroupImId())) clazz = c.getUnreadMsgCount();
                }
                if (getActivity() instanceof MainActivity) ((MainActivity) getActivity()).updateUnreadLabel(all, clazz);
            }

            @Override
            public void onFailure(int code, String desc) {
                onConnectionDisconnected();
            }
        });
    }

    /** Shows the error row when the IM service cannot be reached. */
    protected void onConnectionDisconnected() {
        if (errorItemContainer != null) {
            errorItemContainer.setVisibility(View.VISIBLE);
        }
    }

    /** The server's data on the user's groups, used for their names and flags in the rows. */
    public void addGroupInfoIntoMap(List<ChatGroupItem> list) {
        if (conversationAdapter != null && list != null) {
            conversationAdapter.putGroupInfo(list);
        }
    }
}
