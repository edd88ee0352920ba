/*
 * Hosts the chat screen for either a one-to-one chat or a group discussion, placing a ChatFragment
 * in R.id.container and keeping group data in sync with the server. onCreate builds a
 * speed-reporting Handler for TrafficBean, registers a connectivity receiver and calls initChat;
 * if the IM client is not logged in it also shows a failure dialog whose retry button goes through
 * loginEM. For a group chat (chatType 2) the fragment is first shown from a local ChatGroup
 * record, then checkGroupIn confirms membership, getGroupType asks the server for the group's
 * type, and one of three loaders saves fresh details to DBManager and pushes them into the
 * fragment. Pending requests are held as Subscription fields and cancelled in onDestroy, and every
 * request failure is handled by netError, which reads the latest speed text from currentDesc.
 */
package com.open.face2facestudent.business.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;

import com.chenenyu.router.annotation.Route;
import com.garmelix.F2fEaseHelper;
import com.renlarel.common.view.CustomDialog;
import com.renlarel.common.view.shapeloadingview.ShapeLoadingDialog;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.factory.cache.ChatGroup;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ExceptionToastUtil;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.PackageUtils;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TrafficBean;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.hyphenate.util.EasyUtils;
import com.open.face2facecommon.factory.subgroup.GroupChatType;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.utils.ChatGroupInfoUtil;
import com.open.face2facestudent.utils.PreferencesHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 聊天页面
 */
@Route("chatactivity")
public class ChatActivity extends EaseBaseActivity {
    /**
     * Static reference set in onCreate and cleared in onDestroy; the retry dialog uses it as the
     * context for the loading dialog.
     */
    public static ChatActivity activityInstance;
    /**
     * First-entry flag, true until getGroupType reloads it from preferences keyed by the group IM
     * id; when true, the detail loaders store that key and, for activity groups, show a one-button
     * note.
     */
    boolean isFisrt = true;

    /**
     * 对方群聊id
     */
    String toChatUsername;
    /**
     * 讨论组成员列表
     */
    public List<UserBean> currentUserList;
    /**
     * Activity passed in extra "params1" for group chats; when non-null, getGroupType loads
     * details by its identification and course id instead of by IM id.
     */
    private ActivityBean activityBean;
    /**
     * Read from extras with default 1; only the value 2 takes the group-chat path in initChat.
     */
    private int chatType;
    /**
     * Created lazily on the first reconnect attempt and dismissed by the loginEM callbacks.
     */
    private ShapeLoadingDialog shapeLoadingDialog;
    /**
     * Only created when the IM client is not logged in during onCreate; loginEM's error callback
     * shows it again so the user can retry or cancel.
     */
    private CustomDialog mCD;//连接失败对话框
    /**
     * Replaced on every initChat; each request callback calls hideLoadProgressBar on it, so it
     * must exist before any group request starts.
     */
    private EaseChatFragment chatFragment;
    /**
     * Held so that unSubscribeNetWork can cancel the request if the screen is destroyed before it
     * answers.
     */
    private Subscription chatInfoSubscription;
    private Subscription getActivityByImIdSubscription;
    private Subscription getByImIdSubscription;
    private Subscription chatTypeSubscription;
    /**
     * Server-reported group type, "activity" or "group", set before a detail loader runs and
     * stored with the group by DBManager.saveChatGroup.
     */
    private String chatGroupType;

