/*
 * The student app's main screen: a sliding-menu activity with a left menu fragment and four tab
 * fragments that share one container and are switched by hiding and showing. onCreate builds the
 * menu and the tabs, attaches the IM listeners and a local group broadcast receiver, then asks the
 * presenter for the version, the boot diagram and a password check. Presenter results come back
 * through public callbacks such as onNewVersion, resetPasswordSuccess and policyResult. Account
 * conflicts, account removal and expired IM signatures arrive as intent extras and end in a logout
 * dialog that leads to the login screen. EventBus events update the userBean field, and the menu
 * and every tab header are redrawn from it, sometimes deferred to onResume through the
 * refreshUserInfo flag.
 */
package com.open.face2facestudent.business.main;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garmelix.F2fEaseHelper;
import com.renlarel.base.BaseApplication;
import com.renlarel.base.im.IMMessage;
import com.renlarel.base.im.TimImConversaTionCallBack;
import com.renlarel.base.im.TimImUtils;
import com.renlarel.common.view.jeremyfeinstein.slidingmenu.SlidingActivityBase;
import com.renlarel.common.view.jeremyfeinstein.slidingmenu.SlidingActivityHelper;
import com.renlarel.common.view.jeremyfeinstein.slidingmenu.SlidingMenu;
import com.renlarel.factory.bean.ClazzMemberEntity;
import com.renlarel.factory.bean.PolicyResult;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.Config;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.PrivacyManager;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.UpdateApkManager;
import com.liulishuo.filedownloader.FileDownloader;
import com.open.face2facecommon.CommonApplication;
import com.open.face2facecommon.basecommon.SaveHttpLog;
import com.open.face2facecommon.factory.downloadmanager.TasksManager;
import com.open.face2facecommon.factory.eventbus.EventBusEvents;
import com.open.face2facecommon.factory.eventbus.JumpToDiscussBus;
import com.open.face2facecommon.factory.eventbus.JumpToResourceBus;
import com.open.face2facecommon.floatview.FloatWindow;
import com.open.face2facecommon.im.EaseUserUtils;
import com.open.face2facecommon.im.RevokeActionUtil;
import com.open.face2facecommon.user.ResetPasswordDialog;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.SlidingFragmentActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.group.SpeakListFragment;
import com.open.face2facestudent.business.member.ConversationFragment;
import com.open.face2facestudent.business.resource.ResourceTabFragment;
import com.open.face2facestudent.business.user.MobileLoginActivity;
import com.open.face2facestudent.factory.bean.ClazzMemberBase;
import com.open.face2facestudent.utils.CommityUtils;
import com.open.face2facestudent.utils.PreferencesHelper;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

@RequiresPresenter(TotalPresenter.class)
public class MainActivity extends SlidingFragmentActivity<TotalPresenter> implements SlidingActivityBase {
    /**
     * Shared interpolator for the tab icon bounce in updateFocusView; it is static, so every tab
     * switch reuses one instance.
     */
    public static final LinearOutSlowInInterpolator LINEAR_OUT_SLOW_IN_INTERPOLATOR = new LinearOutSlowInInterpolator();

    /**
     * Badge in the bottom bar for the unread conversation count, filled by updateUnreadLabel.
     */
    private TextView unreadLabel;
    /**
     * 侧滑Fragment
     */
    private LeftFragment leftFragment;

    /**
     * 首页Fragment
     */
    private StudentFragment mainFragment;

    /**
     * 群聊Fragment
     */
    private ConversationFragment conversationFragment;

    /**
     * 发现
     */
    private SpeakListFragment findingFragment;
    /**
     * Fourth tab; initView also registers it as tabClickListener, so resource jump events reach
     * it.
     */
    private ResourceTabFragment resourceTabFragment;

    /**
     * 底部父布局
     */
    private ViewGroup[] mTabs;


    /**
     * 底部图片
     */
    private int[] menuicon = {R.drawable.navigation_main, R.drawable.navigation_msg,
            R.drawable.navigation_group, R.drawable.navigation_mine};

    /**
     * 底部文字
     */
    private String[] menutext = {"首页", "发现", "讨论", "资源"};

