/*
 * Lists the current class's discussion groups and opens the chat for the row tapped. When the
 * screen is started with a share payload, it instead asks to share into the chosen group. onCreate
 * builds the list, registers the IM group listener, then asks ChatListPresenter for activity
 * groups, grouped lists and mute state, which come back through upActivityChatList,
 * upClassificationChatList and updateForbib. Each row's mute flag is recomputed from GroupUtils
 * every time the row is drawn. When the chat screen reports a changed mute state, mHandler redraws
 * the last tapped row after a short delay.
 */
package com.open.face2facestudent.business.member;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.annotation.Route;
import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.base.im.IMMessage;
import com.renlarel.base.im.TimImUtils;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.DividerItemDecoration;
import com.renlarel.factory.bean.ImShareGlobalEntity;
import com.renlarel.factory.cache.ChatGroup;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.GroupUtils;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.factory.subgroup.ChatGroupItem;
import com.open.face2facecommon.im.RevokeActionUtil;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.ease.ChatActivity;
import com.open.face2facestudent.utils.ChatGroupInfoUtil;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 功能：讨论组列表
 */
@Route("ChatGropuListActivity")
@RequiresPresenter(ChatListPresenter.class)
public class ChatGropuListActivity extends BaseActivity<ChatListPresenter> {

    @BindView(R.id.chat_recyclerview)
    protected RecyclerView chatRecyclerview;
    @BindView(R.id.title_left_iv)
    ImageView backImage;

    /**
     * Backing list for the adapter; the presenter callbacks fill it.
     */
    protected List<ChatGroupItem> allList = new ArrayList<>();
    /**
     * True only when the intent carries a share payload; set in setTitleText.
     */
    private boolean isShare;
    private ImShareGlobalEntity globalEntity;
    private String userId;
    private String clazzId;
    private V2TIMGroupListener mGroupListener;
    /**
     * Adapter position of the last tapped row, or -1 until a row is tapped; used to find the row
     * to redraw after returning from chat.
     */
    private int mPosition = -1;

    /**
     * Result code the chat screen must return for onActivityResult to check the mute flag.
     */
    public static final int RESULT_CODE_CHAT = 0x51;
    /**
     * Message id that mHandler handles by redrawing the last tapped row.
     */
    public static final int FORBIB_CHANGE = 0x52;

    private static final int REQUEST_CODE_CHAT = 80;
    protected OnionRecycleAdapter<ChatGroupItem> mAdapter;