    private ConnectionChangeReceiver myReceiver;
    /**
     * Receives the handler and this app's uid; started in onCreate and stopped in onDestroy.
     */
    private TrafficBean trafficBean;
    private Handler handler;
    /**
     * Latest speed text built by the handler, e.g. msg.obj 12 gives "12kb/s"; netError passes it
     * to ExceptionToastUtil.
     */
    private String currentDesc = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_chat);
        activityInstance = ChatActivity.this;
        // Must run before TrafficBean is built, otherwise the bean would be given a null handler.
        ininHandler();

        trafficBean = new TrafficBean(this, handler, PackageUtils.getApplicationUid(getApplication(), PackageUtils.getAppProcessName(ChatActivity.this)));
        trafficBean.startCalculateNetSpeed();
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver();
        // Runs whether or not the IM client is logged in; the login check below only adds the
        // failure dialog.
        initChat();

        //检查是否登录
        if (!F2fEaseHelper.getInstance().isLoggedIn()) {
            // Left button dismisses and closes the screen; right button reconnects.
            mCD = new CustomDialog(ChatActivity.this, 0);
            mCD.setTitle("连接失败");
            mCD.setTitleColor(getResources().getColor(R.color.text_3));
            mCD.setMessage("会话连接失败，暂时无法给好友发送消息。");
            mCD.setLeftBtnColor(getResources().getColor(R.color.main_color));
            mCD.setRightBtnColor(getResources().getColor(R.color.text_6));
            mCD.setLeftBtnListener("取消", new CustomDialog.DialogListener() {
                @Override
                public void doClickButton(Button btn, CustomDialog dialog) {
                    mCD.dismiss();
                    finish();
                }
            });
            mCD.setRightBtnListener("尝试重连", new CustomDialog.DialogListener() {
                @Override
                public void doClickButton(Button btn, CustomDialog dialog) {
                    // If the login completed meanwhile, only the chat is rebuilt; otherwise an
                    // asynchronous login starts and a loading dialog stays up until loginEM's
                    // callback dismisses it.
                    if (F2fEaseHelper.getInstance().isLoggedIn()) {
                        mCD.dismiss();
                        initChat();
                    } else {
                        loginEM();
                        mCD.dismiss();
                        // Built once and reused on later retries.
                        if (shapeLoadingDialog == null) {
                            shapeLoadingDialog = new ShapeLoadingDialog.Builder(activityInstance).loadText("加载中...").build();
                        }
                        shapeLoadingDialog.show();
                    }
                }
            });
            mCD.show();
        }
    }

    /**
     * 登录
     */
    public void loginEM() {
        // Uses the IM credentials stored in PreferencesHelper; the SDK answers through callbacks,
        // so UI work is posted with runOnUiThread.
        EMClient.getInstance().login(PreferencesHelper.getInstance().getImLoginUsername(), PreferencesHelper.getInstance().getImLoginPassword(), new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Groups and conversations are loaded into memory before initChat rebuilds
                        // the fragment that shows them.
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();

                        initChat();
                        shapeLoadingDialog.dismiss();
                    }
                });

            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // On failure the connection dialog returns, giving the user another retry
                        // or cancel.
                        mCD.show();
                        shapeLoadingDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Reads chatType from the launching extras and builds the fragment. Type 2 takes the IM id
     * from the ActivityBean, or from "userId" with the fallback name "讨论组"; an empty id shows a
     * toast and finishes. Any other type forwards the extras straight to a new ChatFragment.
     */
    private void initChat() {
        // Assumes the intent carries extras; a missing "chatType" counts as a one-to-one chat.
        chatType = getIntent().getExtras().getInt("chatType", 1);
        if (chatType == 2) {
            activityBean = (ActivityBean) getIntent().getExtras().getSerializable("params1");
            String nickName;
            if (activityBean != null) {
                toChatUsername = activityBean.getImId();
                nickName = activityBean.getName();
            } else {
                toChatUsername = getIntent().getExtras().getString("userId");
                nickName = "讨论组";
            }
            if (TextUtils.isEmpty(toChatUsername)) {
                ToastUtils.showShort("同步数据中，请稍后重试(错误-805)");
                finish();
            } else {
                // Local record keyed by IM id and the current class id.
                ChatGroup tempChatGroup = DBManager.selectChatGroup(toChatUsername, TApplication.getInstance().clazzId);
                // No stored record yet, so a placeholder with endtime "none" and chatable 0 lets
                // the fragment render before server data arrives.
                if (tempChatGroup == null) {
                    tempChatGroup = new ChatGroup();
                    tempChatGroup.emobid = toChatUsername;
                    tempChatGroup.endtime = "none";
                    tempChatGroup.nikename = nickName;
                    tempChatGroup.chatable = 0;
                }
                // The fragment must be created first because checkGroupIn immediately calls
                // showLoadProgressBar on it.
                toChatFragment(tempChatGroup);
                checkGroupIn(toChatUsername);
            }
        } else {
            toChatUsername = getIntent().getExtras().getString("userId");
            if (TextUtils.isEmpty(toChatUsername)) {
                ToastUtils.showShort("同步数据中，请稍后重试(错误-805)");
                finish();
            } else {
                chatFragment = new ChatFragment();
                // Forwards the launching extras unchanged as the fragment's arguments.
                chatFragment.setArguments(getIntent().getExtras());
                getSupportFragmentManager().beginTransaction().replace(R.id.container, chatFragment).commit();
            }
        }
    }

    /**
     * Fetches group details by IM id. A null response gives toast 601 and status 900 gives the
     * dissolved-group toast; otherwise the details are saved with their chatable value, read back
     * from the database and passed to the fragment.
     */
    private Subscription loadActivityByImId(String imId) {
        return ChatGroupInfoUtil.getActivityByImId(imId, new Action1<OpenResponse<ActivityBean>>() {
            @Override
            public void call(OpenResponse<ActivityBean> openResponse) {
                chatFragment.hideLoadProgressBar();
                if (openResponse == null) {
                    ToastUtils.showShort("获取讨论组信息失败,请稍后重试(错误-601)");
                } else if (openResponse.getStatus() == 900) {
                    ToastUtils.showShort("此讨论组已被解散(错误-603)");
                } else {
                    ActivityBean activeInfoBean = openResponse.getData();
                    if (activeInfoBean == null) {
                        // Missing data is raised as IllegalArgumentException; netError shows that
                        // exception's message as a toast.
                        throw new IllegalArgumentException("获取讨论组信息失败,请稍后重试(错误-601)");
                    }
                    currentUserList = activeInfoBean.getUserList();
                    // The chat permission value is derived from the end time and member list and
                    // stored with the group.
                    int chatable = ChatGroupInfoUtil.getChatGroupChatAble(activeInfoBean.getEndTime(), activeInfoBean.getUserList());
                    DBManager.saveChatGroup(activeInfoBean.getTitle(), activeInfoBean.getEndTime(), activeInfoBean.getImId(), activeInfoBean.getUserList(),
                            activeInfoBean.getIdentification() + "", activeInfoBean.getCourseId(), chatable, TApplication.getInstance().clazzId, chatGroupType);

                    // Read back from the database so the fragment receives the stored ChatGroup
                    // rather than the raw bean.
                    ChatGroup ch = DBManager.selectChatGroup(activeInfoBean.getImId(), TApplication.getInstance().clazzId);
                    chatFragment.updateGroupChatStatus(ch);
                    // On first entry the key is stored and a one-button note with the title and
                    // content is shown.
                    if (isFisrt) {
                        PreferencesHelper.getInstance().saveKeyFirst(activeInfoBean.getImId());
                        DialogManager.getInstance().showNoteOnlyOneButton(ChatActivity.this, activeInfoBean.getTitle(), activeInfoBean.getContent());

                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                netError(throwable);
            }
        });
    }

    /**
     * Posts uid, token, clazzId, activityId and courseId as multipart form fields to
     * getActiveBeanById, runs the call on the io scheduler and handles the answer on the main
     * thread, with the same outcomes as loadActivityByImId.
     */
    private Subscription loadGroupInfo(String activityId, String courseId) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("uid", "" + TApplication.getInstance().userId);
        builder.addFormDataPart("token", TApplication.getInstance().token);
        builder.addFormDataPart("clazzId", "" + TApplication.getInstance().clazzId);
        builder.addFormDataPart("activityId", activityId);
        builder.addFormDataPart("courseId", courseId);

        Observable<OpenResponse<ActivityBean>> responseObservable = TApplication.getServerAPI().getActiveBeanById(builder.build());
        return responseObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OpenResponse<ActivityBean>>() {
                    @Override
                    public void call(OpenResponse<ActivityBean> openResponse) {
                        chatFragment.hideLoadProgressBar();
                        if (openResponse == null) {
                            ToastUtils.showShort("获取讨论组信息失败,请稍后重试(错误-601)");
                        } else if (openResponse.getStatus() == 900) {
                            ToastUtils.showShort("此讨论组已被解散(错误-603)");
                        } else {
                            ActivityBean activeInfoBean = openResponse.getData();
                            if (activeInfoBean == null) {
                                // In RxJava 1, an exception thrown in the success action is passed
                                // to the error action, so this message reaches netError and is
                                // toasted.
                                throw new IllegalArgumentException("获取讨论组信息失败,请稍后重试(错误-601)");
                            }
                            currentUserList = activeInfoBean.getUserList();
                            int chatable = ChatGroupInfoUtil.getChatGroupChatAble(activeInfoBean.getEndTime(), activeInfoBean.getUserList());
                            DBManager.saveChatGroup(activeInfoBean.getTitle(), activeInfoBean.getEndTime(), activeInfoBean.getImId(), activeInfoBean.getUserList(),
                                    activeInfoBean.getIdentification() + "", activeInfoBean.getCourseId(), chatable, TApplication.getInstance().clazzId, chatGroupType);
                            // Here the first-entry note is shown before the stored record is read
                            // back and sent to the fragment.
                            if (isFisrt) {
                                PreferencesHelper.getInstance().saveKeyFirst(activeInfoBean.getImId());
                                DialogManager.getInstance().showNoteOnlyOneButton(ChatActivity.this, activeInfoBean.getTitle(), activeInfoBean.getContent());
                            }

                            ChatGroup ch = DBManager.selectChatGroup(activeInfoBean.getImId(), TApplication.getInstance().clazzId);
                            chatFragment.updateGroupChatStatus(ch);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        netError(throwable);
                    }
                });
    }

    /**
     * Loader for groups of type "group"; same handling as the activity loaders, but without the
     * first-entry note.
     */
    private Subscription loadByImId(String imId) {
        return ChatGroupInfoUtil.getByImId(imId, new Action1<OpenResponse<ActivityBean>>() {
            @Override
            public void call(OpenResponse<ActivityBean> openResponse) {
                chatFragment.hideLoadProgressBar();
                if (openResponse == null) {
                    ToastUtils.showShort("获取讨论组信息失败,请稍后重试(错误-601)");
                } else if (openResponse.getStatus() == 900) {
                    ToastUtils.showShort("此讨论组已被解散(错误-603)");
                } else {
                    ActivityBean activeInfoBean = openResponse.getData();
                    if (activeInfoBean == null) {
                        throw new IllegalArgumentException("获取讨论组信息失败,请稍后重试(错误-601)");
                    }
                    currentUserList = activeInfoBean.getUserList();
                    int chatable = ChatGroupInfoUtil.getChatGroupChatAble(activeInfoBean.getEndTime(), activeInfoBean.getUserList());
                    // Stores getName() as the group's title, where the activity loaders store
                    // getTitle().
                    DBManager.saveChatGroup(activeInfoBean.getName(), activeInfoBean.getEndTime(), activeInfoBean.getImId(), activeInfoBean.getUserList(),
                            activeInfoBean.getIdentification() + "", activeInfoBean.getCourseId(), chatable, TApplication.getInstance().clazzId, chatGroupType);

                    ChatGroup ch = DBManager.selectChatGroup(activeInfoBean.getImId(), TApplication.getInstance().clazzId);
                    chatFragment.updateGroupChatStatus(ch);

                    // Only records that the group has been entered; no note dialog is shown for
                    // this group type.
                    if (isFisrt) {
                        PreferencesHelper.getInstance().saveKeyFirst(activeInfoBean.getImId());
                    }

                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                netError(throwable);
            }
        });
    }

    /**
     * Shows the fragment's progress bar, reloads the first-entry flag and posts uid, token,
     * clazzId and imId to getDiscussType. With status 200, type "activity" goes to loadGroupInfo
     * when activityBean is set and loadActivityByImId otherwise, and type "group" goes to
     * loadByImId; any other status or type shows toast 604 and hides the bar.
     */
    private Subscription getGroupType(String imId) {
        chatFragment.showLoadProgressBar("载入中...");
        //检查一下是不是第一次进入此讨论组
        isFisrt = PreferencesHelper.getInstance().getKeyFirst(imId);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("uid", "" + TApplication.getInstance().userId);
        builder.addFormDataPart("token", TApplication.getInstance().token);
        builder.addFormDataPart("clazzId", "" + TApplication.getInstance().clazzId);
        builder.addFormDataPart("imId", imId);
        Observable<OpenResponse<GroupChatType>> responseObservable = TApplication.getServerAPI().getDiscussType(builder.build());
        return responseObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OpenResponse<GroupChatType>>() {
                    @Override
                    public void call(OpenResponse<GroupChatType> openResponse) {
                        if (openResponse.getStatus() == 200) {
                            GroupChatType groupChatType = openResponse.getData();
                            if (groupChatType == null) {
                                // Thrown inside the success action, so RxJava hands it to the
                                // error action and netError shows the message.
                                throw new IllegalArgumentException("获取讨论组信息失败,请稍后重试(错误-604)");
                            }
                            if ("activity".equals(groupChatType.type)) {
                                chatGroupType = groupChatType.type;
                                if (activityBean != null) {
                                    // Identification and course id are turned into strings by
                                    // appending "".
                                    chatInfoSubscription = loadGroupInfo(activityBean.getIdentification() + "", activityBean.getCourseId() + "");
                                } else {
                                    getActivityByImIdSubscription = loadActivityByImId(toChatUsername);
                                }

                            } else if ("group".equals(groupChatType.type)) {
                                chatGroupType = groupChatType.type;
                                getByImIdSubscription = loadByImId(toChatUsername);

                            } else {
                                ToastUtils.showShort("获取讨论组信息失败,请稍后重试(错误-604)");
                                chatFragment.hideLoadProgressBar();
                            }
                        } else {
                            ToastUtils.showShort("获取讨论组信息失败,请稍后重试(错误-604)");
                            chatFragment.hideLoadProgressBar();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        netError(throwable);
                    }
                });
    }

    /**
     * Wraps the group as "params1" with chatType 2 and forwards the intent's "params5" flag,
     * defaulting to false. commitAllowingStateLoss lets the transaction go through even after the
     * activity's state has been saved.
     */
    private void toChatFragment(ChatGroup ch) {
        Bundle bu = new Bundle();
        bu.putSerializable("params1", ch);
        bu.putInt("chatType", 2);
        bu.putBoolean("params5", getIntent().getBooleanExtra("params5", false));
        chatFragment = new ChatFragment();
        chatFragment.setArguments(bu);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, chatFragment).commitAllowingStateLoss();
    }

    /**
     * Shows the progress bar and fetches the joined groups from the server asynchronously, then
     * scans them for a group id equal to imId; the callbacks return to the UI thread for every UI
     * update.
     */
    private void checkGroupIn(final String imId) {
        chatFragment.showLoadProgressBar("载入中...");
        EMClient.getInstance().groupManager().asyncGetJoinedGroupsFromServer(new EMValueCallBack<List<EMGroup>>() {
            @Override
            public void onSuccess(List<EMGroup> emGroups) {
                boolean isIn = false;
                // A linear scan that stops at the first matching id.
                for (EMGroup emGropu : emGroups) {
                    if (emGropu.getGroupId().equals(imId)) {
                        isIn = true;
                        break;
                    }
                }
                // Group type and details are only requested for a group the user has joined;
                // otherwise a toast is shown and the loading bar is hidden.
                if (!isIn) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort("您尚未加入该讨论组，请联系管理员(错误-602)");
                            chatFragment.hideLoadProgressBar();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Kept in chatTypeSubscription so onDestroy can cancel it.
                            chatTypeSubscription = getGroupType(toChatUsername);
                        }
                    });
                }
            }

            @Override
            public void onError(int i, String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String errorMsg;
                        // SDK error codes 600, 602 and 604 get fixed messages; any other code is
                        // embedded in a generic message, e.g. 303 gives "讨论组异常,请联系管理员(错误-303)".
                        switch (i) {
                            case 600:
                                errorMsg = "讨论组异常,请联系管理员(错误-600)";
                                break;
                            case 602:
                                errorMsg = "您尚未加入该讨论组，请联系管理员(错误-602)";
                                break;
                            case 604:
                                errorMsg = "讨论组已满,请联系管理员(错误-605)";
                                break;
                            default:
                                errorMsg = "讨论组异常,请联系管理员(错误-" + i + ")";
                                break;
                        }
                        ToastUtils.showShort(errorMsg);
                        chatFragment.hideLoadProgressBar();
                    }
                });
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 1 reloads the group type and details.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    getGroupType(toChatUsername);
                    break;
            }
        }
    }

    /**
     * Releases everything onCreate set up: the receiver, the speed sampling, pending requests and
     * the static instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
        trafficBean.stopCalculateNetSpeed();
        unSubscribeNetWork();
        activityInstance = null;
    }

    /**
     * Each request is cancelled only if it was started and is still active; each cancellation is
     * logged.
     */
    private void unSubscribeNetWork() {
        if (chatTypeSubscription != null && !chatTypeSubscription.isUnsubscribed()) {
            LogUtil.e("退订chatTypeSubscription");
            chatTypeSubscription.unsubscribe();
        }
        if (chatInfoSubscription != null && !chatInfoSubscription.isUnsubscribed()) {
            LogUtil.e("退订chatInfoSubscription");

            chatInfoSubscription.unsubscribe();
        }

        if (getActivityByImIdSubscription != null && !getActivityByImIdSubscription.isUnsubscribed()) {
            LogUtil.e("退订getActivityByImIdSubscription");
            getActivityByImIdSubscription.unsubscribe();
        }

        if (getByImIdSubscription != null && !getByImIdSubscription.isUnsubscribed()) {
            LogUtil.e("退订getByImIdSubscription");
            getByImIdSubscription.unsubscribe();
        }
    }

    /**
     * Empty body, so permission results are neither handled here nor passed to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // 保证只有一个聊天页面
        String username = intent.getStringExtra("userId");
        // Same chat id keeps this screen with default handling; a different id finishes it and
        // starts a new one from the incoming intent. toChatUsername must already be set.
        if (toChatUsername.equals(username))
            super.onNewIntent(intent);
        else {
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back handling is given to the fragment when one exists; the screen is only finished
        // directly when there is none.
        if (chatFragment != null) {
            chatFragment.onBackPressed();
        } else {
            finish();
        }
        // When EasyUtils.isSingleActivity reports true, MainActivity is started so leaving the
        // chat lands on the main screen.
        if (EasyUtils.isSingleActivity(this)) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back while DialogManager's net loading view is showing only dismisses that view and
        // consumes the key; every other case uses the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (DialogManager.getInstance().netLoadingViewIsShowing()) {
                DialogManager.getInstance().dismissNetLoadingView();
                result = true;
            } else {
                result = super.onKeyDown(keyCode, event);
            }

        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }


    /**
     * Returns the id chosen by the latest initChat, or null before it has run.
     */
    public String getToChatUsername() {
        return toChatUsername;
    }

    private void registerReceiver() {
        // Listens for CONNECTIVITY_ACTION broadcasts; must be unregistered in onDestroy.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        myReceiver = new ConnectionChangeReceiver();
        registerReceiver(myReceiver, filter);
    }

    private void unregisterReceiver() {
        unregisterReceiver(myReceiver);
    }

    /**
     * On each connectivity broadcast, looks up the mobile and Wi-Fi network info and warns only
     * when both exist and neither is connected.
     */
    public class ConnectionChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager conMan = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            NetworkInfo wifiNetInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // getNetworkInfo returns null for a network type the device lacks, so a device without
            // a mobile radio never gets the warning.
            if (mobNetInfo == null || wifiNetInfo == null) {
                return;
            }

            if (!mobNetInfo.isConnected() && !wifiNetInfo.isConnected()) {
                ToastUtils.showShort("网络未连接，请检查网络");
            }
        }
    }

    private void ininHandler() {
        try {
            // Created during onCreate, so it is bound to the main thread's looper; TrafficBean
            // posts speed samples to it.
            handler = new Handler() {
                public void handleMessage(android.os.Message msg) {
                    switch (msg.what) {
                        // 网速更新
                        case 1:
                            // msg.obj becomes the speed text, e.g. 35 gives "35kb/s", which
                            // netError later passes on.
                            currentDesc = msg.obj + "kb/s";
                            LogUtil.e("currentDesc==" + currentDesc);
                            break;
                        default:
                            break;
                    }
                    super.handleMessage(msg);
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * IllegalArgumentException carries the data-missing messages, so only its message is toasted;
     * other errors are reported to MobclickAgent, printed and passed to ExceptionToastUtil with
     * the current speed text. In every case the fragment's progress bar is hidden.
     */
    private void netError(Throwable throwable) {
        if (throwable instanceof IllegalArgumentException) {
            ToastUtils.showShort(throwable.getMessage());
        } else {
            MobclickAgent.reportError(ChatActivity.this, throwable);
            throwable.printStackTrace();
            ExceptionToastUtil.checkHttpException(throwable, currentDesc);
        }
        chatFragment.hideLoadProgressBar();
    }
}