    /**
     * Index of the visible tab. mTabs and fragments share the order 0 home, 1 finding, 2
     * discussion, 3 resource, so one index selects both the tab view and its fragment.
     */
    private int currentTabIndex = 0; //currentTabIndex 表示当前选中的tab
    private FragmentManager fragmentManager;

    /**
     * All four fragments are added to R.id.fr_container once and are then only hidden or shown, so
     * each one keeps its views and state across tab switches.
     */
    private Fragment[] fragments;

    /**
     * Makes loadData fetch the praise and collect lists only on its first call.
     */
    private boolean mIsFirst = true;

    /**
     * Shows or hides the small new-mark view inside one bottom tab; position must be 0 to 3, and
     * visb is a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void updatePoint(int position, int visb) {
        View viewById = mTabs[position].findViewById(R.id.groupNew);
        viewById.setVisibility(visb);
    }
    /**
     * Gives the side menu and all four tab fragments the same red dot visibility, so they change
     * together. Each field is dereferenced directly, so initSlidingMenu and initView must have run
     * first.
     */
    public void updateLeftPoint(int visb){
        // 每个模块是否显示小红点
      leftFragment.setRedPotinVisiblity(visb);
        findingFragment.setRedPotinVisiblity(visb);
        conversationFragment.setRedPotinVisiblity(visb);
        mainFragment.setRedPotinVisiblity(visb);
        resourceTabFragment.setRedPotinVisiblity(visb);
    }


    // 主页homeview点击事件
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Starts at 0, so a click from a view whose id matches none of the four cases selects
            // the home tab.
            int index = 0;
            switch (v.getId()) {
                case R.id.mainNavigation:
                    index = 0;
                    break;
                case R.id.messageNavigation:
                    index = 1;
                    // The second tab also asks the conversation fragment to refresh on every
                    // click, even when that tab is already selected.
                    if (conversationFragment != null) {
                        conversationFragment.refresh();
                    }
                    break;
                case R.id.groupNavigation:
                    index = 2;
                    break;
                case R.id.moreNavigation:
                    index = 3;
                    break;
            }

            // Clicking the selected tab skips the transaction and the animation. A switch hides
            // the old fragment and shows the new one instead of replacing it, so neither fragment
            // loses its views.
            if (currentTabIndex != index) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.hide(fragments[currentTabIndex]);
                transaction.show(fragments[index]);
                // commitAllowingStateLoss lets a switch go through even when the click arrives
                // after state was saved; this hide and show is then not kept in the saved state.
                transaction.commitAllowingStateLoss();

