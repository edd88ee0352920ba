/*
 * Hosts one chat screen, either a one-to-one chat or a group chat chosen by the "chatType" extra,
 * by placing a ChatFragment into the container layout. For a group it builds a ChatGroup from the
 * local database. When no row is found it builds a placeholder with sending disabled. It shows the
 * fragment at once and then hands the group id to ChatPresenter, which fetches data from the
 * network and calls back into chatUpdateGroupInfo, chatShowProgress, chatHideProgress and
 * checkSendImShareData. It also offers an IM reconnect when not logged in, routes live-room taps
 * through a status query, and returns a forbid flag to the caller through setResult when leaving.
 */
package com.open.face2facestudent.ease;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.FrameLayout;

import com.chenenyu.router.annotation.Route;
import com.garmelix.F2fEaseHelper;
import com.renlarel.base.im.TimImUtils;
import com.renlarel.common.view.CustomDialog;
import com.renlarel.common.view.IProgressDialog;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.ImShareGlobalEntity;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.factory.cache.ChatGroup;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.ToastUtils;
import com.hyphenate.util.EasyUtils;
import com.open.face2facecommon.floatview.FloatWindow;
import com.open.face2facecommon.floatview.IFloatWindow;
import com.open.face2facecommon.live.LivingFloatView;
import com.open.face2facecommon.live.LivingRoomActivity;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.main.ChatFragment;
import com.open.face2facestudent.business.main.EaseChatFragment;
import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.utils.PreferencesHelper;
import com.tencent.imsdk.v2.V2TIMCallback;

import java.util.List;

@Route("chatactivity")
@RequiresPresenter(ChatPresenter.class)
public class ChatActivity extends AppEaseBaseActivity<ChatPresenter> {
    /**
     * Result code checked in onActivityResult; only when it arrives together with data is the
     * boolean "params1" extra kept, and onBack then returns that value instead of the fragment's.
     */
    public static int RESULTCODE_SCUCCEED = 0x47;

    /**
     * Result code that onBack always sets, whether or not a forbid value is attached.
     */
    public static int RESULT_CODE_CHAT = 0x51;
    /**
     * EaseUI Fragment
     */
    public EaseChatFragment chatFragment;

    private FrameLayout parentLayout;

    /**
     * Becomes true once a RESULTCODE_SCUCCEED result with data has arrived, and is never reset, so
     * every later onBack prefers mResultForbib over the fragment's own flag.
     */
    private boolean isChatManagerResult;

    private boolean mResultForbib;

    /**
     * Static handle to the current instance, set in initData and cleared in onDestroy, so it is
     * null whenever no chat screen is alive.
     */
    public static ChatActivity activityInstance;

    /**
     * 对方用户Id
     */
    public String toChatUsername;

    /**
     * 该聊天中的Activity信息(只针对群组聊天)
     */
    private ActivityBean activityBean;

    /**
     * 该群组中的成员列表
     */
    public List<UserBean> currentUserList;

