/*
 * Shows the chat of one teaching class. On creation it loads the messages stored for that class id
 * and scrolls to the newest one; after that, live messages arrive through showMessage2List. A
 * message is added when its item type is 5, when its class id matches this class, or when it has
 * no class id and comes from a Broadcaster or Assistant. New class chat keeps the list pinned to
 * the bottom only while the user is not touching it and it is at the end; otherwise a more label
 * appears, and tapping it or scrolling to the end hides it. setCenterController and setClassInfo
 * must be called before onActivityCreated.
 */
package com.open.live.view.mergeclass;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.base.BaseFragment;
import com.open.live.R;
import com.open.live.adapter.LivingMsgListAdapter;
import com.open.live.base.LivingCenterController;
import com.open.live.base.model.LivingMsgBean;
import com.open.live.view.LivingRecyclerView;
import com.open.live.view.viewmodel.LivingMergeViewModel;

import java.util.List;

public class LivingMergeChatListFragment extends BaseFragment {

    private LivingRecyclerView mRecyclerView;
    private LivingMsgListAdapter livingMsgListAdapter;
    private LivingCenterController mCenterController;
    private LivingMergeViewModel livingMergeViewModel;
    //记录教学班级列表信息
    private String classId;
    private String className;
    private TextView classNameTv;//教学班名称
    private TextView landManagerTvInClass;
    private TextView livingMsgMore;//查看更多
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created in onCreate, before the view exists, so it is ready when
        // onActivityCreated attaches it.
        livingMsgListAdapter = new LivingMsgListAdapter(getContext());
        livingMergeViewModel = ViewModelProviders.of(getActivity()).get(LivingMergeViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView = (LivingRecyclerView) findViewById(R.id.recycleView);
        classNameTv = (TextView) findViewById(R.id.classNameTv);
        landManagerTvInClass = (TextView) findViewById(R.id.landManagerTvInClass);
        livingMsgMore = (TextView) findViewById(R.id.livingMsgMore);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(livingMsgListAdapter);
        View backTv = findViewById(R.id.backBtn);
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation is handed to the shared view model.
                livingMergeViewModel.switchFragment(3, null, null);
            }
        });
        classNameTv.setText(className);
        landManagerTvInClass.setTag(classId);
        // Needs mCenterController set beforehand; a null result leaves the list empty and skips
        // the initial scroll.
        List<LivingMsgBean> chatList = mCenterController.getLiView().getMessagesByClassId(classId);
        if (chatList != null) {
            livingMsgListAdapter.appendMsgList(chatList);
            // Posting to the main looper defers the scroll until after the current work, giving
            // the RecyclerView a chance to lay out the appended items first.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mRecyclerView.toToLastItem();
                }
            });
        }
        livingMsgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the label and jumps to the newest message.
                livingMsgMore.setVisibility(View.INVISIBLE);
                mRecyclerView.toToLastItem();
            }
        });
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only hides the label; scrolling away from the end never shows it again, only a
                // newly added class message does.
                if (mRecyclerView.isLastPosition()) {
                    livingMsgMore.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

            }
        });
    }

    @Override
    protected int createViewByLayoutId() {
        return R.layout.layout_living_mergeclass_chat;
    }

    public void setCenterController(LivingCenterController mCenterController) {
        this.mCenterController = mCenterController;
    }

    public void setClassInfo(String classId, String className) {
        this.classId = classId;
        this.className = className;
    }

    public String getCurrentClassName() {
        return className;
    }

    public void showMessage2List(LivingMsgBean msg) {
        // Item type 5 is appended without scrolling and without touching the more label, unlike
        // class messages.
        if (msg.getItemType() == 5) {// 公屏显示
            livingMsgListAdapter.appendMsg(msg);
        } else if (TextUtils.equals(classId, msg.getClassId())) {// 教学班级
            addChat2List(msg);
        } else if (TextUtils.isEmpty(msg.getClassId()) && (TextUtils.equals(msg.getRole(), "Broadcaster") || TextUtils.equals(msg.getRole(), "Assistant"))) {// 管理老师发送消息显示
            addChat2List(msg);
        }
    }

    private void addChat2List(LivingMsgBean msg) {
        livingMsgListAdapter.appendMsg(msg);
        // The list auto-scrolls only when the user's finger is off it and isLastPosition(true)
        // holds; otherwise the label is shown so the user can jump down.
        if (!mRecyclerView.isTouching() && mRecyclerView.isLastPosition(true)) {
            livingMsgMore.setVisibility(View.INVISIBLE);
            mRecyclerView.toToLastItem();
        } else {
            livingMsgMore.setVisibility(View.VISIBLE);
        }
    }

    public void refresh() {
    }

}