                // The old tab is deselected before the new one is selected; updateFocusView also
                // plays the bounce.
                updateFocusOutView(currentTabIndex);
                updateFocusView(index);
            }
            // Assigned after the transaction because the hide above needs the previous index.
            currentTabIndex = index;
        }
    };

    private SlidingActivityHelper mHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The sliding menu helper is created and given the saved state before initSlidingMenu sets
        // up the menu.
        mHelper = new SlidingActivityHelper(this);
        mHelper.onCreate(savedInstanceState);

        // These flags come from onSaveInstanceState. After a recreation with account_removed the
        // IM session is logged out first; with isConflict the activity goes straight to login.
        // Both paths return before setContentView, so no views, listeners or receivers are set up.
        if (savedInstanceState != null && savedInstanceState.getBoolean("account_removed", false)) {
            F2fEaseHelper.getInstance().logout(false, null);
            finish();
            startActivity(new Intent(this, MobileLoginActivity.class));
            return;
        } else if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
            finish();
            startActivity(new Intent(this, MobileLoginActivity.class));
            return;
        }
        setContentView(R.layout.activity_main);
        // Sets up the download library with the application context before any download starts
        // from this screen.
        FileDownloader.setup(getApplicationContext());
        EventBus.getDefault().register(this);
        initSlidingMenu(savedInstanceState);
        initView();
        initTimListener();
        showExceptionDialogFromIntent(getIntent());
        registerBroadcastReceiver();
        loadData();
        getPresenter().bootDiagram();
        checkVersion();
        // Cached user bean that getUserInfo, the event handlers and the header refresh read.
        userBean = PreferencesHelper.getInstance().getBean(UserBean.class);
        checkResetPassword();

        // Logs in to the IM service with the stored user name and signature only when no session
        // exists. On the two error codes checked below the app exits and opens the login screen;
        // other errors and success are ignored.
        if (!F2fEaseHelper.getInstance().isLoggedIn()) {
            TimImUtils.INSTANCE.loginTim(PreferencesHelper.getInstance().getImLoginUsername(),
                    PreferencesHelper.getInstance().getImSig(), TApplication.getInstance().getTimUserFaceURL(null), new V2TIMCallback() {
                        @Override
                        public void onError(int code, String desc) {
                            if (code == 6206 || code == 70001) {
                                TApplication.getInstance().exit();
                                TApplication.getInstance().startLogin(MainActivity.this);
                            }
                        }

                        @Override
                        public void onSuccess() {

                        }
                    });
        }
    }

    /**
     * Wraps each new IM message in an IMMessage and passes it to the helper's notifier. onResume
     * registers it and onStop removes it, so messages are forwarded here only between those two
     * calls.
     */
    V2TIMAdvancedMsgListener timMsgListener = new V2TIMAdvancedMsgListener() {

        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            super.onRecvNewMessage(msg);
            IMMessage m = new IMMessage(msg);
            F2fEaseHelper.getInstance().getNotifier().onNewMsg(m);
        }

        @Override
        public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> list) {
            super.onRecvC2CReadReceipt(list);
        }

        @Override
        public void onRecvMessageRevoked(String msgID) {
            super.onRecvMessageRevoked(msgID);
        }
    };

    private V2TIMGroupListener groupListener;

    /**
     * Handles custom REST data pushed to a group. The bytes are wrapped in a custom message and
     * given to RevokeActionUtil for that group, and then the discussion tab's forbid status is
     * refreshed. The listener is kept in a field so onDestroy can remove it.
     */
    private void initTimListener() {
        groupListener = new V2TIMGroupListener() {
            @Override
            public void onReceiveRESTCustomData(String groupID, byte[] customData) {
                super.onReceiveRESTCustomData(groupID, customData);
                ToastUtils.debugShowError("MainActivity 收到 onReceiveRESTCustomData");
                LogUtil.d("TimImUtils", "MainActivity onReceiveRESTCustomData groupID = " + groupID);
                V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createCustomMessage(customData);
                IMMessage message = new IMMessage(v2TIMMessage);
                new RevokeActionUtil().handlerForbibMsg(groupID, message);
                updateForbibStatus();
            }
        };
        TimImUtils.INSTANCE.addGroupListener(groupListener);
    }

    /**
     * When the stored user is flagged, shows a password dialog whose action sends the new password
     * to the presenter. The answer comes back through resetPasswordSuccess or
     * resetPasswordFailure, and both act on resetPwdDialog.
     */
    private void checkResetPassword() {
        if (needResetPassword()) {
            resetPwdDialog = new ResetPasswordDialog();
            resetPwdDialog.setAction(new Action1<String>() {
                @Override
                public void call(String password) {
                    getPresenter().resetPassword(password);
                }
            });
            resetPwdDialog.show(getSupportFragmentManager(), "resetPassword");
        }
    }

    /**
     * True only when a user bean is stored and its resetPassword value equals 1; a missing bean
     * means no reset.
     */
    public boolean needResetPassword() {
        UserBean user = PreferencesHelper.getInstance().getBean(UserBean.class);
        if (user != null && user.getResetPassword() == 1) {
            return true;
        }
        return false;
    }

    private ResetPasswordDialog resetPwdDialog;

    /**
     * Sets the flag to 0 and saves the bean, so needResetPassword returns false on the next start,
     * then closes the dialog and shows a toast.
     */
    public void resetPasswordSuccess() {
        UserBean user = PreferencesHelper.getInstance().getBean(UserBean.class);
        if (user != null) {
            user.setResetPassword(0);
            PreferencesHelper.getInstance().saveBean(user);
        }
        if (resetPwdDialog != null) {
            resetPwdDialog.dismiss();
        }
        ToastUtils.showShort("密码修改成功");
    }

    /**
     * Leaves the dialog open and resets its status, so the user can try again.
     */
    public void resetPasswordFailure() {
        if (resetPwdDialog != null) {
            resetPwdDialog.resetStatus();
        }
    }

    private void checkVersion() {
        getPresenter().getVersion();
    }

    private void loadData() {
        if (mIsFirst) {
            mIsFirst = false;
            getCommity();
        }
    }

    /**
     * Asks the presenter for the praise list and the collect list. An exception from the praise
     * request is caught, so the collect request still runs.
     */
    private void getCommity() {
        try {
            CommityUtils.getPraiseList(getPresenter());
        } catch (Exception e) {
        }
        CommityUtils.getCollectList(getPresenter());
    }

    /**
     * Only a non-empty member list replaces the stored member list version and the cached member
     * table for the current class. A null base or an empty list leaves both unchanged.
     */
    public void loadClazzMemberListSucess(ClazzMemberBase clazzMemberBase) {
        if (clazzMemberBase != null) {
            List<ClazzMemberEntity> users = clazzMemberBase.users;
            if (users != null && !users.isEmpty()) {
                PreferencesHelper.getInstance().saveMemberListVersion(clazzMemberBase.clazz.memberListVersion);
                DBManager.updateMemberDB(clazzMemberBase.users, TApplication.getInstance().getClazzId());
            }
        }
    }

    /**
     * 初始化滑动菜单
     */
    private void initSlidingMenu(Bundle savedInstanceState) {
        // The behind view holds LeftFragment in R.id.menu_frame.
        setBehindContentView(R.layout.menu_frame_left);
        leftFragment = new LeftFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, leftFragment).commit();

        // 自定义滑动菜单
        SlidingMenu sm = getSlidingMenu();
        sm.setMode(0);
        sm.setShadowWidthRes(R.dimen.shadow_width);
        sm.setShadowDrawable(null);
        sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        sm.setFadeDegree(0.3f);
        sm.setTouchModeAbove(1);
        sm.setBehindScrollScale(0.0f);
        // Each opening of the menu reloads the group list and runs the upload check. The praise
        // and collect lists are fetched only on the first opening, tracked by mIsFirstOpen.
        sm.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
            @Override
            public void onOpened() {
                getPresenter().getFenzuList();
                if (!mIsFirstOpen) {
                    mIsFirstOpen = true;
                    getCommity();
                }

                leftFragment.checkUploadLoad();
            }

        });

    }

    /**
     * False until the menu has been opened once; then the opened listener sets it to true.
     */
    private boolean mIsFirstOpen;

    /**
     * A new intent to the running activity can carry the same account exception extras as the
     * launch intent, a request to open the resource tab, or a class switch request. The resource
     * jump uses performClick, so the normal tab click logic runs.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showExceptionDialogFromIntent(intent);
        if (intent != null && intent.getBooleanExtra(Config.EASE_FORWARD_RES, false)) {
            mTabs[3].performClick();
        }

        if (intent != null && intent.getBooleanExtra(Config.SWITCH_CLASS_TYPE, false)) {
            switchClass();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with popActivity and removeMessageListener in onStop.
        F2fEaseHelper.getInstance().pushActivity(this);
        TimImUtils.INSTANCE.addMessageListener(timMsgListener);
        getPresenter().getNoticePoint();
        // onRefreshClassInfo sets this flag while another screen may be in front. The headers are
        // redrawn once here, and then the flag is cleared.
        if (refreshUserInfo) {
            refreshHeadViewAndClassInfo(userBean);
            refreshUserInfo = false;
        }
       getPresenter().getForbibList();
        SaveHttpLog.INSTANCE.saveHttpLog(mContext);
    }

    @Override
    protected void onStop() {
        // Undoes the listener and activity registration made in onResume.
        TimImUtils.INSTANCE.removeMessageListener(timMsgListener);
        F2fEaseHelper.getInstance().popActivity(this);
        super.onStop();
    }

    /**
     * 初始化布局文件
     */
    private void initView() {
        // 未读消息提醒
        unreadLabel = (TextView) findViewById(R.id.unread_open_number);

        // 初始化父布局
        mTabs = new ViewGroup[4];
        mTabs[0] = (ViewGroup) findViewById(R.id.mainNavigation);
        mTabs[1] = (ViewGroup) findViewById(R.id.messageNavigation);
        mTabs[2] = (ViewGroup) findViewById(R.id.groupNavigation);
        mTabs[3] = (ViewGroup) findViewById(R.id.moreNavigation);
        // 初始化Fragment
        conversationFragment = new ConversationFragment();
        mainFragment = new StudentFragment();
        findingFragment = new SpeakListFragment();
        resourceTabFragment = ResourceTabFragment.newInstance("");
        // resourceTabFragment receives the tab click callbacks sent by onJumpToResourceBus.
        setOnTabClickListener(resourceTabFragment);
        // The order must match mTabs, menuicon and menutext, because one index is used for all of
        // them.
        fragments = new Fragment[]{mainFragment, findingFragment, conversationFragment, resourceTabFragment};

        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setOnClickListener(onClickListener);

            ImageView imageView = mTabs[i].findViewById(R.id.navigationIcon);
            imageView.setBackgroundResource(menuicon[i]);
            TextView textView = mTabs[i].findViewById(R.id.navigationText);
            textView.setText(menutext[i]);
        }

        fragmentManager = getSupportFragmentManager();

        FragmentTransaction trx = fragmentManager.beginTransaction();
        // After a process restart the fragment manager may still hold fragments restored into
        // R.id.fr_container. They are removed here, so only the four new instances end up in the
        // container and none are stacked below them.
        for (Fragment restored : fragmentManager.getFragments()) {
            if (restored != null && restored.getId() == R.id.fr_container) {
                trx.remove(restored);
            }
        }
        // Every fragment is added and hidden, then only the first is shown; updateFocusView(0)
        // matches the initial currentTabIndex of 0.
        for (int i = 0; i < fragments.length; i++) {
            trx.add(R.id.fr_container, fragments[i]);
            trx.hide(fragments[i]);
        }
        trx.show(fragments[0]);
        trx.commit();

        updateFocusView(0);
    }

    /**
     * Resets the screen after a class switch. It calls cleanMaxInt on the presenter and the home
     * fragment, clears the member memory cache, reloads download tasks and every tab, refetches
     * the praise and collect lists, reloads the user bean for the headers, refreshes the forbid
     * list and clears the IM user cache.
     */
    private void switchClass() {
        getPresenter().cleanMaxInt();
        DBManager.cleanMemoryCache();
        TasksManager.getImpl().loadDownloadTask(); // 初始化资源库的缓存任务
        if (mainFragment != null) {
            mainFragment.cleanMaxInt();
            mainFragment.loadData();
        }
        if (findingFragment != null) {
            findingFragment.loadData();
        }
        if (conversationFragment != null) {
            conversationFragment.loadData();
        }
        if (resourceTabFragment != null) {
            resourceTabFragment.loadData();
        }
        getCommity();
        userBean = PreferencesHelper.getInstance().getBean(UserBean.class);
        refreshHeadViewAndClassInfo(userBean);
        getPresenter().getForbibList();
        EaseUserUtils.clearCache();
    }

    /**
     * The cached name changes only when the event name is non-empty and differs from the current
     * one. getUserInfo must not return null here, because its name is read directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(EventBusEvents.UpdateStuNameEvent event) {
        String stuName = event.getName();
        if (!TextUtils.isEmpty(stuName) && !stuName.equals(getUserInfo().getName())) {
            getUserInfo().setName(stuName);
            leftFragment.rsetPersonInfo(getUserInfo());
        }
    }

    /**
     * Any non-null info makes the home fragment reload the class name and the menu redraw the
     * person info; the info itself is only checked for null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusClassInfo(EventBusEvents.UpdateStuClassInfoEvent event) {
        if (event.getInfo() != null) {
            mainFragment.initClassName();
            leftFragment.rsetPersonInfo(getUserInfo());
        }
    }

    /**
     * 更新动画
     */
    private void updateFocusView(int selectIndex) {
        // The icon shrinks to 0.7 and grows back over 500 ms. Setting the selected state lets
        // state-based drawables and text colors mark the active tab.
        ImageView icon = mTabs[selectIndex].findViewById(R.id.navigationIcon);
        TextView text = mTabs[selectIndex].findViewById(R.id.navigationText);
        AnimatorSet as = new AnimatorSet();
        as.playTogether(
                ObjectAnimator.ofFloat(icon, "scaleX", 1f, 0.7f, 1f),
                ObjectAnimator.ofFloat(icon, "scaleY", 1f, 0.7f, 1f));
        as.setDuration(500);
        as.setInterpolator(LINEAR_OUT_SLOW_IN_INTERPOLATOR);
        as.start();
        text.setSelected(true);
        icon.setSelected(true);
    }

    /**
     * 还原图标
     */
    private void updateFocusOutView(int currentIndex) {
        // Only clears the selected state; deselecting plays no animation.
        ImageView icon = mTabs[currentIndex].findViewById(R.id.navigationIcon);
        TextView text = mTabs[currentIndex].findViewById(R.id.navigationText);
        icon.setSelected(false);
        text.setSelected(false);

    }

    @Override
    protected boolean isCloseKeyboardOnPause() {
        return false;
    }

    /**
     * 按返回键时将应用移到后台
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves the whole task to the background instead of finishing, so the activity and
        // its tabs survive. All other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The policy decides whether the dialog can be dismissed. Example: policy "free" gives isFree
     * true, so pressing update starts the download and closes the dialog. Any other value,
     * including null, gives false, so the dialog stays open after the download starts.
     */
    public void onNewVersion(final String content, String policy, final String downloadUrl, final String version) {
        final boolean isFree = "free".equals(policy);
        UpdateApkManager.getInstance().showUpdateDialog(this, "V" + version, content, "立即更新",
                isFree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downNewVersion(downloadUrl);
                        if (isFree) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Releases what onCreate set up: the EventBus registration, the float window resources,
        // the group listener, any open exception dialog, the local broadcast receiver and the
        // worker thread.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // 删除控制面板浮标
        FloatWindow.destoryAllResource();
        if (groupListener != null) {
            TimImUtils.INSTANCE.removeGroupListener(groupListener);
        }
        // Closes an exception dialog that is still open, so its window does not outlive the
        // activity, and resets the showing flag.
        if (exceptionBuilder != null) {
            if (exceptionDialog != null) {
                exceptionDialog.dismiss();
                exceptionDialog = null;
            }
            exceptionBuilder = null;
            isExceptionDialogShow = false;
        }
        unregisterBroadcastReceiver();

        if (internalDebugReceiver != null) {
            unregisterReceiver(internalDebugReceiver);
        }
        CommonApplication.getInstance().deInitWorkerThread();
    }

    /**
     * Reused across showings while set; pressing OK sets it to null, so the next dialog gets a new
     * builder.
     */
    private AlertDialog.Builder exceptionBuilder;
    private AlertDialog exceptionDialog;
    /**
     * Stops a second account dialog from being stacked while one is open; pressing OK or
     * destroying the activity resets it.
     */
    private boolean isExceptionDialogShow = false;
    private BroadcastReceiver internalDebugReceiver;
    private BroadcastReceiver broadcastReceiver;
    private LocalBroadcastManager broadcastManager;

    /**
     * Set by onRefreshClassInfo and read once in onResume.
     */
    private boolean refreshUserInfo;
    private UserBean userBean;

    /**
     * Extras are checked in the order conflict, account_removed, tim_expire, and only the first
     * one present shows a dialog. The intent must not be null, because it is read without a check.
     */
    private void showExceptionDialogFromIntent(Intent intent) {
        if (!isExceptionDialogShow && intent.getBooleanExtra("conflict", false)) {
            showExceptionDialog("conflict");
        } else if (!isExceptionDialogShow && intent.getBooleanExtra("account_removed", false)) {
            showExceptionDialog("account_removed");

        } else if (!isExceptionDialogShow && intent.getBooleanExtra("tim_expire", false)) {
            showExceptionDialog("tim_expire");
        }
    }

    /**
     * 显示帐号异常（如在别处登录）dialog
     */
    private void showExceptionDialog(String exception) {
        // The flag and the IM logout are set before the finishing check, so the session is logged
        // out even when no dialog can be shown.
        isExceptionDialogShow = true;
        F2fEaseHelper.getInstance().logout(false, null);
        String st = getResources().getString(R.string.Logoff_notification);
        // No dialog is built over an activity that is already finishing; any exception while
        // showing it is caught.
        if (!MainActivity.this.isFinishing()) {
            try {
                if (exceptionBuilder == null)
                    exceptionBuilder = new AlertDialog.Builder(MainActivity.this);
                exceptionBuilder.setTitle(st);
                exceptionBuilder.setMessage(getExceptionMessageId(exception));
                // OK exits the app, opens the login screen and finishes this activity, after
                // resetting the builder and the flag.
                exceptionBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        exceptionBuilder = null;
                        isExceptionDialogShow = false;
                        TApplication.getInstance().exit();
                        TApplication.getInstance().startLogin(MainActivity.this);
                        MainActivity.this.finish();
                    }
                });

                // The dialog cannot be cancelled, so OK is the only way to leave it.
                exceptionBuilder.setCancelable(false);
                exceptionDialog = exceptionBuilder.create();
                exceptionDialog.show();
                // onSaveInstanceState stores this, so a recreated activity goes straight to login
                // at the top of onCreate.
                isConflict = true;
            } catch (Exception e) {
            }

        }
    }

    /**
     * Maps an exception type to its message resource. Any unknown type falls back to the network
     * error message.
     */
    private int getExceptionMessageId(String exceptionType) {
        if (exceptionType.equals("conflict")) {
            return R.string.connect_conflict;
        } else if (exceptionType.equals("account_removed")) {
            return R.string.em_user_remove;
        } else if (exceptionType.equals("user_forbidden")) {
            return R.string.user_forbidden;
        } else if (exceptionType.equals("tim_expire")) {
            return R.string.user_sig_ex;
        }
        return R.string.Network_error;
    }

    /**
     * 注册群组变动广播
     */
    private void registerBroadcastReceiver() {
        // Listens to in-process broadcasts about groups. On destroy the conversation for groupID
        // is deleted; on remove it is deleted only when the removed members include the logged-in
        // IM user; on refresh it is refreshed.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_group_remove");
        intentFilter.addAction("action_group_destory");
        intentFilter.addAction("action_group_REFRESH");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String contact_action = intent.getAction();
                if (contact_action.equals("action_group_destory")) {
                    final String groupId = intent.getStringExtra("groupID");
                    if (conversationFragment != null) {
                        conversationFragment.deleteConversationByGroupId(groupId);
                    }
                } else if (contact_action.equals("action_group_remove")) {
                    final String groupId = intent.getStringExtra("groupID");
                    ArrayList<String> memberList = (ArrayList<String>) intent.getSerializableExtra("memberList");
                    // Example: members ["u1","u2"] with login id "u2" deletes the conversation,
                    // while login id "u3" keeps it. A missing list keeps it too.
                    if (memberList != null && memberList.contains(TimImUtils.INSTANCE.getLoginUserId())) {
                        if (conversationFragment != null) {
                            conversationFragment.deleteConversationByGroupId(groupId);
                        }
                    }

                } else if (contact_action.equals("action_group_REFRESH")) {
                    final String groupId = intent.getStringExtra("groupID");
                    if (conversationFragment != null) {
                        conversationFragment.refreshConversationByGroupId(groupId);
                    }
                }
            }
        };
        broadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * 注销广播
     */
    private void unregisterBroadcastReceiver() {
        // The null check covers the early return in onCreate, which happens before the receiver is
        // registered.
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * 更新未读消息数
     */
    public void updateUnreadLabel(int conversationSum, int groupSum) {
        // Example: 150 shows "99+", 42 shows "42", and 0 or a negative count hides the badge.
        // groupSum always goes to the home fragment.
        if (conversationSum > 0) {
            if (conversationSum > 99) {
                unreadLabel.setText("99+");
            } else {
                unreadLabel.setText(conversationSum + "");
            }
            unreadLabel.setVisibility(View.VISIBLE);
        } else {
            unreadLabel.setVisibility(View.GONE);
        }
        if (mainFragment != null) {
            mainFragment.updateUnreadGroupSum(groupSum);
        }
    }

    /**
     * Adds up the unread counts of every conversation that the IM service returns and passes the
     * total to the action. On failure the action receives 0, so the caller cannot tell a failure
     * from no unread messages.
     */
    public void getUnreadMsgCountTotal(Action1<Integer> action) {
        TimImUtils.INSTANCE.getConversationList(new TimImConversaTionCallBack() {
            @Override
            public void onSuccess(V2TIMConversationResult timConversationResult) {
                int number = 0;
                for (V2TIMConversation conversation : timConversationResult.getConversationList()) {
                    number += conversation.getUnreadCount();
                }
                action.call(number);
            }

            @Override
            public void onFailure(int i, String s) {
                action.call(0);
            }
        });
    }

    public boolean isConflict = false;
    private boolean isCurrentAccountRemoved = false;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both flags are read back at the top of onCreate when the activity is recreated.
        outState.putBoolean("isConflict", isConflict);
        outState.putBoolean("account_removed", isCurrentAccountRemoved);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected boolean isBlackFontStatusEnabled() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 789 reloads the home tab and 791 reloads the finding tab. Every result also
        // goes to the share library, so its pending callbacks can finish.
        if (resultCode == 789) {
            mainFragment.loadData();
        } else if (resultCode == 791) {// 发言列表，返回刷新页面
            findingFragment.loadData();
        }

        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public TextView getUnreadLabel() {
        return unreadLabel;
    }

    /**
     * Callback carrying a tab index and a type string; onJumpToResourceBus uses it for the
     * resource tab.
     */
    public interface OnTabClickListener {
        public void onTabClick(int index, String typeStr);
    }

    OnTabClickListener tabClickListener;


    @Override
    public void showMenu() {
        super.showMenu();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpToDiscussBus(JumpToDiscussBus discussBus) {
        LogUtil.i("MainAct", "onJumpToDiscussBus==");
        // performClick runs the normal tab switch logic for the discussion tab.
        mTabs[2].performClick();
    }

    /**
     * 网络不好点击去资源页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpToResourceBus(JumpToResourceBus resourceBus) {
        // Switches to the resource tab first, then passes the event message with index 3 to the
        // listener, if one is set.
        mTabs[3].performClick();
        if (tabClickListener != null) {
            if ("net".equals(resourceBus.message)) {
                tabClickListener.onTabClick(3, resourceBus.message);
            } else {
                tabClickListener.onTabClick(3, resourceBus.message);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshClassInfo(EventUpdateUserinfo eventUpdateUserinfo) {
        // A null bean in the event keeps the current userBean, but the refresh is still marked.
        if (eventUpdateUserinfo.getUserBean() != null) {
            userBean = eventUpdateUserinfo.getUserBean();
        }
        // 标记后在onResume中刷新侧滑菜单与各列表头部信息
        refreshUserInfo = true;
    }

    /**
     * Passes the bean to the menu and to every tab header; each fragment is checked for null, so
     * this is safe to call before initView.
     */
    private void refreshHeadViewAndClassInfo(UserBean userBean) {
        if (leftFragment != null) {
            leftFragment.rsetPersonInfo(userBean);
        }
        if (mainFragment != null) {
            mainFragment.rsetHeadView(userBean);
        }
        if (conversationFragment != null) {
            conversationFragment.rsetHeadView(userBean);
        }
        if (findingFragment != null) {
            findingFragment.rsetHeadView(userBean);
        }
        if (resourceTabFragment != null) {
            resourceTabFragment.rsetHeadView(userBean);
        }
    }

    public UserBean getUserInfo() {
        return userBean;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    //刷新禁言状态
    public void updateForbibStatus() {
        // Delegates to the discussion fragment, which must already exist, so initView must have
        // run.
        conversationFragment.updateForbibStatus();
    }

    /**
     * A null result does nothing. The privacy dialog opens only when alter equals 1 and the
     * activity is not finishing. Agreeing shows a loading view and sends the policy version to the
     * presenter. Refusing finishes this activity and every other activity.
     */
    public void policyResult(PolicyResult policyResult) {
        if (policyResult == null) {
            return;
        }
        if (policyResult.getAlter() == 1 && !MainActivity.this.isFinishing()) {
            PrivacyManager.Builder(MainActivity.this)
                    .setUrl(policyResult.getPrivacyPolicyUrl())
                    .setAgreeListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DialogManager.getInstance().showNetLoadingView(MainActivity.this);
                            getPresenter().policyAgree(policyResult.getPrivacyPolicyVersion());
                        }
                    })
                    .setRefuseListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MainActivity.this.finish();
                            BaseApplication.getInstance().finishAll();
                        }
                    }).build().show();
        }
    }
}