    /**
     * True only when initChat found no cached group row. The presenter reads it through
     * noGroupCache to decide whether to show the -601 toast and whether to send a pending share.
     */
    private boolean mNoCache;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_chat);
        initData();
    }

    private void initData() {
        parentLayout = (FrameLayout) findViewById(R.id.container);
        activityInstance = this;
        /**
         * 在线聊天获取要进行聊天的人的ID
         */
        initChat();
        // The login check runs after initChat, so the chat fragment is already attached when the
        // reconnect dialog appears over it.
        checkLoginStatus();
    }

    //根据当前IM登录状态进行显示
    private void checkLoginStatus() {
        // Not logged in: the left button closes the chat and the right button retries through
        // loginTim.
        if (!F2fEaseHelper.getInstance().isLoggedIn()) {
            CustomDialog dialog = new CustomDialog(this, 0);
            dialog.setTitle("连接失败");
            dialog.setTitleColor(getResources().getColor(R.color.text_3));
            dialog.setMessage("会话连接失败，暂时无法给好友发送消息。");
            dialog.setLeftBtnColor(getResources().getColor(R.color.main_color));
            dialog.setRightBtnColor(getResources().getColor(R.color.text_6));
            dialog.setLeftBtnListener("取消", new CustomDialog.DialogListener() {
                @Override public void doClickButton(Button button, CustomDialog dialog) {
                    finish();
                }
            });
            dialog.setRightBtnListener("尝试重连", new CustomDialog.DialogListener() {
                @Override public void doClickButton(Button button, CustomDialog dialog) {
                    loginTim();
                }
            });
            dialog.show();
        }
    }

    public void loginEM() {
    }

    /**
     * Logs in again through TimImUtils with the stored IM username, signature and avatar URL. An
     * empty stored username skips the whole call, so no progress dialog appears. Both callbacks
     * post to the UI thread with runOnUiThread before touching the dialog or the activity.
     */
    public void loginTim() {
        String imLoginUsername = PreferencesHelper.getInstance().getImLoginUsername();
        if (!TextUtils.isEmpty(imLoginUsername)) {
            IProgressDialog progressDialog = new IProgressDialog(this);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
            TimImUtils.INSTANCE.loginTim(imLoginUsername, PreferencesHelper.getInstance().getImSig(),
                    TApplication.getInstance().getTimUserFaceURL(null), new V2TIMCallback() {
                        @Override public void onSuccess() {
                            runOnUiThread(() -> {
                                progressDialog.dismiss();
                            });
                        }

                        @Override public void onError(int i, String s) {
                            runOnUiThread(() -> {
                                progressDialog.dismiss();
                                finish();
                                // Error codes 6206 and 70001 also exit the app session and open
                                // the login screen. Any other error only closes this chat.
                                if (i == 6206 || i == 70001) {
                                    TApplication.getInstance().exit();
                                    TApplication.getInstance().startLogin(ChatActivity.this);
                                }
                            });
                        }
                    });
        }
    }

    /**
     * 在线聊天获取要进行聊天的人的ID
     */
    private void initChat() {
        // Defaults to 1 when the extras or the key are missing. Only the value 2 selects the group
        // branch; 1, 3 or any other value is treated as a one-to-one chat.
        int chatType = 1;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            chatType = bundle.getInt("chatType", 1);
        }
        if (chatType == 2) {//聊天组
            // getExtras() cannot be null here, because chatType can only become 2 when it is read
            // from a bundle.
            activityBean = (ActivityBean) getIntent().getExtras().getSerializable("params1");
            String name = "";
            if (activityBean != null) {
                toChatUsername = activityBean.getImId();
                name = activityBean.getName();
                if (TextUtils.isEmpty(name)) {
                    name = activityBean.getTitle();
                }
            } else {
                // Without an ActivityBean the id comes from the "userId" extra and a generic group
                // name is used.
                toChatUsername = getIntent().getExtras().getString("userId");
                name = "讨论组";
            }
            // Both branches end with the -805 toast and finish() when no id is found, before any
            // fragment is added.
            if (TextUtils.isEmpty(toChatUsername)) {
                ToastUtils.showShort("同步数据中，请稍后重试(错误-805)");
                finish();
                return;
            }

            ChatGroup chatGroupInfo =
                DBManager.selectChatGroup(toChatUsername, TApplication.getInstance().getClazzId());

            if (null == chatGroupInfo) {//数据库查询不到数据时使用默认数据
                chatGroupInfo = new ChatGroup();
                chatGroupInfo.emobid = toChatUsername;
                chatGroupInfo.endtime = "none";
                chatGroupInfo.nikename = name;
                // 默认数据库查询不到就禁止发送消息,等从网上查询到信息再处理
                chatGroupInfo.chatable = 0;
                // 说明当前没有缓存,需要从网络获取数据
                mNoCache = true;
            }
            // The fragment is shown from the cached row or the placeholder first, so the screen
            // works before the network answers. The presenter later pushes fresh data through
            // chatUpdateGroupInfo.
            initChatGroupFragment(chatGroupInfo);

            //从网络获取数据
            getPresenter().initData(this, activityBean, toChatUsername);
            // initData must come before this call, because checkGroupIn uses the presenter's
            // stored activity reference and user id to show progress and build the request.
            getPresenter().checkGroupIn(toChatUsername);
        } else {//个人
            Bundle bundle1 = getIntent().getExtras();
            if (bundle1 != null) {
                toChatUsername = bundle1.getString("userId");
            }
            if (TextUtils.isEmpty(toChatUsername)) {
                ToastUtils.showShort("同步数据中，请稍后重试(错误-805)");
                finish();
                return;
            }
            // One-to-one chat: the fragment receives the launching intent's extras unchanged.
            chatFragment = new ChatFragment();
            //传入参数
            chatFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.container, chatFragment)
                .commit();
        }
    }

    public boolean noGroupCache() {
        return mNoCache;
    }

    public void chatHideProgress() {
        if (chatFragment != null) {
            chatFragment.hideLoadProgressBar();
        }
    }

    public void chatShowProgress(String text) {
        if (chatFragment != null) {
            chatFragment.showLoadProgressBar(text);
        }
    }

    public void chatUpdateGroupInfo(ChatGroup chatGroup) {
        if (chatFragment != null) {
            chatFragment.updateGroupChatStatus(chatGroup);
        }
    }

    /**
     * 当聊天类型是聊天组的时候,初始化聊天Fragment
     */
    private void initChatGroupFragment(ChatGroup chatGroupInfo) {
        // A group fragment gets a fresh bundle instead of the intent extras. It holds the
        // ChatGroup under "params1", chatType 2, and the two boolean flags copied from the intent,
        // each false when absent.
        Bundle bundle = new Bundle();
        bundle.putSerializable("params1", chatGroupInfo);
        bundle.putInt("chatType", 2);
        bundle.putBoolean("params5", getIntent().getBooleanExtra("params5", false));
        bundle.putBoolean("params6", getIntent().getBooleanExtra("params6", false));

        this.chatFragment = new ChatFragment();
        chatFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the transaction go through even after state has been saved.
        // The plain commit() used for one-to-one chats throws in that case.
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.container, chatFragment)
            .commitAllowingStateLoss();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        activityInstance = null;
    }

    @Override protected void onNewIntent(Intent intent) {
        String userId = intent.getStringExtra("userId");
        // For the same user, a shared item in the new intent is sent into the open chat. For a
        // different user, this screen closes and the new intent starts a fresh one.
        if (toChatUsername.equals(userId)) {
            super.onNewIntent(intent);
            ImShareGlobalEntity imShareGlobalEntity =
                (ImShareGlobalEntity) intent.getSerializableExtra("shareBean");
            if (imShareGlobalEntity != null) {
                chatFragment.sendCustomShareMessage(imShareGlobalEntity);
            }
        } else {
            //如果usename不同，则跳转到另外一个聊天页面
            finish();
            startActivity(intent);
        }
    }

    @Override public void onBackPressed() {
        // onBack runs first so the result is set before the fragment or finish() closes the
        // screen.
        onBack();
        if (chatFragment != null) {
            chatFragment.onBackPressed();
        } else {
            finish();
        }
        // If this was the only activity in its task, MainActivity is started so the user does not
        // leave the app.
        if (EasyUtils.isSingleActivity(this)) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }

    public String getToChatUsername() {
        return toChatUsername;
    }

    /**
     * Called by the presenter after group data loads when no cache existed. It sends any
     * "shareBean" from the launching intent once the group info is known.
     */
    public void checkSendImShareData() {
        ImShareGlobalEntity imShareGlobalEntity =
            (ImShareGlobalEntity) getIntent().getSerializableExtra("shareBean");
        if (imShareGlobalEntity != null) {
            chatFragment.sendCustomShareMessage(imShareGlobalEntity);
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
        int[] grantResults) {
    }

    //根据房间号查询该直播间状态
    public void getLiveStatus(String roomCode) {
        // The loading view stays up while the presenter queries the status; the presenter then
        // calls forwardLivingRoom with the result.
        DialogManager.getInstance().showNetLoadingView(mContext, "正在查询直播间状态...");
        getPresenter().getLiveStatus(roomCode);
    }

    //获取直播间状态后进行跳转
    public void forwardLivingRoom(String roomCode, String status) {
        // Only "WAITING" and "END" are refused; any other status, including null, goes on toward
        // the room.
        if ("WAITING".equals(status) || "END".equals(status)) {
            ToastUtils.showShort("直播未开始");
        } else {
            //如果悬浮窗中是当前房间,关闭悬浮窗后进入;如果是其他房间,不允许加入
            IFloatWindow iFloatWindow = FloatWindow.get();
            if (iFloatWindow != null) {
                LivingFloatView livingFloatView = (LivingFloatView) iFloatWindow.getView();
                if (livingFloatView != null) {
                    String roomCode1 = livingFloatView.getCenterController()
                        .getLiPresenter()
                        .getRoomCode();
                    if (roomCode1.equals(roomCode)) {
                        FloatWindow.dismiss();//关闭悬浮窗,然后进入
                        Intent intent = new Intent(mContext, LivingRoomActivity.class);
                        intent.putExtra("fromFloatWindow", true);
                        startActivity(intent);
                    } else {//如果有正在播放的不允许加入其他直播间;
                        ToastUtils.showShort("请先关闭当前直播间，再进入其他直播间");
                        return;
                    }
                }
            } else {//直接进入房间
                // No floating window: the room code is passed under "params1".
                Intent intent = new Intent(mContext, LivingRoomActivity.class);
                intent.putExtra("params1", roomCode);
                startActivity(intent);
            }
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtil.i("ChatActivity",
            "ChatActivity onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode
                + " data = " + data);
        if (resultCode == RESULTCODE_SCUCCEED && data != null) { // 发言禁止;
            isChatManagerResult = true;
            mResultForbib = data.getBooleanExtra("params1", false);
        }
    }

    // 返回点击的回调
    public void onBack() {
        // The flag comes from onActivityResult when one arrived, otherwise from the fragment. With
        // neither, the intent carries no extra.
        Intent intent = new Intent();
        if (isChatManagerResult) {
            intent.putExtra("params1", mResultForbib);
        } else {
            if (chatFragment != null) {
                intent.putExtra("params1", chatFragment.mResultForbib);
            }
        }
        setResult(RESULT_CODE_CHAT, intent);
    }
}