    /**
     * Order matters: initView creates mAdapter, which notifyItem and the presenter callbacks use,
     * so the list must exist before the listener and the requests start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentRes();
        initView();
        initListener();
        getChatGroupList();
    }

    private void initListener() {
        mGroupListener = new V2TIMGroupListener() {
            @Override
            public void onReceiveRESTCustomData(String groupID, byte[] customData) {
                super.onReceiveRESTCustomData(groupID, customData);
                ToastUtils.debugShowError("ChatGropuListActivity 收到 onReceiveRESTCustomData");
                LogUtil.d("TimImUtils", "ChatGropuListActivity onReceiveRESTCustomData groupID = " + groupID);
                V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createCustomMessage(customData);
                IMMessage msg = new IMMessage(v2TIMMessage);
                RevokeActionUtil actionUtil = new RevokeActionUtil();
                actionUtil.handlerForbibMsg(groupID, msg);
                notifyItem(groupID);

            }
        };

        TimImUtils.INSTANCE.addGroupListener(mGroupListener);
    }

    /**
     * Redraws every row whose imId equals groupID. TextUtils.equals treats two nulls as equal;
     * when no row matches, nothing changes.
     */
    private void notifyItem(String groupID) {
        List<ChatGroupItem> data = mAdapter.getData();
        if(data != null){
            for(int i = 0 ; i < data.size(); i++){
                if(TextUtils.equals(groupID,data.get(i).imId)){
                    mAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mGroupListener != null){
            TimImUtils.INSTANCE.removeGroupListener(mGroupListener);
        }
    }

    protected void setContentRes() {
        setContentView(R.layout.activity_chat_gropu_list);
        ButterKnife.bind(this);
    }

    /**
     * Reads the share payload and title first, then the user and class ids that each row's mute
     * lookup needs, then builds the list.
     */
    protected void initView() {
        setTitleText();
        userId = TApplication.getInstance().getUid();
        clazzId = TApplication.getInstance().getClassId();

        chatRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        chatRecyclerview.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        mAdapter = new OnionRecycleAdapter<ChatGroupItem>(R.layout.item_chatlist, allList) {
            @Override
            protected void convert(BaseViewHolder helper, final ChatGroupItem item) {
                super.convert(helper, item);
                // 10 dp converted to pixels. Only the first row gets it as a top margin; other
                // rows are reset to 0 because row views are recycled.
                int dimension = ScreenUtils.dip2px(mContext,10);
                String imId =item.imId;
                item.isForbib = GroupUtils.isForbib(userId,clazzId,imId);
                View view = helper.getView(R.id.chatRootLayout);
                if(helper.getAdapterPosition() == 0){
                    ((LinearLayout.LayoutParams)view.getLayoutParams()).topMargin = dimension;
                }else{
                    ((LinearLayout.LayoutParams)view.getLayoutParams()).topMargin = 0;
                }
                SimpleDraweeView avatarView = helper.getView(R.id.avatar);
                // The title takes precedence over the name; when both are empty, the text is not
                // set here.
                if (!TextUtils.isEmpty(item.title)) {
                    ((TextView) helper.getView(R.id.tv_gropuname)).setText(item.title);
                } else if (!TextUtils.isEmpty(item.name)) {
                    ((TextView) helper.getView(R.id.tv_gropuname)).setText(item.name);
                }
                if (TextUtils.isEmpty(item.avatarpath)) {
                    avatarView.setImageResource(R.mipmap.head_nor);
                }else{
                    // Decodes the avatar file from disk on every draw; coreAvater fills
                    // avatarpath.
                    avatarView.setImageBitmap(BitmapFactory.decodeFile(item.avatarpath));
                }

                TextView forbibView = helper.getView(R.id.forbib_tv);
                // The mute label shows only when GroupUtils reports this group muted for the
                // current user and class.
                if(item.isForbib){
                    forbibView.setVisibility(View.VISIBLE);
                }else{
                    forbibView.setVisibility(View.GONE);
                }

            }
        };
        chatRecyclerview.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Stored so onActivityResult and mHandler can redraw this row later.
                mPosition = position;
                if (isShare) {
                    final ChatGroupItem bean = mAdapter.getItem(position);
                    // In share mode a muted group cannot receive the share, so a toast is shown
                    // instead.
                    boolean isForbib = GroupUtils.isForbib(userId, clazzId, bean.imId);
                    if (isForbib) {
                        ToastUtils.show(ChatGropuListActivity.this, "讨论组禁言中");
                    } else {
                        String name = bean.name;
                        // Falls back to the title when the name is empty, which is the reverse of
                        // the order used for display.
                        if (TextUtils.isEmpty(name)) {
                            name = bean.title;
                        }
                        DialogManager.showImShareDialog(mContext, name, globalEntity, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss(); // this picker closes below
                                TongjiUtil.tongJiOnEvent(ChatGropuListActivity.this,getResources().getString(R.string.id_share_confirm));
                                Intent intent = new Intent(mContext, ChatActivity.class);
                                intent.putExtra("chatType", 2);
                                intent.putExtra("userId", bean.imId);
                                intent.putExtra("params4", 1);
                                intent.putExtra("shareBean", globalEntity);
                                startActivity(intent);
                                finish();
                            }
                        });
                    }

                } else {
                    // Opens the chat for a result and passes the current mute state as params6, so
                    // onActivityResult can compare it with the state the chat screen reports back.
                    ChatGroupItem item = allList.get(position);
                    boolean isForbib = GroupUtils.isForbib(userId,clazzId,item.imId);
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    intent.putExtra("chatType", 2);
                    intent.putExtra("userId", item.imId);
                    intent.putExtra("params4", 1);
                    intent.putExtra("params6", isForbib);
                    startActivityForResult(intent,REQUEST_CODE_CHAT);
                }
            }
        });
    }

    /**
     * Shows a loading view, then starts three requests whose replies arrive separately through the
     * presenter callbacks. The only dismiss call in this class is in coreAvater.
     */
    protected void getChatGroupList() {
        DialogManager.getInstance().showNetLoadingView(mContext);
        getPresenter().getList();
        getPresenter().getFenzuList();
        getPresenter().findForbib();
    }

    /***
     * 更新禁言信息
     */
    public void updateForbib() {
        // Redraws all rows; each convert call re-reads the mute state the presenter has just
        // stored.
        mAdapter.notifyDataSetChanged();
    }

    private void setTitleText() {
        // Share mode is on only when the intent has a shareBean extra. It then gets a different
        // title, a cancel action on the left and no back icon.
        globalEntity = (ImShareGlobalEntity) getIntent().getSerializableExtra("shareBean");
        if (globalEntity != null) {
            isShare = true;
        }
        if (!isShare) {
            initTitleText("讨论组");
        } else {
            initTitleText("选择一个讨论组");
            setTitleLeftText("取消", new Action1<View>() {
                @Override
                public void call(View v) {
                    finish();
                }
            });
            backImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /***
     * 界面更新
     * 更新到自己所在的活动小组
     */
    public void upActivityChatList(List<ChatGroupItem> result) {
        // Inserts at index 0, so activity groups end up before the grouped lists whichever reply
        // arrives first; setNewData then shows allList itself.
        allList.addAll(0, result);
        mAdapter.setNewData(allList);
    }

    /***
     * 界面更新
     * 更新到自己所在的分组
     */
    public void upClassificationChatList(List<ChatGroupItem> result) {
        // Appends at the end, after any activity groups already inserted.
        allList.addAll(result);
        mAdapter.setNewData(allList);
    }

    /***
     * 存储和读取存在头像
     */
    public void coreAvater(final List<ChatGroupItem> list) {
        // For each group: if the local DB row is missing or has no avatar path, the group is saved
        // and read back, and any avatar path found is copied over. Otherwise the stored path is
        // copied directly.
        for (ChatGroupItem chatGroup : list) {
            ChatGroup baseCL = DBManager.selectChatGroup(chatGroup.imId, TApplication.getInstance().getClazzId());
            if (baseCL == null || TextUtils.isEmpty(baseCL.avatarpath)) {
                int groupType = ChatGroupInfoUtil.getChatGroupChatAble(chatGroup.endTime, chatGroup.userList);
                // The last argument is the stored groupType when a row exists, or a fresh
                // ChatGroup's otherwise; the groupType derived from endTime and userList is passed
                // separately.
                DBManager.saveChatGroup(chatGroup.title, chatGroup.endTime, chatGroup.imId, chatGroup.userList, chatGroup.identification + "", chatGroup.courseId, groupType, TApplication.getInstance().getClazzId(),(baseCL != null ? baseCL : new ChatGroup()).groupType);
                baseCL = DBManager.selectChatGroup(chatGroup.imId, TApplication.getInstance().getClazzId());
                if(baseCL != null && !TextUtils.isEmpty(baseCL.avatarpath)){
                    chatGroup.avatarpath = baseCL.avatarpath;
                }
            } else {
                chatGroup.avatarpath = baseCL.avatarpath;
            }
        }
        // Shows the given list in the adapter and hides the loading view started in
        // getChatGroupList.
        mAdapter.setNewData(list);
        DialogManager.getInstance().dismissNetLoadingView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        LogUtil.i("ChatGropuListActivity", "ChatGropuListActivity onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode + " data = " + data);
        // Only results from the chat screen with RESULT_CODE_CHAT and data are checked. params1 is
        // the mute state the chat reports, compared with the flag stored on the tapped row.
        if(requestCode == REQUEST_CODE_CHAT && resultCode == RESULT_CODE_CHAT){
            if(data != null) {
                boolean resultForbib = data.getBooleanExtra("params1", false);
                if (mPosition != -1) {
                    // Guards against the list having shrunk since the row was tapped.
                    if (allList.size() > mPosition) {
                        ChatGroupItem msg = allList.get(mPosition);
                        LogUtil.i("ChatGropuListActivity", "ChatGropuListActivity onActivityResult isForbib = " + msg.isForbib + " resultForbib = " + resultForbib);
                        if (msg.isForbib != resultForbib) {
                            updateForResult();
                        }
                    }
                }
            }
        }
    }

    public void updateForResult() {
        Message message = new Message();
        message.what = FORBIB_CHANGE;
        // The redraw happens after 100 ms through mHandler, not at once.
        mHandler.sendMessageDelayed(message, 100);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Redraws only the last tapped row; its convert call re-reads the mute state.
            if (msg.what == FORBIB_CHANGE) {
                if (mPosition != -1) {
                    mAdapter.notifyItemChanged(mPosition);
                    LogUtil.i("ChatGropuListActivity", "ChatGropuListActivity FORBIB_CHANGE mPosition = " + mPosition);
                }
            }
        }
    };
}
