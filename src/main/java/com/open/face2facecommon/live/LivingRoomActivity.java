/*
 * Runs the live classroom screen: the main video area, thumbnails of linked users, the chat and
 * sign-in tabs, landscape danmaku, and the dialogs for class activities, sign-in, answer cards and
 * patrol checks. onCreate takes one of two paths. It either rebuilds the UI from a controller that
 * is already running, when returning from the float window, or it reads the room code and asks the
 * presenter for room data; loadRoomInfoReady then waits for the worker thread and starts the SDK
 * according to the user's role. The shared centerController drives most of the UI through the
 * LivingView callbacks below, and many of them arrive off the main thread, so they post to the UI
 * thread. Rotation is routed through onConfigurationChanged into onOrientationChange, which swaps
 * the portrait and landscape layouts and moves the shared thumbnail adapter between lists. Boolean
 * view tags record whether bars and panels are open, and screenWidth is kept as the shorter screen
 * side.
 */
package com.open.face2facecommon.live;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chenenyu.router.Router;
import com.renlarel.base.BaseApplication;
import com.renlarel.base.FrecoFactory;
import com.renlarel.common.view.CustomDialog;
import com.renlarel.common.view.LivingConfirmDialog;
import com.renlarel.common.view.LivingControlVideo;
import com.renlarel.common.view.tablayout.SlidingTabLayout;
import com.renlarel.factory.bean.ImShareGlobalEntity;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.permission.DeniedListener;
import com.renlarel.permission.GrantedListener;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.Config;
import com.renlarel.utils.CountDownTimeUtil;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ImShareUtils;
import com.renlarel.utils.ImageCompressUtils;
import com.renlarel.utils.KeyBoardUtils;
import com.renlarel.utils.MaxLengthFilter;
import com.renlarel.utils.PreferencesUtils;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.immersionbar.ImmersionBar;
import com.immersionbar.OnKeyboardListener;
import com.open.face2facecommon.R;
import com.open.face2facecommon.course.LiveActivityPop;
import com.open.face2facecommon.factory.OrganizationBean;
import com.open.face2facecommon.factory.live.LiveAuthInfo;
import com.open.face2facecommon.floatview.FloatWindow;
import com.open.face2facecommon.floatview.FloatWindowManager;
import com.open.face2facecommon.utils.LearningTimeManager;
import com.open.face2facecommon.utils.LivePersionPopLedgeUtil;
import com.open.face2facecommon.utils.ResourceShareHelper;
import com.open.live.adapter.LivingMsgListAdapter;
import com.open.live.base.LivingCenterController;
import com.open.live.base.LivingContract;
import com.open.live.base.model.ActivityInfoDetail;
import com.open.live.base.model.ChatAttrModel;
import com.open.live.base.model.ChatMessageModel;
import com.open.live.base.model.LivingClassBean;
import com.open.live.base.model.LivingMsgBean;
import com.open.live.base.model.LivingUserInfo;
import com.open.live.base.model.LivingWorkerThread;
import com.open.live.base.model.MergeClassBean;
import com.open.live.base.model.StudentLiveDataBean;
import com.open.live.base.model.VideoStatusData;
import com.open.live.base.model.questioncard.QuestionCardResult;
import com.open.live.base.model.sign.SignDetailBean;
import com.open.live.base.model.sign.SignUserBean;
import com.open.live.live.OnDoubleTapListener;
import com.open.live.live.SmallVideoViewAdapter;
import com.open.live.live.VideoViewEventListener;
import com.open.live.util.LivingAnimationUtil;
import com.open.live.util.LivingOrientationUtils;
import com.open.live.util.LivingTextMsgDialog;
import com.open.live.util.LivingUtils;
import com.open.live.view.LinkAllMemberDialog;
import com.open.live.view.LinkUserDialog;
import com.open.live.view.LivingFaceScanDialog;
import com.open.live.view.LivingRecyclerView;
import com.open.live.view.LivingRtmpVideoView;
import com.open.live.view.PullFrameLayout;
import com.open.live.view.ZoomFrameLayout;
import com.open.live.view.mergeclass.LivingAssistantDialog;
import com.open.live.view.mergeclass.LivingMergeClassInfoDialog;
import com.open.live.view.mergeclass.LivingMergeMainDialog;
import com.open.live.view.mergeclass.LivingMergeSignDialog;
import com.open.live.view.questioncard.LivingQuestionCardResultDialog;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;

/**
 * The presenter is bound through the annotation. The class implements LivingContract.LivingView so
 * that the live controller can push video, chat, link and activity events into this screen;
 * callers must expect the UI work to be posted back to the main thread.
 */
@RequiresPresenter(LivingRoomPresenter.class)
public class LivingRoomActivity extends BaseLivingActivity<LivingRoomPresenter> implements LivingContract.LivingView {

    /**
     * Both values stay 0 until initScreenInfo measures them, and after that they are cached.
     * swapWidthAndHeight makes screenWidth the shorter side, so a 1920x1080 landscape display is
     * stored as width 1080 and height 1920, the same as in portrait.
     */
    private int screenWidth, screenHeight;

    /**
     * Set when a portrait configuration arrives while the orientation helper still reported
     * landscape. onRestart reads it to force landscape back for option roles, then clears it.
     */
    private boolean orientationError;

    /**
     * Holds the most recent hang-up or cancel-application confirmation built by onClickOnLink, so
     * that switching to landscape can dismiss it if it is still showing.
     */
    private CustomDialog stuRequestDialog;
    /**
     * Landscape overlay for non-attendee roles, inflated from its ViewStub on the first landscape
     * switch. When RTC is active it is also cast to ZoomFrameLayout to get pinch handling.
     */
    private View viewStubLandManager;
    /**
     * Landscape overlay for attendees, inflated once. setEnable turns its pull gesture on or off;
     * it is disabled while the user is applying to link or is in RTC.
     */
    private PullFrameLayout viewStubLandStu;
    /**
     * Landscape chat list for managers. It shares msgListAdapter with the portrait chat fragment,
     * and showMessage2List appends to it only in landscape.
     */
    private LivingRecyclerView managerMsgList;
    private TextView landManagerMsgMore;
    private TextView landManagerInMsg;
    private RecyclerView landLineRecyclerView;
    /**
     * Hidden by checkHintBottomActivity for manager attendees.
     */
    private TextView landManagerAction;
    private SimpleDraweeView landStuHead;
    private ImageView land_jia_iv;
    private View landStuToplayout;
    private View landManagerRightLayout;
    private TextView landStuLine;
    /**
     * Covers the screen until the worker thread reports ready, or until onCreate restores from the
     * float window.
     */
    private FrameLayout mLivingLoadingView;

    private TextView landStuSum, landManSum;
    /**
     * Toggle icon for danmaku. It is looked up together with mDanmakuView in initDanmakuData, so
     * it is null until the first landscape switch for attendees.
     */
    private ImageView landStuOpenDanmaku;
    private LivingTextMsgDialog inputTextMsgDialog;
    /**
     * Created once by initDanmakuData and set back to null after release in onDestroy. Null checks
     * elsewhere rely on that.
     */
    private IDanmakuView mDanmakuView;
    private DanmakuContext mDanmakuContext;
    private BaseDanmakuParser mDanmakuParser;

    /**
     * The CDN player most recently handed to showBigViewByCDN. The landscape tap handler asks it
     * first whether a tap hit its try button.
     */
    private LivingRtmpVideoView livingControlVideo;

    /**
     * One thumbnail adapter is shared by the portrait and landscape lists. Whichever list receives
     * it, the other list is given a null adapter first. Its excepted uid is the user currently
     * shown in the big view, which the thumbnails leave out.
     */
    private SmallVideoViewAdapter onlineVideoViewAdapter;
    private RelativeLayout livingAllRootlayout;
    /**
     * Portrait thumbnail dock, inflated from its ViewStub on the first portrait call to
     * showLineViewUsers and hidden when the adapter has no items.
     */
    private RelativeLayout mSmallVideoViewDock;
    private RecyclerView portraitLineRecyclerView;
    /**
     * qa_remind_layout appears when an answer card is minimized. sign_remind_layout appears when a
     * student has an open sign-in.
     */
    private RelativeLayout qa_remind_layout, sign_remind_layout;
    private TextView onlineSum;
    private ImageView landManagerMicro;
    private ImageView landManagerStart;
    private ImageView landManagerCamera;
    private ImageView landManagerBack;
    /**
     * The user's danmaku toggle. initDanmakuData applies it again on every landscape switch, so
     * the choice survives rotation.
     */
    private boolean openDanmaku = true;
    private ImageView landManagerCellRemind;
    private ImageView optionOnlinBtn;
    /**
     * Found only in the landscape manager layout. While it is null, startClock and endClock do
     * nothing.
     */
    private Chronometer chronometer;
    private TextView livingSendBtn;
    private EditText livingSendEdit;
    private ImageView livingBackBtn;
    private ImageView switchCameraBtn;
    /**
     * The portrait layout params of livingMainLayout, saved just before landscape replaces them
     * and restored on the way back. They are computed by layoutParams() when the screen starts in
     * landscape.
     */
    private ViewGroup.LayoutParams srcLayoutParams;
    /**
     * Pull state of the attendee landscape overlay. While it is open, single taps are tested
     * against the back button instead of toggling the top bar.
     */
    private boolean isLayoutOpen;
    /**
     * Rebuilt on each orientation switch with the avatar views of the layout now showing, so that
     * reward animates the visible avatar.
     */
    private SongHuaAnimationUtil donateAnimationUtil;
    private LayoutInflater layoutInflater;
    private TextView livingNotice;
    /**
     * Kept as a single instance so that removeCallbacks can cancel the pending hide before a new
     * notice reposts it.
     */
    private NoticeRunnable noticeRunnable;
    private TextView onlineLinkBtn;
    private View bottomActionLayout;
    private View livingTopLayout;
    private ImageView sign_remind;
    private ImageView iv_point_activity;
    private int signType;
    private SimpleDraweeView persion_pic;
    private ImageView jia_iv;
    private LivePersionPopLedgeUtil livePersionPopLedgeUtil;
    /**
     * Class id targeted by the message being typed. showKeyboardClickInClass sets it from the view
     * tag; showKeyboardClick and the keyboard hiding clear it. Sending uses it only while the
     * merge-class dialog is visible.
     */
    private String inClassId;
    /**
     * Registered only in isAttendeeRoleInit. onDestroy unregisters it when it is non-null.
     */
    private NetWorkChangReceiver netWorkChangReceiver;
    /**
     * The chat tab. setManagerAttendeeRole replaces it, and smalltoFloatWindowView detaches its
     * adapter before the float view takes over msgListAdapter.
     */
    private LivingMsgFragment livingMsgFragment;
    private FrameLayout livingMsglistParent;
    private LivingOrientationUtils livingOrientationUtils;
    /**
     * Placeholder for an empty big view, inflated once and reused by removeBigViewUser.
     */
    private View emptyView;

    /**
     * Landscape manager chat-zone visibility, flipped on each tap of landManagerChatZone.
     */
    private boolean isShowChatZone = true;
    private ImageView landManagerChatZone;
    /**
     * Titles of the two tabs. Their order must match the fragment order in initChatMsgZoom: chat
     * first, then the sign-in list.
     */
    private final String[] mTitles = {
            "互动", "签到情况"
    };
    private SlidingTabLayout slidingTabLayout;
    private ViewPager fragmentPagerVp;
    /**
     * The running sign-in countdown. Only one should run, so every start is preceded by
     * cancelDownTimer, which also sets the field back to null.
     */
    private CountDownTimer downTimer;
    /**
     * The in-progress sign-in dialog for managers. It is set back to null when dismissed or when
     * the countdown reaches zero, so a non-null value means it may still be on screen.
     */
    private LivingMergeSignDialog signDoingDialog;
    private LivingAssistantDialog livingAssistantDialog;
    private LivingMergeMainDialog livingMergeMainDialog;
    private LivingQuestionCardResultDialog livingQuestionCardResultDialog;
    private LivingFaceScanDialog livingFaceScanDialog;
    private LivingConfirmDialog livingConfirmDialog;
    /**
     * The user's answers to the current card. It is reset to an empty list when a new card opens,
     * filled by answerSuccess, and passed to the result dialog so the user's choices can be
     * compared with the result.
     */
    private List<String> myAnswers;
    private LivingMergeSignDialog signEndDialog;
    private LivingSignInListFragment livingSignInListFragment;
    /**
     * Updated by the ImmersionBar keyboard listener. A tap on the video area first closes an open
     * keyboard instead of toggling the bars.
     */
    private boolean keyboardShow;

    /**
     * Sets up views and listeners, then takes one of two paths: it rebuilds from live controller
     * state when flowFloatWindow is set, or it fetches room info for the room code given in the
     * intent. Learning-time reporting starts last, once the room code is known.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the aspect-ratio height below, which reads screenWidth.
        initScreenInfo();

        livingOrientationUtils = new LivingOrientationUtils(this);
        layoutInflater = LayoutInflater.from(this);
        livingAllRootlayout = (RelativeLayout) findViewById(R.id.livingAllRootlayout);
        livingMainLayout = findViewById(R.id.living_mainlayout);
        offDisVideo = livingMainLayout.findViewById(R.id.layout_nothing);
        // OnLivingClickListener calls onLivingViewClick only when the keyboard is hidden. Outside
        // RTC it toggles the top bar for attendees who are not in link status 2 (applying). In RTC
        // it only opens the bar, and not in link status 3.
        livingMainLayout.setOnClickListener(new OnLivingClickListener() {
            @Override
            public void onLivingViewClick(View view) {
                if (null != centerController.getLiController() && !centerController.getLiController().isRtcStatus()) {
                    //非音视频加载状态
                    if (centerController.getLiController().getStudentLinkStatus() != 2 && centerController.getLiPresenter().isAttendeeRole()) {
                        // A tag of false is taken as the hidden state and reopened. A null or true
                        // tag falls through to closing.
                        if (null != livingTopLayout.getTag() && false == (boolean) livingTopLayout.getTag()) {
                            LivingAnimationUtil.toTopOpen(livingTopLayout);
                            livingTopLayout.setVisibility(View.VISIBLE);
                        } else {
                            LivingAnimationUtil.toTopClose(livingTopLayout);
                        }
                    }
                } else {//加载音视频
                    // During audio or video the bar is only brought back when it is not already
                    // visible, and the camera switch button is refreshed along with it.
                    if (livingTopLayout.getVisibility() != View.VISIBLE) {
                        if (null != centerController.getLiController() && centerController.getLiPresenter().isAttendeeRole()) {
                            if (centerController.getLiController().getStudentLinkStatus() != 3) {
                                LivingAnimationUtil.toTopOpen(livingTopLayout);
                                livingTopLayout.setVisibility(View.VISIBLE);
                                setSwitchCameraVisible();
                            }
                        }
                    }
                }
            }
        });
        bottomActionLayout = findViewById(R.id.bottom_action_container);
        livingTopLayout = findViewById(R.id.livingTopLayout);
        livingBackBtn = (ImageView) findViewById(R.id.livingBackBtn);
        mLivingLoadingView = (FrameLayout) findViewById(R.id.living_loading_view);
        onlineLinkBtn = (TextView) findViewById(R.id.onlineLinkBtn);
        sign_remind = (ImageView) findViewById(R.id.sign_remind);
        iv_point_activity = (ImageView) findViewById(R.id.iv_point_activity);
        sign_remind_layout = (RelativeLayout) findViewById(R.id.sign_remind_layout);
        qa_remind_layout = (RelativeLayout) findViewById(R.id.qa_remind_layout);
        fragmentPagerVp = findViewById(R.id.fragmentPagerVp);
        slidingTabLayout = findViewById(R.id.resource_tab);
        // Reopens the minimized answer card. If the stored dialog's window token is stale and
        // BadTokenException is thrown, the card is rebuilt from the ActivityInfoDetail that the
        // minimize callback in showAnswerDialog saved to preferences.
        qa_remind_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    LiveDialogManager.againShowAnswerDialog();
                } catch (WindowManager.BadTokenException e) {
                    ActivityInfoDetail liveExtBean = PreferencesUtils.getInstance().getBean(ActivityInfoDetail.class);
                    showAnswerDialog(liveExtBean);
                    e.printStackTrace();
                }
                qa_remind_layout.setVisibility(View.GONE);
                // Clearing the flag stops a later float-window return from showing the reminder
                // again.
                centerController.setMinimizeQA(false);
            }
        });
        persion_pic = (SimpleDraweeView) findViewById(R.id.persion_pic);
        jia_iv = (ImageView) findViewById(R.id.jia_iv);
        landManagerAction = (TextView) findViewById(R.id.landManagerAction);
        livePersionPopLedgeUtil = new LivePersionPopLedgeUtil(this);
        FrecoFactory.getInstance().disPlayAvatar(mContext, persion_pic, centerController.getLiPresenter().getCurrentAvatar(), centerController.getLiPresenter().getUserRole());
        //按视频宽高比设置播放区域高度
        float aspectRatio = centerController.getLiController().getAspectRatio();
        if (aspectRatio != 0) {
            livingMainLayout.getLayoutParams().height = (int) (screenWidth * aspectRatio);
        }

        onlineSum = (TextView) findViewById(R.id.online_sum);
        livingSendEdit = (EditText) findViewById(R.id.living_send_edit);
        // Caps typed text at 100 characters and shows the given hint when the limit is hit.
        livingSendEdit.setFilters(new InputFilter[]{new MaxLengthFilter(100, mContext, "最多100字")});
        livingNotice = (TextView) findViewById(R.id.living_notice);
        editTextLayout = findViewById(R.id.living_sendtext_layout);
        livingSendBtn = (TextView) findViewById(R.id.living_send_btn);
        // isFastClick(2000) returning true means the click is allowed; otherwise a "too fast"
        // toast is shown. Text that is empty or only whitespace is rejected, the field is cleared
        // before sending, and the message goes to inClassId only while the merge-class dialog is
        // visible.
        livingSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StrUtils.isFastClick(2000)) {
                    String inputSendMsg = livingSendEdit.getText().toString();
                    if (TextUtils.isEmpty(inputSendMsg)) {
                        ToastUtils.showShort("发送内容不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(inputSendMsg.trim())) {
                        ToastUtils.showShort("发送内容不能为空");
                        return;
                    }
                    livingSendEdit.setText("");
                    if (livingMergeMainDialog != null && livingMergeMainDialog.isVisible()) {
                        sendMessage(inputSendMsg, inClassId);
                    } else {
                        sendMessage(inputSendMsg, null);
                    }
                    KeyBoardUtils.closeKeybord(LivingRoomActivity.this);
                } else {
                    ToastUtils.showShort("操作太快了，歇一会儿吧");
                }
            }
        });
        switchCameraBtn = (ImageView) findViewById(R.id.switchCameraBtn);

        //初始化聊天消息列表
        if (null == msgListAdapter) {
            msgListAdapter = new LivingMsgListAdapter(getApplicationContext());
        }

        // Class id read here only for the learning-time manager below.
        String classId = BaseApplication.getInstance().getAppSettingOption().getClassId();
        String roomCode = null;
        // Returning from the float window: the SDK is already running, so the big view,
        // thumbnails, counts and link status are rebuilt from the controller's state instead of
        // being fetched.
        if (flowFloatWindow) {
            initChatMsgZoom(centerController.getLiPresenter().getRoomCode());
            mLivingLoadingView.setVisibility(View.INVISIBLE);
            //悬浮窗口情况大屏数据处理
            if (centerController.getLiController().isRtcStatus()) {
                // The big view's surface is looked up in the online-user map by the uid the
                // controller marks as shown big.
                SurfaceView bigSurfaceView = centerController.getLiController().getOnlineUserList().get(centerController.getLiController().getSwitchBigUser());
                showBigViewUser(bigSurfaceView);
                //连线小窗列表
                showLineViewUsers();
                refreshLineUserStatus(centerController.getLiController().tourClassList(), centerController.getLiController().getAttrModel("disaudio_list"), centerController.getLiController().getAttrModel("disvideo_list"));
            } else if (centerController.getLiController().isCourseStart()) {
                // Not in RTC but the class is running, so the CDN player is shown instead.
                showBigViewByCDN(centerController.getLiController().getCdnPlayVideoView());
            } else {
                //主播已下课
                removeBigViewUser(1);
            }

            setLinkStatusUI(centerController.getLiController().getStudentLinkStatus());
            setCurrentChannelSum(centerController.getLiController().getLolineSum());
            loadStudentData();
            // false asks for the in-progress sign-in check without opening its dialog.
            if (centerController.getLiPresenter().isStudentAttendeeRole()) {
                getPresenter().unFinishedInprogressSign(false);
            }
            // Restores the minimized answer-card reminder that was active before the float window.
            if (centerController.isMinimizeQA()) {
                qa_remind_layout.setVisibility(View.VISIBLE);
            }
            setSwitchCameraVisible();
            checkHintBottomActivity();
        } else {

            //sdk没有初始化，加载后台数据
            roomCode = getIntent().getStringExtra("params1");
            if (TextUtils.isEmpty(roomCode)) {
                ToastUtils.showShort("系统错误，请稍后再试");
                finish();
                return;
            }
            //请求网络
            getPresenter().getRoomInfoDetail(roomCode);
            initChatMsgZoom(roomCode);
        }


        // On the float-window path roomCode stays null, so the presenter's current room code is
        // used for the learning-time session.
        if (centerController.needReportLearnTime()) {
            String reportRoomCode = roomCode;
            if (TextUtils.isEmpty(reportRoomCode)) {
                reportRoomCode = centerController.getLiPresenter().getRoomCode();
            }
            LearningTimeManager.getInstance().initLivingRoomManager(reportRoomCode, classId);
            LearningTimeManager.getInstance().onViewCreate();
        }

    }

    /**
     * Builds the two tabs in the order of mTitles: the chat fragment bound to the shared
     * msgListAdapter, then the sign-in list fragment given the room code and controller. Both are
     * handed to the tab layout so tab taps switch pages.
     */
    private void initChatMsgZoom(String roomCode) {
        //initFragmentTabs
        ArrayList<Fragment> fragments = new ArrayList<>();
        livingMsgFragment = new LivingMsgFragment();
        livingMsgFragment.setMsgAdapter(msgListAdapter);
        fragments.add(livingMsgFragment);

        livingSignInListFragment = new LivingSignInListFragment();
        livingSignInListFragment.setRoomCode(roomCode);
        livingSignInListFragment.setLiveCenterControl(centerController);
        fragments.add(livingSignInListFragment);

        FragmentsAdapter fragmentPagerAdapter = new FragmentsAdapter(getSupportFragmentManager(), fragments);
        fragmentPagerVp.setAdapter(fragmentPagerAdapter);

        slidingTabLayout.setViewPager(fragmentPagerVp, mTitles, LivingRoomActivity.this, fragments);
        slidingTabLayout.setTextsize(15);
    }

    /**
     * Manager attendees get a single chat page. The pager adapter is replaced and the tab strip
     * hidden, so the sign-in list created by initChatMsgZoom is no longer reachable.
     */
    private void setManagerAttendeeRole() {
        if (centerController.getLiPresenter().isManagerAttendeeRole()) {
            //initFragmentTabs
            ArrayList<Fragment> fragments = new ArrayList<>();
            livingMsgFragment = new LivingMsgFragment();
            livingMsgFragment.setMsgAdapter(msgListAdapter);
            fragments.add(livingMsgFragment);
            FragmentsAdapter fragmentPagerAdapter = new FragmentsAdapter(getSupportFragmentManager(), fragments);
            fragmentPagerVp.setAdapter(fragmentPagerAdapter);
            slidingTabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Applies to students only. Tapping the portrait avatar shows a loading view and asks the
     * presenter for the student's live data, which comes back through liveData. The reward
     * animation is bound to the portrait avatar views.
     */
    private void loadStudentData() {
        if (centerController.getLiPresenter().isStudentAttendeeRole()) {
            persion_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogManager.getInstance().showNetLoadingView(mContext);
                    centerController.getLiPresenter().liveData();
                }
            });
            donateAnimationUtil = new SongHuaAnimationUtil(this, livingAllRootlayout, jia_iv, persion_pic);
        }
    }

    /**
     * Called once room info is loaded. The rest of setup waits for the worker thread, then picks a
     * start path by role: attendees on a non-Wi-Fi network confirm data use first, broadcasters go
     * through camera and microphone permissions, and every other case starts as an attendee
     * directly.
     */
    @Override
    public void loadRoomInfoReady() {
        LivingUtils.printLog("loadRoomInfoReady:");
        //初始化数据
        initWorkerThreadData(new LivingWorkerThread.LivingThreadWorkReady() {
            @Override
            public void workReady() {
                // onDestroy sets centerController to null, so a ready callback that arrives after
                // the screen is gone stops here.
                if (centerController == null) {
                    return;
                }
                mLivingLoadingView.setVisibility(View.INVISIBLE);
                // Option roles are forced into landscape, and the in-progress sign-in is checked
                // without opening a dialog.
                if (null != centerController.getLiPresenter() && centerController.getLiPresenter().isOptionRole()) {
                    getOrientationUtils().setOrientationLand();
                    getPresenter().signProcess(false);
                }
                loadStudentData();
                checkHintBottomActivity();
                // This branch runs before the broadcaster check, so any attendee off Wi-Fi gets
                // the confirmation and joins only through "continue watching"; "close" finishes
                // the screen.
                if (centerController.getLiPresenter().isAttendeeRole() && !CommonUtil.isWifiConnected(mContext)) {
                    DialogManager.builderCommonDialog(LivingRoomActivity.this, "温馨提示", "观看直播将消耗移动流量，可打开WIFI进行观看")
                            .setModel(2)
                            .setLeftBtnListener("继续观看", new CustomDialog.DialogListener() {
                                @Override
                                public void doClickButton(Button button, CustomDialog dialog) {
                                    isAttendeeRoleInit();
                                }
                            })
                            .setRightBtnListener("关闭", new CustomDialog.DialogListener() {
                                @Override
                                public void doClickButton(Button button, CustomDialog dialog) {
                                    finish();
                                }
                            })
                            .show();
                } else if (centerController.getLiPresenter().isBroadcasterRole()) {
                    isBroadcasterRoleInit();
                } else {
                    isAttendeeRoleInit();
                }
                //设置房间号码
                String roomCode = centerController.getLiPresenter().getRoomCode();
                TextView tvRoomCode = (TextView) findViewById(R.id.room_name);
                tvRoomCode.setText("房间号：" + roomCode);
                setSwitchCameraVisible();

                // Loads the red point and patrol status for students, the same refresh onResume
                // repeats.
                loadingLiveRoomEvent();
            }
        });
    }

    /**
     * Starts the SDK as an attendee with the uid, name, role and room code. It registers the
     * network receiver, and students also load any open sign-in silently and the patrol status.
     * The method does nothing when the controller or presenter is gone.
     */
    private void isAttendeeRoleInit() {
        if (centerController != null && centerController.getLiPresenter() != null) {
            setManagerAttendeeRole();
            String roomCode = centerController.getLiPresenter().getRoomCode();
            centerController.getLiController().initSdkData(getCurrentUid(), centerController.getLiPresenter().getUserName(), centerController.getLiPresenter().getLivingRole(), roomCode);
            registerNetworkStatus();
            if (centerController.getLiPresenter().isStudentAttendeeRole()) {
                getPresenter().unFinishedInprogressSign(false);
                getPresenter().loadTourClassStatus();
            }
        }
    }


    /**
     * 主播视频
     */
    private void isBroadcasterRoleInit() {
        // The SDK is started only inside the grant callback, after both camera and record-audio
        // permissions are granted.
        String hint = Config.getPermissionHint(Manifest.permission.CAMERA, 3);
        requestPermissionDeniedFinish(hint, new GrantedListener<List<String>>() {
            @Override
            public void permissionSuccess(List<String> data) {
                String roomCode = centerController.getLiPresenter().getRoomCode();
                centerController.getLiController().initSdkData(getCurrentUid(), centerController.getLiPresenter().getUserName(), centerController.getLiPresenter().getLivingRole(), roomCode);
            }
        }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

    }

    /**
     * Manager attendees do not get the landManagerAction entry.
     */
    private void checkHintBottomActivity() {
        if (centerController.getLiPresenter().isManagerAttendeeRole()) {
            landManagerAction.setVisibility(View.GONE);
        }
    }

    /**
     * 切换摄像头按钮仅在音视频连线时显示
     */
    private void setSwitchCameraVisible() {
        // The camera switch only makes sense while this device publishes audio and video in RTC;
        // outside RTC it stays INVISIBLE so the layout keeps its space.
        if (centerController.getLiController().isRtcStatus()) {
            switchCameraBtn.setVisibility(View.VISIBLE);
        } else {
            switchCameraBtn.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Listens for the connectivity broadcast so the user is warned about mobile data. The receiver
     * is kept in a field so onDestroy can unregister it.
     */
    private void registerNetworkStatus() {
        netWorkChangReceiver = new NetWorkChangReceiver();
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netWorkChangReceiver, mIntentFilter);
    }

    /**
     * Only reports changes: it toasts when a mobile connection becomes available and logs connect
     * and disconnect. It does not touch playback or the SDK. A broadcast without network info is
     * ignored.
     */
    private class NetWorkChangReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (null == networkInfo) {
                    return;
                }

                boolean isconnnected = NetworkInfo.State.CONNECTED == networkInfo.getState();
                if (isconnnected && networkInfo.isAvailable()) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        ToastUtils.showShort("当前为非WIFI环境，注意网络消耗");
                    }
                    LivingUtils.printLog("网络已经连接");
                } else {
                    LivingUtils.printLog("网络断开连接");
                }
            }
        }

    }


    /**
     * Rebuilds the helper if it is missing and seeds it with the currently requested orientation,
     * so isOrientationLand stays correct.
     */
    private LivingOrientationUtils getOrientationUtils() {
        if (null == livingOrientationUtils) {
            livingOrientationUtils = new LivingOrientationUtils(this);
            livingOrientationUtils.setCurrentOrientation(getRequestedOrientation());
        }
        return livingOrientationUtils;
    }


    @Override
    public boolean keyBoardVisible() {
        return keyboardShow;
    }

    /**
     * History is appended to the shared adapter. Only the landscape manager list is scrolled to
     * its last item here, and only when it exists and the role is an option role.
     */
    @Override
    public void loadChatMsgRecordSuccess(List<LivingMsgBean> beans) {
        msgListAdapter.appendMsgList(beans);
        //当前是横屏，并且有连麦权限
        if (null != managerMsgList && getOrientationUtils().isOrientationLand() && centerController.getLiPresenter() != null && centerController.getLiPresenter().isOptionRole()) {
            managerMsgList.scrollToPosition(msgListAdapter.getItemCount() - 1);
        }
    }

    /**
     * Measures only while either dimension is still 0. After the first call the values are cached
     * and later rotations do not change them, and the swap keeps width as the shorter side.
     */
    private void initScreenInfo() {
        if (screenWidth == 0 || screenHeight == 0) {
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            screenWidth = wm.getDefaultDisplay().getWidth();
            screenHeight = wm.getDefaultDisplay().getHeight();
            swapWidthAndHeight();
        }
    }

    private void swapWidthAndHeight() {
        if (screenWidth > screenHeight) {
            int oldScreenWidth = screenWidth;
            screenWidth = screenHeight;
            screenHeight = oldScreenWidth;
        }
    }

    /**
     * An empty uid gives 0. A non-numeric uid makes Integer.parseInt throw NumberFormatException.
     */
    @Override
    protected int getCurrentUid() {
        String uid = centerController.getLiPresenter().getCurrentUid();
        if (!TextUtils.isEmpty(uid)) {
            return Integer.parseInt(uid);
        }
        return 0;
    }

    /**
     * These overrides read the name, app ids, tokens, class id and messaging account from the
     * presenter each time they are called, so they reflect the latest room data.
     */
    @Override
    protected String getCurrentName() {
        return centerController.getLiPresenter().getUserName();
    }

    @Override
    protected String getAppId() {
        return centerController.getLiPresenter().getAppId();
    }

    @Override
    protected String getIMAppId() {
        return centerController.getLiPresenter().getIMAppId();
    }

    @Override
    protected String getSignToken() {
        return centerController.getLiPresenter().getSignToken();
    }

    @Override
    protected String getRtcToken() {
        return centerController.getLiPresenter().getRtcToken();
    }

    @Override
    protected String getClassId() {
        return centerController.getLiPresenter().getCurrentClassId();
    }

    @Override
    protected String getRtmAccount() {
        return centerController.getLiPresenter().getRtmAccount();
    }


    @Override
    public Intent getIntentData() {
        return getIntent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_room;
    }

    /**
     * 切换大屏用户ID
     *
     * @param uid
     */
    @Override
    public void switchRtcBigView(String uid) {
        if (null == onlineVideoViewAdapter) {
            return;
        }
        String exceptedUid = onlineVideoViewAdapter.getExceptedUid();
        showBigViewUser(centerController.getLiController().getOnlineUserList().get(uid));
        VideoStatusData bigUserStatus = onlineVideoViewAdapter.switchBigView(uid);
        if (null != bigUserStatus) {
            onlineVideoViewAdapter.setMicroStatusByUid(exceptedUid, centerController.getLiController().linkUserMicrophoneOpen(exceptedUid));
            if (null != centerController.getLiPresenter() && centerController.getLiPresenter().isOptionRole()) {
                if (null != landManagerMicro) {
                    if (centerController.getLiController().linkUserMicrophoneOpen(uid)) {
                        landManagerMicro.setImageResource(R.mipmap.icon_transverse_microphone);
                    } else {
                        landManagerMicro.setImageResource(R.mipmap.icon_transverse_microphone_no);
                    }

                    if (centerController.getLiController().isPauseSignEnd()) {
                        isBroadcasterDisVideo(false);
                    }
                }
            }
        }
    }

    /**
     * Uses the adapter's big-view uid and falls back to the broadcaster id when there is no
     * adapter or the uid is empty.
     */
    public String getShowBigViewId() {
        String showBigViewId = null;
        if (null != onlineVideoViewAdapter) {
            showBigViewId = onlineVideoViewAdapter.getExceptedUid();
        }
        if (TextUtils.isEmpty(showBigViewId)) {
            showBigViewId = centerController.getLiPresenter().getBroadcasterId();
        }
        return showBigViewId;
    }

    /**
     * 大屏显示 传递数据
     *
     * @param surfaceView
     */
    @Override
    public void showBigViewUser(SurfaceView surfaceView) {
        if (centerController.getLiController().getOnlineUserList().isEmpty()) {
            removeBigViewUser(0);
            return;
        }
        if (null != surfaceView) {
            //已在大屏显示则不处理
            if (livingMainLayout.getChildCount() > 0) {
                if (livingMainLayout.getChildAt(0) == surfaceView) {
                    return;
                }
            }
            // A media-overlay z-order is left to the small thumbnails, so the big surface is drawn
            // beneath them.
            surfaceView.setZOrderMediaOverlay(false);
            //从原父布局移除
            stripSurfaceView(surfaceView);
            centerController.removeAllViewsStopPlay(livingMainLayout);
            livingMainLayout.addView(surfaceView);
            LivingUtils.printLog("显示大屏：" + surfaceView);
            centerController.getLiController().checkBigViewDisVideoStatus();
        } else {
            removeBigViewUser(0);
        }
    }

    @Override
    public void showBigViewByCDN(LivingRtmpVideoView videoView) {
        LivingUtils.printLog("showBigViewByCDN");
        livingControlVideo = videoView;
        if (null != videoView) {
            //移除原有View
            stripSurfaceView(videoView);
            centerController.removeAllViewsStopPlay(livingMainLayout);
            FrameLayout.LayoutParams layoutParams;
            if (getOrientationUtils().isOrientationLand()) {
                initScreenInfo();
                int maxOrientationLandHeight = centerController.getLiController().getAspectRatio() != 0 ? (int) (screenWidth / centerController.getLiController().getAspectRatio()) : 0;
                if (maxOrientationLandHeight != 0) {
                    layoutParams = new FrameLayout.LayoutParams(maxOrientationLandHeight, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.gravity = Gravity.CENTER;
                } else {
                    layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            } else {
                layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            if(!isFinishing()){
                livingMainLayout.addView(videoView, layoutParams);
            }
            // Non-broadcasters get the camera-off cover while the controller reports
            // pause-sign-end.
            if (centerController.getLiController().isPauseSignEnd() && !centerController.getLiPresenter().isBroadcasterRole()) {
                isBroadcasterDisVideo(false);
            }
        }
    }

    @Override
    public boolean isCdnModelUI() {
        int count = livingMainLayout.getChildCount();
        if (count > 0) {
            View remindserView = livingMainLayout.getChildAt(0);
            if (null != remindserView && remindserView instanceof LivingControlVideo) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void getCdnInfo() {
        getPresenter().getCdnInfo();
    }

    @Override
    public void getCourseStatusFromServer() {
        getPresenter().getCourseStatusFromServer();
    }

    @Override
    public Context getContextInstance() {
        return getApplicationContext();
    }

    @Override
    public void removeBigViewUser(int type) {
        LivingUtils.printLog("removeBigViewUser");
        centerController.removeAllViewsStopPlay(livingMainLayout);
        if (null != onlineVideoViewAdapter) {
            onlineVideoViewAdapter.cleanSmallVideo();
        }
        if (null == emptyView) {
            emptyView = layoutInflater.inflate(R.layout.living_layout_nothing, null);
        }
        TextView emptyText = (TextView) emptyView.findViewById(R.id.emptyText);
        if (type == 0) {
            emptyText.setText("主播不在线");
        } else if (type == 1) {
            emptyText.setText("主播已下课");
        }
        livingMainLayout.addView(emptyView);

        //学员结束申请或连线
        if (getPresenter().isAttendeeRole()) {
            if (centerController.getLiController().getStudentLinkStatus() == 2) {
                centerController.getLiController().studentCancelLink(false);
            } else if (centerController.getLiController().getStudentLinkStatus() == 3) {
                centerController.getLiController().studentStopLink();
            }
        }
    }

    /**
     * 刷新连麦用户音视频状态
     */
    @Override
    public void refreshLineUserStatus(List<String> tourClassList, ChatAttrModel disaudioAttr, ChatAttrModel disVideoAttr) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (onlineVideoViewAdapter != null) {
                    List<String> destoryList = onlineVideoViewAdapter.refreshOnlineListStatus(tourClassList, disaudioAttr, disVideoAttr);
                    if (null != destoryList) {
                        for (String uid : destoryList) {
                            centerController.getLiController().destroyRtcCanvasByUid(uid);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void showLineViewUsers() {
        Map<String, SurfaceView> onlineUserList = centerController.getLiController().getOnlineUserList();
        String switchBigUser = centerController.getLiController().getSwitchBigUser();

        initScreenInfo();
        if (getOrientationUtils().isOrientationLand()) {
            int width = screenWidth / 3 + ScreenUtils.dip2px(mContext, 20);
            int height = (int) (width * 0.75);
            if (null == onlineVideoViewAdapter) {
                onlineVideoViewAdapter = new SmallVideoViewAdapter(this, centerController.getLiPresenter().getBroadcasterId(), centerController.getLiPresenter().getCurrentUid(), switchBigUser, centerController.getLiPresenter().isAttendeeRole(), centerController.getLiPresenter().isOptionRole(), new VideoViewEventListener() {
                    @Override
                    public void onMicrophoneClick(View v, VideoStatusData data) {
                        // The broadcaster's own microphone goes through setOpenMicroUI and the
                        // disaudio_list attribute. Anyone else is toggled through clickRemoteMic.
                        String uid = data.mUid;
                        if (uid.equals(centerController.getLiPresenter().getBroadcasterId())) {
                            setOpenMicroUI(!centerController.getLiController().linkUserMicrophoneOpen(uid));
                        } else {
                            clickRemoteMic(uid);
                        }
                    }

                    @Override
                    public void onBigViewClick(View v, VideoStatusData data) {
                        String uid = data.mUid;
                        // The video config is told whether the new big user is someone other than
                        // this device, comparing the uid with getCurrentUid as a string.
                        // Transcoding is reset after the swap so the mixed stream follows the new
                        // layout.
                        centerController.getLiController().setCurrentVideoConfig(!uid.equals(getCurrentUid() + ""));
                        centerController.getLiController().setSwitchBigUser(uid);
                        switchRtcBigView(uid);
                        centerController.getLiController().reSetTranscoding();
                    }

                    @Override
                    public void onItemDoubleClick(View v, Object item) {

                    }

                    @Override
                    public void onDeleteUserClick(View v, final VideoStatusData data) {

                        // Hang-up confirmation. An assistant removing itself while in RTC switches
                        // back to audience; an assistant removing someone else, or a broadcaster
                        // removing anyone, ends that user's invite and marks them as loading.
                        // Other roles do nothing.
                        initScreenInfo();
                        CustomDialog customDialog = new CustomDialog(mContext);
                        customDialog.setDialogWidth(screenWidth);
                        customDialog.setModel(2);
                        customDialog.setTitle("温馨提示");
                        customDialog.setMessage("是否挂断连线？");
                        customDialog.setRightBtnListener("挂断", new CustomDialog.DialogListener() {
                            @Override
                            public void doClickButton(Button button, CustomDialog dialog) {
                                LivingUserInfo livingUserfromId = centerController.getLiPresenter().getLivingUserfromId(data.mUid);
                                if (livingUserfromId != null) {
                                    if ("Assistant".equals(centerController.getCurrentRoleStatus())) {
                                        if (livingUserfromId.getUserId().equals(getCurrentUid() + "")) {
                                            if (centerController.getLiController().isRtcStatus()) {
                                                centerController.getLiController().anynSwitchBroadcaster(false, null, null);
                                            }
                                        } else {
                                            centerController.getLiController().manageInviteEnd(livingUserfromId.getUserId(), livingUserfromId.getRtmId());
                                            centerController.getLiController().addLoadingUserOnId(livingUserfromId.getUserId());
                                        }
                                    } else if ("Broadcaster".equals(centerController.getCurrentRoleStatus())) {
                                        centerController.getLiController().manageInviteEnd(livingUserfromId.getUserId(), livingUserfromId.getRtmId());
                                        centerController.getLiController().addLoadingUserOnId(livingUserfromId.getUserId());
                                    }

                                }
                            }
                        });
                        customDialog.setLeftBtnListener("取消", null);
                        customDialog.show();
                    }
                });
                onlineVideoViewAdapter.setHasStableIds(true);
            }
            onlineVideoViewAdapter.setItemParams(height, width, true);

            //初始化列表
            if (null == landLineRecyclerView) {
                if (centerController.getLiPresenter().isAttendeeRole()) {
                    landLineRecyclerView = (RecyclerView) findViewById(R.id.landStuLiveList);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    landLineRecyclerView.setLayoutManager(layoutManager);
                } else {
                    landLineRecyclerView = (RecyclerView) findViewById(R.id.landManagerLiveList);
                    optionOnlinBtn = (ImageView) findViewById(R.id.landManagerOpenMenu);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    landLineRecyclerView.setLayoutManager(layoutManager);
                }
            }
            // The portrait list drops the shared adapter before the landscape list takes it.
            if (null != portraitLineRecyclerView) {
                portraitLineRecyclerView.setAdapter(null);
            }
            String bigUid = centerController.getLiController().getSwitchBigUser();
            onlineVideoViewAdapter.setExceptedUid(bigUid);
            landLineRecyclerView.setAdapter(onlineVideoViewAdapter);
            onlineVideoViewAdapter.notifyUiChanged(onlineUserList, centerController.getLiController().tourClassList(), centerController.getLiController().getAttrModel("disaudio_list"), centerController.getLiController().getAttrModel("disvideo_list"));
            landLineRecyclerView.setVisibility(View.VISIBLE);
        } else {
            // Portrait items share the short side minus a seventh, three to a row, at 4:3: 1080 -
            // 154 = 926, /3 = 308, giving 308x231.
            int smallVideoWidth = (screenWidth - screenWidth / 7) / 3;
            int smallVideoHeight = (int) (smallVideoWidth * 0.75);
            if (null == mSmallVideoViewDock) {
                mSmallVideoViewDock = (RelativeLayout) ((ViewStub) findViewById(R.id.small_video_view_dock)).inflate();
            }
            if (null == onlineVideoViewAdapter) {
                onlineVideoViewAdapter = new SmallVideoViewAdapter(this, centerController.getLiPresenter().getBroadcasterId(), centerController.getLiPresenter().getCurrentUid(), switchBigUser, centerController.getLiPresenter().isAttendeeRole(), centerController.getLiPresenter().isOptionRole(), null);
                onlineVideoViewAdapter.setHasStableIds(true);
            }
            onlineVideoViewAdapter.setItemParams(smallVideoHeight, smallVideoWidth, false);
            if (null == portraitLineRecyclerView) {
                portraitLineRecyclerView = (RecyclerView) findViewById(R.id.small_video_view_container);
                portraitLineRecyclerView.setHasFixedSize(true);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                portraitLineRecyclerView.setLayoutManager(layoutManager);
            }

            // Only attendees attach the adapter in portrait. For other roles the dock just follows
            // the item count.
            if (centerController.getLiPresenter().isAttendeeRole()) {
                if (null != landLineRecyclerView) {
                    landLineRecyclerView.setAdapter(null);
                }
                String bigUid = centerController.getLiController().getSwitchBigUser();
                onlineVideoViewAdapter.setExceptedUid(bigUid);
                portraitLineRecyclerView.setAdapter(onlineVideoViewAdapter);
                onlineVideoViewAdapter.notifyUiChanged(onlineUserList, centerController.getLiController().tourClassList(), centerController.getLiController().getAttrModel("disaudio_list"), centerController.getLiController().getAttrModel("disvideo_list"));
            }

            if (onlineVideoViewAdapter.getItemCount() == 0) {
                mSmallVideoViewDock.setVisibility(View.GONE);
            } else {
                mSmallVideoViewDock.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 连麦管理端点击
     *
     * @param uid
     */
    private void clickRemoteMic(String uid) {
        LivingUserInfo livingUserfromId = centerController.getLiPresenter().getLivingUserfromId(uid);

        //判断禁麦人数是否已达上限
        if (getPresenter().checkAttrNum("disaudio_list")) {
            ToastUtils.showShort("禁麦人员过多，无法再禁麦");
            return;
        }
        if (null != livingUserfromId) {
            if (centerController.getLiController().linkUserMicrophoneOpen(livingUserfromId.getUserId())) {
                ChatAttrModel chatAttrModel = new ChatAttrModel("disaudio_list");
                List<String> add = new ArrayList<>();
                add.add(livingUserfromId.getUserId());
                chatAttrModel.setAdd(add);

                String toRtmId = livingUserfromId.getRtmId();
                ChatMessageModel disAudioStatusModel = centerController.buildCommandMsgChatModel("audio_msg_states", toRtmId);
                disAudioStatusModel.getBasicInfo().setStatus(0);
                if (uid.equals(getCurrentUid() + "")) {
                    centerController.getLiController().muteLocalAudioStream(true);
                    disAudioStatusModel = null;
                }
                centerController.getLiController().sendMsg2Instant(toRtmId, disAudioStatusModel);
                centerController.getLiController().sendMsg2BusinessChannel(null, chatAttrModel);
            } else {
                ChatAttrModel chatAttrModel = new ChatAttrModel("disaudio_list");
                List<String> delete = new ArrayList<>();
                delete.add(livingUserfromId.getUserId());
                chatAttrModel.setDelete(delete);

                String toRtmId = livingUserfromId.getRtmId();
                ChatMessageModel disAudioStatusModel = centerController.buildCommandMsgChatModel("audio_msg_states", toRtmId);
                disAudioStatusModel.getBasicInfo().setStatus(1);
                if (uid.equals(getCurrentUid() + "")) {
                    centerController.getLiController().muteLocalAudioStream(false);
                    disAudioStatusModel = null;
                }
                centerController.getLiController().sendMsg2Instant(toRtmId, disAudioStatusModel);
                centerController.getLiController().sendMsg2BusinessChannel(null, chatAttrModel);
            }
        }
    }

    @Override
    public void setBlacklistViewUI() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LiveDialogManager.setBlacklist(true);
                LiveDialogManager.dismissAllDialog();
                signRemindDissmiss();
                View nothingView = layoutInflater.inflate(R.layout.living_layout_nothing, null);
                nothingView.setOnTouchListener(new OnDoubleTapListener(mContext) {
                    @Override
                    public void onSingleTapUp() {

                    }
                });
                TextView emptyText = (TextView) nothingView.findViewById(R.id.emptyText);
                emptyText.setText("您已被管理员踢出房间~");
                View nothingBackBtn = nothingView.findViewById(R.id.nothingBackBtn);
                nothingBackBtn.setVisibility(View.VISIBLE);
                nothingBackBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                livingAllRootlayout.addView(nothingView, layoutParams);
            }
        });
    }


    /**
     * Removes a view from its parent.
     *
     * @param view The view.
     */
    private final void stripSurfaceView(View view) {
        if (null == view) {
            return;
        }
        ViewParent viewParent = view.getParent();
        if (null != viewParent) {
            ((FrameLayout) viewParent).removeView(view);
        }
    }


    /**
     * 大屏显示后小屏隐藏
     */
    @Override
    public void setSmallVideoGone() {
        if (null != mSmallVideoViewDock) {
            mSmallVideoViewDock.setVisibility(View.GONE);
        }
        if (null != landLineRecyclerView) {
            landLineRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public LivingContract.LivingBusiness getLivingPresenterImpl() {
        return getPresenter();
    }

    @Override
    public LivingContract.LivingController getLivingControllermpl() {
        return new LivingControllerImpl();
    }

    @Override
    public void broadcasterUI() {
        if (null != viewStubLandStu) {
            viewStubLandStu.setEnable(false);
        }
        if (centerController.getLiPresenter().isAttendeeRole()) {
            switchCameraBtn.setVisibility(View.VISIBLE);
            if (null != livingTopLayout.getTag() && false == (boolean) livingTopLayout.getTag()) {
                LivingAnimationUtil.toTopOpen(livingTopLayout);
                livingTopLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (null != landManagerCamera) {
                landManagerCamera.setVisibility(View.VISIBLE);
            }
        }
        if (null != landStuToplayout && null != landStuToplayout.getTag() && false == (boolean) landStuToplayout.getTag()) {
            LivingAnimationUtil.toTopOpen(landStuToplayout);
            landStuToplayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void audienceUI() {
        if (null != viewStubLandStu) {
            viewStubLandStu.setEnable(true);
        }
        if (centerController.getLiPresenter().isAttendeeRole()) {
            switchCameraBtn.setVisibility(View.INVISIBLE);
        } else {
            if (null != landManagerCamera) {
                landManagerCamera.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setCurrentChannelSum(final int sum) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onlineSum.setText("(" + sum + "人观看)");
                if (null != landStuSum) {
                    landStuSum.setText("(" + sum + "人观看)");
                }
                if (null != landManSum) {
                    landManSum.setText("(" + sum + "人观看)");
                }
            }
        });
    }


    @Override
    public void showNoticeView(final LivingMsgBean msgBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!getOrientationUtils().isOrientationLand()) {
                    if (null == livingNotice.getTag() || false == (boolean) livingNotice.getTag()) {
                        LivingAnimationUtil.toTopOpen(livingNotice);
                        livingNotice.setVisibility(View.VISIBLE);
                    }
                    String msgContext = msgBean.getContext();
                    String noticeContext = "公告：" + msgContext;
                    SpannableHelper spannableHelper = new SpannableHelper(noticeContext);
                    spannableHelper.partTextViewColor("公告：", Color.parseColor("#EFB256"));
                    livingNotice.setText(spannableHelper);
                    if (noticeRunnable == null) {
                        noticeRunnable = new NoticeRunnable();
                    }
                    livingNotice.removeCallbacks(noticeRunnable);
                    livingNotice.postDelayed(noticeRunnable, 10 * 1000);
                } else {
                    if (null != centerController.getLiPresenter() && centerController.getLiPresenter().isOptionRole()) {
                        showMessage2List(msgBean);
                    } else {
                        showMessage2Danmaku(msgBean);
                    }
                }

            }
        });
    }

    private class NoticeRunnable implements Runnable {

        @Override
        public void run() {
            LivingAnimationUtil.toTopClose(livingNotice);
        }
    }

    @Override
    public void showMessage2Danmaku(final LivingMsgBean msgBean) {
        if (getOrientationUtils().isOrientationLand() && centerController.getLiPresenter().isAttendeeRole()) {
            if (!TextUtils.isEmpty(msgBean.getClassId())) {
                if (!getClassId().equals(msgBean.getClassId())) return;
            }

            if (null != mDanmakuView && mDanmakuView.isShown()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addDanmaku(msgBean);
                    }
                });
            }
        }
    }

    /**
     * Builds one right-to-left scrolling item starting 200 ms after the view's current time, with
     * twice the default duration. Text size is (density - 0.6) * 18, so 43.2 at density 3.0. Item
     * type 5 is drawn as a notice with an icon, type 3 gets a role icon chosen by the sender's
     * role, and everything else is plain white text with a shadow.
     */
    private void addDanmaku(LivingMsgBean msgBean) {
        String text = msgBean.getContext();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (null != danmaku && null != mDanmakuView) {
            //默认字体颜色
            danmaku.padding = 10;
            danmaku.priority = 8;//这个弹幕优先显示
            danmaku.isLive = true;
            danmaku.setTime(mDanmakuView.getCurrentTime() + 200);
            danmaku.setDuration(new Duration(danmaku.getDuration() * 2));
            danmaku.textSize = (mDanmakuParser.getDisplayer().getDensity() - 0.6f) * 18;
            if (msgBean.getItemType() == 5) {
                danmaku.textColor = Color.parseColor("#3adbd2");
                danmaku.text = createSpannable("公告：" + text, R.mipmap.img_live_notice);
                danmaku.textShadowColor = 0;
                danmaku.padding = 14;
            } else if (msgBean.getItemType() == 3) {
                danmaku.textColor = Color.parseColor("#F8E71C");
                if ("Broadcaster".equals(msgBean.getRole())) {
                    danmaku.text = createSpannable(msgBean.getFromName() + "：" + text, R.mipmap.img_direct_upright_headmaster);
                } else if ("Assistant".equals(msgBean.getRole())) {
                    danmaku.text = createSpannable(msgBean.getFromName() + "：" + text, R.mipmap.img_direct_upright_assistant);
                } else if ("Audience".equals(msgBean.getRole())) {
                    danmaku.text = createSpannable(msgBean.getFromName() + "：" + text, R.mipmap.img_direct_tourist);
                } else {
                    // A type 3 message from a role not listed above gets no icon, only name and
                    // text.
                    danmaku.text = msgBean.getFromName() + "：" + text;
                }
                danmaku.textShadowColor = Color.parseColor("#000000");
                danmaku.padding = 14;
            } else {
                danmaku.textColor = Color.WHITE;
                danmaku.text = msgBean.getFromName() + "：" + text;
                danmaku.textShadowColor = Color.parseColor("#000000");
            }
            mDanmakuView.addDanmaku(danmaku);
        }
    }

    /**
     * The six-character placeholder "bitmap" is covered by the ImageSpan over indices 0 to 6, so
     * the icon draws in its place before the appended text. The span end must stay equal to the
     * placeholder's length.
     */
    private SpannableStringBuilder createSpannable(String text, int imgRes) {
        SpannableStringBuilder spannable = new SpannableStringBuilder("bitmap");
        Drawable drawable = getResources().getDrawable(imgRes);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ImageSpan span = new ImageSpan(drawable);
        spannable.setSpan(span, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.append(text);
        return spannable;
    }

    /**
     * The view and its context are built only once. Scrolling items are limited to 5 lines, and
     * overlap prevention is switched on for scrolling and top items. The parser yields an empty
     * set because every item is added live, and the view starts once prepare reports ready. Each
     * call then applies openDanmaku again.
     */
    private void initDanmakuData() {
        if (null == mDanmakuView) {
            // 设置最大显示行数
            HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
            maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5); // 滚动弹幕最大显示5行
            // 设置是否禁止重叠
            HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
            overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
            overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

            mDanmakuView = (IDanmakuView) findViewById(R.id.landStuDanmaku);
            landStuOpenDanmaku = (ImageView) findViewById(R.id.landStuOpenDanmaku);
            mDanmakuContext = DanmakuContext.create();
            mDanmakuContext.setDanmakuStyle(1, 10, 10, 240f)
                    .setDuplicateMergingEnabled(false)
                    .setScrollSpeedFactor(1.5f)
                    .setScaleTextSize(1.2f)
                    .setCacheStuffer(new SpannedCacheStuffer(), null)
                    .setMaximumLines(maxLinesPair)
                    .preventOverlapping(overlappingEnablePair)
                    .setDanmakuMargin(40);
            if (mDanmakuView != null) {
                mDanmakuParser = createParser();
                mDanmakuView.setCallback(new DrawHandler.Callback() {
                    @Override
                    public void updateTimer(DanmakuTimer timer) {
                    }

                    @Override
                    public void drawingFinished() {

                    }

                    @Override
                    public void danmakuShown(BaseDanmaku danmaku) {

                    }

                    @Override
                    public void prepared() {
                        mDanmakuView.start();
                    }
                });
                mDanmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
                    @Override
                    public boolean onDanmakuClick(IDanmakus danmakus) {
                        // Clicks are only logged. Returning true for a hit marks the click as
                        // handled.
                        Log.d("DFM", "onDanmakuClick: danmakus size:" + danmakus.size());
                        BaseDanmaku latest = danmakus.last();
                        if (null != latest) {
                            Log.d("DFM", "onDanmakuClick: text of latest danmaku:" + latest.text);
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public boolean onDanmakuLongClick(IDanmakus danmakus) {
                        return false;
                    }

                    @Override
                    public boolean onViewClick(IDanmakuView view) {
                        return false;
                    }
                });
                mDanmakuView.prepare(mDanmakuParser, mDanmakuContext);
                mDanmakuView.showFPS(false);
                mDanmakuView.enableDanmakuDrawingCache(true);
            }
        }

        if (openDanmaku) {
            landStuOpenDanmaku.setImageResource(R.mipmap.icon_transverse_barrage_open);
            mDanmakuView.show();
        } else {
            landStuOpenDanmaku.setImageResource(R.mipmap.icon_transverse_barrage_close);
            mDanmakuView.hide();
        }
    }

    private BaseDanmakuParser createParser() {
        return new BaseDanmakuParser() {
            @Override
            protected Danmakus parse() {
                return new Danmakus();
            }
        };
    }

    /**
     * Portrait input row. The keyboard listener swaps it with bottomActionLayout when the keyboard
     * opens and closes.
     */
    private View editTextLayout;

    /**
     * Rebuilds the screen for a new orientation. Landscape creates the text dialog once, saves the
     * portrait player params, enlarges the player, and then builds either the attendee overlay or
     * the manager overlay. Portrait hides the overlays, restores the saved params, and moves
     * thumbnails, link status and the reward animation back to the portrait views.
     */
    public void onOrientationChange(int orientation) {
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (null == inputTextMsgDialog) {
                // Landscape sending uses the same 2-second throttle and class targeting as the
                // portrait send button.
                inputTextMsgDialog = new LivingTextMsgDialog(this, new LivingTextMsgDialog.OnTextSendListener() {
                    @Override
                    public void onTextSend(String msg) {
                        if (StrUtils.isFastClick(2000)) {
                            if (livingMergeMainDialog != null && livingMergeMainDialog.isVisible()) {
                                sendMessage(msg, inClassId);
                            } else {
                                sendMessage(msg, null);
                            }
                        } else {
                            ToastUtils.showShort("操作太快了，歇一会儿吧");
                        }
                    }
                });
            }

            livingBackBtn.setVisibility(View.INVISIBLE);
            livingTopLayout.setVisibility(View.INVISIBLE);
            switchCameraBtn.setVisibility(View.INVISIBLE);
            // Must be read before setLayoutParams below replaces the params, or the portrait size
            // could not be restored.
            srcLayoutParams = livingMainLayout.getLayoutParams();

            FrameLayout.LayoutParams layoutParams;
            if (centerController.getLiPresenter().isAttendeeRole()) {
                layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                // Managers get a fixed 1.8:1 player, centered horizontally: a 1080 px short side
                // gives 1944x1080.
                initScreenInfo();
                int width = (int) (screenWidth * 1.8);
                layoutParams
                        = new FrameLayout.LayoutParams(width, screenWidth);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            }
            livingMainLayout.setLayoutParams(layoutParams);
            if (centerController.getLiPresenter().isAttendeeRole()) {
                if (null == viewStubLandStu) {
                    viewStubLandStu = (PullFrameLayout) ((ViewStub) findViewById(R.id.land_stu_viewstub)).inflate();
                }
                // Outside RTC, and unless the user is applying (status 2), the pull overlay is
                // enabled with its tap handling. In RTC the overlay is disabled so that gestures
                // reach the video.
                if (!centerController.getLiController().isRtcStatus()) {
                    if (centerController.getLiController().getStudentLinkStatus() != 2) {
                        if (null == landStuToplayout) {
                            landStuToplayout = findViewById(R.id.landStuToplayout);
                        }
                        viewStubLandStu.setEnable(true);
                        viewStubLandStu.setOnPullStatusListener(new PullFrameLayout.OnPullStatusListener() {
                            @Override
                            public void onStatusListener(boolean isOpen) {
                                isLayoutOpen = isOpen;
                                if (isOpen) {
                                    livingBackBtn.setVisibility(View.VISIBLE);
                                } else {
                                    livingBackBtn.setVisibility(View.INVISIBLE);
                                }
                            }

                            // The CDN try button gets the first look at a tap. With the panel
                            // closed the tap toggles the top bar; with it open, a tap inside the
                            // back button's on-screen bounds is passed on as a click.
                            @Override
                            public void onSingleTapUp(MotionEvent ev) {
                                //学生点击试看按钮
                                if (null != livingControlVideo && livingControlVideo.clickTryBtn(ev)) {
                                    return;
                                }
                                if (!isLayoutOpen) {
                                    if (null != landStuToplayout.getTag() && false == (boolean) landStuToplayout.getTag()) {
                                        LivingAnimationUtil.toTopOpen(landStuToplayout);
                                        landStuToplayout.setVisibility(View.VISIBLE);
                                    } else {
                                        LivingAnimationUtil.toTopClose(landStuToplayout);
                                    }
                                } else {
                                    //点击了关闭按钮
                                    Rect rect = new Rect();
                                    livingBackBtn.getGlobalVisibleRect(rect);
                                    if (rect.contains((int) ev.getX(), (int) ev.getY())) {
                                        livingBackBtn.performClick();
                                    }
                                }
                            }

                            @Override
                            public void onDoubleTap() {

                            }
                        });
                    }
                } else {
                    viewStubLandStu.setEnable(false);
                }

                if (centerController.getLiController().isRtcStatus()) {
                    switchCameraBtn.setVisibility(View.VISIBLE);
                } else {
                    switchCameraBtn.setVisibility(View.INVISIBLE);
                }
                viewStubLandStu.setVisibility(View.VISIBLE);
                // Moves the shared adapter to the landscape strip, then prepares danmaku and
                // applies the saved toggle.
                showLineViewUsers();
                initDanmakuData();

                if (null == landStuLine) {
                    landStuLine = (TextView) findViewById(R.id.landStuLine);
                }
                if (null == landStuHead) {
                    landStuHead = (SimpleDraweeView) findViewById(R.id.landStuHead);
                }
                if (centerController.getLiPresenter().isStudentAttendeeRole()) {
                    landStuHead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogManager.getInstance().showNetLoadingView(mContext);
                            centerController.getLiPresenter().liveData();
                        }
                    });
                }
                FrecoFactory.getInstance().disPlayAvatar(mContext, landStuHead, centerController.getLiPresenter().getCurrentAvatar(), centerController.getLiPresenter().getUserRole());
                if (null == land_jia_iv) {
                    land_jia_iv = (ImageView) findViewById(R.id.land_jia_iv);
                }
                setLinkStatusUI(centerController.getLiController().getStudentLinkStatus());
                donateAnimationUtil = new SongHuaAnimationUtil(this, viewStubLandStu, land_jia_iv, landStuHead);
                // A portrait input row left open is closed, the bottom bar restored and the
                // keyboard dismissed, so it does not stay behind in landscape.
                if (null != editTextLayout && null != bottomActionLayout && editTextLayout.getVisibility() == View.VISIBLE) {
                    editTextLayout.setVisibility(View.INVISIBLE);
                    bottomActionLayout.setVisibility(View.VISIBLE);
                    KeyBoardUtils.closeKeybord(LivingRoomActivity.this);
                }
                // The label is found only on the first landscape switch, so the count is pushed
                // once here to fill it.
                if (null == landStuSum) {
                    landStuSum = (TextView) findViewById(R.id.land_stuonline_sum);
                    setCurrentChannelSum(centerController.getLiController().getLolineSum());
                }

                // Portrait popups are dismissed because their size was based on the portrait
                // layout.
                if (null != liveActivityPop && liveActivityPop.isShowing()) {
                    liveActivityPop.dismiss();
                }

                if (null != livingSynopsisDialog && livingSynopsisDialog.isShowing()) {
                    livingSynopsisDialog.dismiss();
                }
                if (null != stuRequestDialog && stuRequestDialog.isShowing()) {
                    stuRequestDialog.dismiss();
                }
                LivingRtmpVideoView videoView = centerController.getLiController().getCdnPlayVideoView();
                if (null != videoView) {
                    initScreenInfo();
                    FrameLayout.LayoutParams layoutParams1;
                    // The CDN player is resized to the landscape width from the aspect ratio, as
                    // in showBigViewByCDN.
                    int maxOrientationLandHeight = (int) (screenWidth / centerController.getLiController().getAspectRatio());
                    if (maxOrientationLandHeight != 0) {
                        layoutParams1 = new FrameLayout.LayoutParams(maxOrientationLandHeight, ViewGroup.LayoutParams.MATCH_PARENT);
                        layoutParams1.gravity = Gravity.CENTER;
                    } else {
                        layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                    videoView.setLayoutParams(layoutParams1);
                }
            } else {
                if (null == viewStubLandManager) {
                    viewStubLandManager = ((ViewStub) findViewById(R.id.land_manager_viewstub)).inflate();
                }
                viewStubLandManager.setVisibility(View.VISIBLE);

                // These lookups are repeated on every landscape switch; the overlay is inflated
                // only once, so they find the same views.
                landManagerMsgMore = (TextView) findViewById(R.id.landManagerMsgMore);
                landManagerInMsg = (TextView) findViewById(R.id.landManagerInMsg);
                chronometer = (Chronometer) findViewById(R.id.chronometer);

                showLineViewUsers();
                initManagerMsgView();

                landManagerMicro = (ImageView) findViewById(R.id.landManagerMicro);

                // Each tap flips isShowChatZone. The label and the chat area are hidden or shown
                // together and the icon follows the state.
                landManagerChatZone = findViewById(R.id.iv_living_chatzone_status);
                landManagerChatZone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isShowChatZone = !isShowChatZone;
                        setChatZoneStatus(isShowChatZone);
                    }

                    private void setChatZoneStatus(boolean isShowChatZone) {
                        View ziXueTextView = findViewById(R.id.landManagerTv);
                        View chatZoneView = findViewById(R.id.fl_living_chatzone);
                        if (isShowChatZone) {
                            ziXueTextView.setVisibility(View.VISIBLE);
                            chatZoneView.setVisibility(View.VISIBLE);
                            landManagerChatZone.setImageResource(R.mipmap.icon_living_chatzone_gone);
                        } else {
                            ziXueTextView.setVisibility(View.GONE);
                            chatZoneView.setVisibility(View.INVISIBLE);
                            landManagerChatZone.setImageResource(R.mipmap.icon_living_chatzone_visitable);
                        }
                    }
                });

                // The landscape microphone icon starts from this device's own microphone state.
                if (centerController.getLiController().linkUserMicrophoneOpen(getCurrentUid() + "")) {
                    landManagerMicro.setImageResource(R.mipmap.icon_transverse_microphone);
                } else {
                    landManagerMicro.setImageResource(R.mipmap.icon_transverse_microphone_no);
                }
                landManagerRightLayout = findViewById(R.id.landManagerRightLayout);
                // A false tag means the right panel is collapsed, so the button offers to open it.
                if (null != landManagerRightLayout.getTag() && false == (boolean) landManagerRightLayout.getTag()) {
                    optionOnlinBtn.setImageResource(R.mipmap.icon_transverse_open);
                } else {
                    optionOnlinBtn.setImageResource(R.mipmap.icon_transverse_retract);
                }

                landManagerBack = (ImageView) findViewById(R.id.landManagerBack);
                landManagerStart = (ImageView) findViewById(R.id.landManagerStart);
                landManagerCamera = (ImageView) findViewById(R.id.landManagerCamera);

                // Outside RTC the start, microphone and camera buttons are hidden, and the camera
                // button gets a 24 px left margin. In RTC the overlay gets zoom handling tied to
                // the controller.
                if (!centerController.getLiController().isRtcStatus()) {
                    landManagerStart.setVisibility(View.GONE);
                    landManagerMicro.setVisibility(View.GONE);
                    landManagerCamera.setVisibility(View.GONE);
                    LinearLayout.LayoutParams paramsLeft = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    paramsLeft.setMargins(24, 0, 0, 0);
                    landManagerCamera.setLayoutParams(paramsLeft);
                } else {
                    //设置ZoomLayout触摸监听
                    ZoomFrameLayout zoomFrameLayout = (ZoomFrameLayout) viewStubLandManager;
                    zoomFrameLayout.initZoomLayout(centerController);
                }

                //授课角色 的View
                if (centerController.getLiPresenter().isBroadcasterRole()) {
                    landManagerStart.setVisibility(View.VISIBLE);
                    landManagerMicro.setVisibility(View.VISIBLE);
                    landManagerCamera.setVisibility(View.VISIBLE);
                }
                landManSum = (TextView) findViewById(R.id.land_mangeronline_sum);

                // Merge-class rooms replace the member button with the merge-class buttons.
                if (centerController.getLiPresenter().isMergeClassType()) {
                    findViewById(R.id.landManagerMember).setVisibility(View.GONE);
                    findViewById(R.id.landManagerMergeclass).setVisibility(View.VISIBLE);
                    findViewById(R.id.landManagerOpenMerge).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.landManagerMember).setVisibility(View.VISIBLE);
                    findViewById(R.id.landManagerMergeclass).setVisibility(View.GONE);
                    findViewById(R.id.landManagerOpenMerge).setVisibility(View.GONE);
                }
            }

        } else {
            if (null == sign_remind) {
                sign_remind = (ImageView) findViewById(R.id.sign_remind);
            }
            if (null == iv_point_activity) {
                iv_point_activity = (ImageView) findViewById(R.id.iv_point_activity);
            }
            if (null == sign_remind_layout) {
                sign_remind_layout = (RelativeLayout) findViewById(R.id.sign_remind_layout);
            }

            if (null == livingMsglistParent) {
                livingMsglistParent = (FrameLayout) findViewById(R.id.living_msglist_parent);
            }
            // Each role inflates only one of the two overlays, so hiding whichever exists is
            // enough.
            if (null != viewStubLandStu) {
                viewStubLandStu.setVisibility(View.GONE);
            } else {
                if (null != viewStubLandManager) {
                    viewStubLandManager.setVisibility(View.GONE);
                }
            }

            // The top bar is shown again when its tag is null or true; a bar the user hid, with
            // tag false, stays hidden.
            if (null == livingTopLayout.getTag() || true == (boolean) livingTopLayout.getTag()) {
                livingTopLayout.setVisibility(View.VISIBLE);
            }
            livingBackBtn.setVisibility(View.VISIBLE);
            if (centerController.getLiController().isRtcStatus()) {
                switchCameraBtn.setVisibility(View.VISIBLE);
            } else {
                switchCameraBtn.setVisibility(View.INVISIBLE);
            }

            // Null when the screen started in landscape; the portrait size is then computed from
            // the aspect ratio.
            if (srcLayoutParams == null) {
                srcLayoutParams = layoutParams();
            }
            livingMainLayout.setLayoutParams(srcLayoutParams);
            livingBackBtn.setVisibility(View.INVISIBLE);
            showLineViewUsers();
            if (null != mDanmakuView) {
                mDanmakuView.hide();
            }
            setLinkStatusUI(centerController.getLiController().getStudentLinkStatus());
            donateAnimationUtil = new SongHuaAnimationUtil(this, livingAllRootlayout, jia_iv, persion_pic);
            LivingRtmpVideoView videoView = centerController.getLiController().getCdnPlayVideoView();
            if (null != videoView) {
                FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                videoView.setLayoutParams(layoutParams1);
            }
        }
    }

    /**
     * Portrait player params: full width with height = short side times aspect ratio, so 1080 x
     * 0.5625 gives 607 px.
     */
    private FrameLayout.LayoutParams layoutParams() {
        initScreenInfo();
        float aspectRatio = centerController.getLiController().getAspectRatio();
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenWidth * aspectRatio));
    }

    private LinkUserDialog linkUserDialog;


    /**
     * 横屏管理端消息列表显示
     */
    private void initManagerMsgView() {
        if (null == managerMsgList) {
            managerMsgList = (LivingRecyclerView) findViewById(R.id.landManagerMsgList);
            initScreenInfo();
            managerMsgList.getLayoutParams().height = (int) (screenWidth * 0.58) - ScreenUtils.dip2px(mContext, 20);

            // 设置消息列表布局
            LinearLayout layout = (LinearLayout) findViewById(R.id.landManagerMsgLayout);
            managerMsgList.getLayoutParams().width = screenHeight / 2;
            layout.getLayoutParams().width = screenHeight / 2;

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setStackFromEnd(true);
            managerMsgList.setLayoutManager(layoutManager);
        }

        managerMsgList.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (managerMsgList.isLastPosition()) {
                    landManagerMsgMore.setVisibility(View.INVISIBLE);
                }
            }
        });
        managerMsgList.setAdapter(msgListAdapter);
    }

    /**
     * 输入框发文本消息，不允许包含表情
     */
    private void sendMessage(String inputSendMsg, String classId) {
        if (Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]").matcher(inputSendMsg).find()) {
            ToastUtils.showShort("发送内容不能包含表情");
            return;
        }
        if (centerController.getLiPresenter().isAttendeeRole()) {
            if (null != livingMsgFragment) {
                livingMsgFragment.toToLastItemNoAnim();
            }
            //是否禁言
            if (centerController.getLiController().isAllMemberNospeak()) {
                ToastUtils.showShort("直播间禁言中");
                return;
            }
            //查看被禁言的用户
            List<String> noSpeakUserIds = centerController.getLiController().getNoSpeakUserIds();
            if (null != noSpeakUserIds && noSpeakUserIds.contains(centerController.getLiPresenter().getCurrentUid())) {
                ToastUtils.showShort("您已被老师禁言");
                return;
            }
            classId = centerController.getLiPresenter().getCurrentClassId();
        } else {
            managerMsgList.toToLastItemNoAnim();
        }
        ChatMessageModel msgChatModel = centerController.buildSimpleMsgChatModel(inputSendMsg, null, classId);
        centerController.getLiController().sendMsg2ImChannel(msgChatModel, null);
    }

    /**
     * 旋转全屏
     *
     * @param view
     */
    public void onScreenFullClick(View view) {
        getOrientationUtils().resolveByClick();
    }

    /**
     * With no controller the screen just finishes, and so does a non-attendee. An attendee in
     * landscape is rotated back instead. An attendee in portrait moves to the float window if
     * class is running, and then finishes.
     */
    public void onClickClose(View v) {
        if (null == centerController || null == centerController.getLiPresenter()) {
            finish();
            return;
        }
        if (!isFinishing() && !centerController.getLiPresenter().isAttendeeRole()) {
            finish();
            return;
        }
        if (getOrientationUtils().isOrientationLand()) {
            getOrientationUtils().resolveByClick();
        } else {
            if (null != centerController.getLiController() && centerController.getLiController().isCourseStart()) {
                smalltoFloatWindowView();
            }
            finish();
        }

    }


    public void onClickCancle(View v) {
        finish();
    }

    public void switchCameraClick(View v) {
        centerController.getLiController().switchCamera();
    }

    /**
     * The clicked view's tag carries the class id that the message will be sent to.
     */
    public void showKeyboardClickInClass(View view) {
        inClassId = (String) view.getTag();
        showKeybordInput();
    }

    public void showKeyboardClick(View view) {
        inClassId = null;
        showKeybordInput();
    }

    /**
     * Attendees are stopped first by room-wide or personal muting. Landscape opens the text
     * dialog; option roles in merge-class rooms see a hint naming the class shown in the merge
     * dialog, or all classes. Portrait opens the soft keyboard on the edit field after a 100 ms
     * delay.
     */
    private void showKeybordInput() {
        if (centerController.getLiPresenter().isAttendeeRole()) {
            //是否禁言
            if (centerController.getLiController().isAllMemberNospeak()) {
                ToastUtils.showShort("直播间禁言中");
                return;
            }
            //查看被禁言的用户
            List<String> noSpeakUserIds = centerController.getLiController().getNoSpeakUserIds();
            if (null != noSpeakUserIds && noSpeakUserIds.contains(centerController.getLiPresenter().getCurrentUid())) {
                ToastUtils.showShort("您已被老师禁言");
                return;
            }
        }

        if (getOrientationUtils().isOrientationLand()) {
            if (null != inputTextMsgDialog) {
                if (null != centerController.getLiPresenter() && centerController.getLiPresenter().isOptionRole()
                        && centerController.getLiPresenter().isMergeClassType()) {//  管理员 并且是 合班课显示 弹框更改hint
                    if (livingMergeMainDialog != null && livingMergeMainDialog.isVisible()) {
                        inputTextMsgDialog.setInputHint("发送至" + livingMergeMainDialog.getCurrentClassName());
                    } else {
                        inputTextMsgDialog.setInputHint("发送至所有班级");
                    }
                }
                inputTextMsgDialog.show();
            }
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyBoardUtils.openKeybord(livingSendEdit, mContext);
                }
            }, 100);
        }
    }


    /**
     * An attendee in landscape rotates back. For managers, a start button tagged false (class in
     * progress) is clicked instead of leaving. Otherwise a running class moves to the float window
     * unless the user was removed from the room, and then the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (null == centerController || null == centerController.getLiPresenter()) {
            super.onBackPressed();
            return;
        }
        if (centerController.getLiPresenter().isAttendeeRole() && getOrientationUtils().isOrientationLand()) {
            getOrientationUtils().resolveByClick();
        } else {
            // 上课中的管理端返回即触发下课按钮
            if (!centerController.getLiPresenter().isAttendeeRole() && null != landManagerStart) {
                if (null != landManagerStart.getTag() && false == (boolean) landManagerStart.getTag()) {
                    landManagerStart.performClick();
                    return;
                }
            }
            if (null != centerController.getLiController() && centerController.getLiController().isCourseStart() && !centerController.getLiPresenter().isBlacklistIn()) {
                smalltoFloatWindowView();
            }
            super.onBackPressed();
        }
    }

    /**
     * Attendees only. This screen's learning-time session is closed before the float view takes
     * over. With overlay permission, a float view is built, the chat fragment lets go of the
     * shared adapter, and the controller is switched to float mode with the float view as its
     * view. Without permission, any link application is cancelled, float mode is turned off, and
     * the user is sent to grant it.
     */
    protected void smalltoFloatWindowView() {
        if (centerController.getLiPresenter().isAttendeeRole()) {
            if (centerController.needReportLearnTime()) {
                LearningTimeManager.getInstance().onViewPause();
                LearningTimeManager.getInstance().onViewStop();
                LearningTimeManager.getInstance().onViewDestroy();
            }

            //判断悬浮窗权限
            if (FloatWindowManager.hasPermission(mContext)) {
                initScreenInfo();
                LivingFloatView floatView = new LivingFloatView(getApplicationContext());
                if (null != livingMsgFragment) {
                    livingMsgFragment.setAdapterNull();
                }
                centerController.setFloatWindowModel(true);
                centerController.setLiView(floatView);
                LiveAuthInfo liveAuthInfo = getPresenter().getLiveAuthInfo();
                floatView.initFloatView(getIntent(), liveAuthInfo, centerController, msgListAdapter);
                // The window is 60% of the short side wide, with height from the aspect ratio:
                // 1080 gives 648x364 at 0.5625. A saved position of (0, 0) counts as unset and is
                // replaced by (30% of the width, 50% of the height), which is (324, 960).
                float aspectRatio = centerController.getLiController().getAspectRatio();
                int viewWidth = (int) (screenWidth * 0.6);
                int viewheight = (int) (viewWidth * aspectRatio);
                int x = FloatWindow.getCurrentX();
                int y = FloatWindow.getCurrentY();
                if (x == 0 && y == 0) {
                    x = (int) (screenWidth * 0.3);
                    y = (int) (screenHeight * 0.5);
                }
                FloatWindow.with(getApplicationContext())
                        .setView(floatView)
                        .setWidth(viewWidth)
                        .setHeight(viewheight)
                        .setX(x)
                        .setY(y)
                        .setMoveType(2)
                        .setFilter(false)
                        .setMoveStyle(500, new BounceInterpolator())
                        .build();
                FloatWindow.get().show();
            } else {
                centerController.getLiController().studentCancelLink(false);
                centerController.setFloatWindowModel(false);
                ToastUtils.showShort("请开启悬浮窗权限，保证小窗口功能正常使用");
                FloatWindowManager.applyPermission(mContext);
            }

        }
    }

    /**
     * The keyboard resizes the window. In portrait its appearance swaps the bottom bar for the
     * input row and focuses the field. Its disappearance clears the class target and swaps back in
     * portrait, or closes the text dialog in landscape.
     */
    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.navigationBarWithKitkatEnable(false);
        mImmersionBar.keyboardEnable(true);
        mImmersionBar.keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mImmersionBar.setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                keyboardShow = isPopup;
                if (isPopup) {
                    if (!getOrientationUtils().isOrientationLand()) {
                        bottomActionLayout.setVisibility(View.INVISIBLE);
                        editTextLayout.setVisibility(View.VISIBLE);
                        livingSendEdit.requestFocus();
                    }
                } else {
                    inClassId = null;
                    if (!getOrientationUtils().isOrientationLand()) {
                        //恢复底部操作栏
                        bottomActionLayout.setVisibility(View.VISIBLE);
                        editTextLayout.setVisibility(View.INVISIBLE);
                    } else {
                        if (null != inputTextMsgDialog) {
                            inputTextMsgDialog.dismiss();
                        }
                    }
                }
            }
        });
        mImmersionBar.init();
    }

    /**
     * Flips openDanmaku and the icon together. Only reached from the landscape overlay, after
     * initDanmakuData has created the view.
     */
    public void danmakuOpenClick(View v) {
        if (openDanmaku) {
            landStuOpenDanmaku.setImageResource(R.mipmap.icon_transverse_barrage_close);
            mDanmakuView.hide();
            openDanmaku = false;
        } else {
            landStuOpenDanmaku.setImageResource(R.mipmap.icon_transverse_barrage_open);
            mDanmakuView.show();
            openDanmaku = true;
        }
    }

    /**
     * Managers only. A false tag means the right panel is off screen, so it slides back to
     * translationX 0 and is tagged true. Otherwise it slides out by its own width and is tagged
     * false. Both take 200 ms.
     */
    public void onLineViewOption(View view) {
        if (!centerController.getLiPresenter().isAttendeeRole()) {
            if (null != landManagerRightLayout) {
                if (null != landManagerRightLayout.getTag() && false == (boolean) landManagerRightLayout.getTag()) {
                    optionOnlinBtn.setImageResource(R.mipmap.icon_transverse_retract);
                    ObjectAnimator runAnimator = ObjectAnimator.ofFloat(landManagerRightLayout,
                            "translationX",
                            landManagerRightLayout.getTranslationX(),
                            0);
                    runAnimator.setDuration(200);
                    runAnimator.start();
                    landManagerRightLayout.setTag(true);
                } else {
                    optionOnlinBtn.setImageResource(R.mipmap.icon_transverse_open);
                    ObjectAnimator runAnimator = ObjectAnimator.ofFloat(landManagerRightLayout,
                            "translationX",
                            landManagerRightLayout.getTranslationX(),
                            landManagerRightLayout.getWidth());
                    runAnimator.setDuration(200);
                    runAnimator.start();
                    landManagerRightLayout.setTag(false);
                }
            }
        }
    }

    /**
     * Managers only. The view is looked up lazily, and nothing happens when it is not in the
     * current layout.
     */
    @Override
    public void setAnminCellRemind(final boolean isRemind) {
        if (!centerController.getLiPresenter().isAttendeeRole()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null == landManagerCellRemind) {
                        landManagerCellRemind = (ImageView) findViewById(R.id.landManagerCellRemind);
                    }

                    if (null == landManagerCellRemind) {
                        return;
                    }
                    LivingAnimationUtil.startCellmindAnim(mContext, landManagerCellRemind, isRemind);
                }
            });
        }
    }

    /**
     * The share link is built from a fixed prefix, the living_share string and the room code. The
     * two platform handlers share the same title, teacher and thumbnail. In-app sharing opens the
     * group chat picker with the built share bean. The final arguments enable the visitor option
     * for non-attendees when the visitor switch is 1, and disable one option for merge-class
     * entries.
     */
    public void onShareClick(View view) {
        String ShareLinkURL = "https://m.app.example/" + getString(R.string.living_share) + centerController.getLiPresenter().getRoomCode();
        ResourceShareHelper shareHelper = new ResourceShareHelper(LivingRoomActivity.this, UMShareAPI.get(LivingRoomActivity.this));
        ResourceShareHelper.CustomShareListener mShareListener = new ResourceShareHelper.CustomShareListener();
        shareHelper.showLiveShareDialog(this, ShareLinkURL, new DialogManager.ShareLiveListener() {
            @Override
            public void shareWeiXin() {
                UMImage image = new UMImage(LivingRoomActivity.this, R.mipmap.img_talk_live);
                UMWeb web = new UMWeb(ShareLinkURL);
                web.setThumb(image);
                web.setTitle(centerController.getLiPresenter().getCurrentCourseName());
                web.setDescription(centerController.getLiPresenter().getCurrentCourseTeacher());
                new ShareAction(LivingRoomActivity.this).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(mShareListener).share();
            }

            @Override
            public void shareQQ() {
                //分享直播
                UMImage image = new UMImage(getApplicationContext(), R.mipmap.img_talk_live);
                UMWeb web = new UMWeb(ShareLinkURL);
                web.setThumb(image);
                web.setTitle(centerController.getLiPresenter().getCurrentCourseName());
                web.setDescription(centerController.getLiPresenter().getCurrentCourseTeacher());
                new ShareAction(LivingRoomActivity.this).withMedia(web).setPlatform(SHARE_MEDIA.QQ).setCallback(mShareListener).share();
            }

            @Override
            public void onClickDownload() {

            }

            @Override
            public void shareText() {

            }

            @Override
            public void shareLive() {
                //派发 跳转
                ImShareGlobalEntity shareEntity = ImShareUtils.builderShareBean("LIVE", centerController.getLiPresenter().getCourseBeanStr(),
                        "LIVE", "主题:" + centerController.getLiPresenter().getCurrentCourseName() + "-快来围观", "", "", ShareLinkURL);
                shareEntity.setMessageExtType(8);
                shareEntity.getEntity().setUserName(centerController.getLiPresenter().getCurrentCourseTeacher());
                Bundle bundle = new Bundle();
                bundle.putSerializable("shareBean", shareEntity);
                Router.build("ChatGropuListActivity").with(bundle).go(LivingRoomActivity.this);
            }
        }, !centerController.getLiPresenter().isAttendeeRole() && centerController.getLiPresenter().getVisitorSwitch() == 1, !fromMergeClass());
    }

    /**
     * A class id of "0" or an empty one means the room was not entered from a single class.
     */
    private boolean fromMergeClass() {
        String classId = BaseApplication.getInstance().getAppSettingOption().getClassId();
        return "0".equals(classId) || TextUtils.isEmpty(classId);
    }

    /**
     * 麦克风按钮：大屏为连线用户时控制该用户，否则控制主播
     */
    public void onMicroClick(View v) {
        if (isSwitchUser()) {
            String switchBigUser = centerController.getLiController().getSwitchBigUser();
            boolean linkUserMicrophoneOpen = centerController.getLiController().linkUserMicrophoneOpen(switchBigUser);
            if (linkUserMicrophoneOpen) {
                landManagerMicro.setImageResource(R.mipmap.icon_transverse_microphone_no);
            } else {
                landManagerMicro.setImageResource(R.mipmap.icon_transverse_microphone);
            }
            clickRemoteMic(switchBigUser);
        } else {
            setOpenMicroUI(!centerController.getLiController().linkUserMicrophoneOpen(centerController.getLiPresenter().getBroadcasterId()));
        }
    }

    @Override
    public void setOpenMicroUI(boolean isOpen) {
        if (isOpen) {
            centerController.getLiController().muteLocalAudioStream(false);
            centerController.getLiController().muteLocalAudioStream(false);
            if (!isSwitchUser()) {
                landManagerMicro.setImageResource(R.mipmap.icon_transverse_microphone);
            }
            ChatAttrModel chatAttrModel = new ChatAttrModel("disaudio_list");
            List<String> delete = new ArrayList<>();
            delete.add(centerController.getLiPresenter().getBroadcasterId());
            chatAttrModel.setDelete(delete);
            centerController.getLiController().sendMsg2BusinessChannel(null, chatAttrModel);
        } else {
            centerController.getLiController().muteLocalAudioStream(true);
            if (!isSwitchUser()) {
                landManagerMicro.setImageResource(R.mipmap.icon_transverse_microphone_no);
            }
            ChatAttrModel chatAttrModel = new ChatAttrModel("disaudio_list");
            List<String> add = new ArrayList<>();
            add.add(centerController.getLiPresenter().getBroadcasterId());
            chatAttrModel.setAdd(add);
            centerController.getLiController().sendMsg2BusinessChannel(null, chatAttrModel);
        }
    }

    /**
     * True only when someone other than the broadcaster is in the big view and thumbnails exist.
     */
    private boolean isSwitchUser() {
        if (!centerController.getLiPresenter().getBroadcasterId().equals(centerController.getLiController().getSwitchBigUser())) {
            if (null != onlineVideoViewAdapter && onlineVideoViewAdapter.getItemCount() > 0) {
                return true;
            }
        }
        return false;
    }


    LiveActivityPop liveActivityPop;

    @Override
    public void onStudentActivityListClick() {
        initScreenInfo();
        if (null == liveActivityPop) {
            liveActivityPop = new LiveActivityPop(this, centerController, (screenHeight / 2) + ScreenUtils.dip2px(this, 100));
        }
        String courseId = centerController.getLiPresenter().getCourseId();
        liveActivityPop.showLiveActivityList(getWindow().getDecorView(), courseId);
    }

    /**
     * The height is computed once: integer half of the long side times 0.8, so 1920 gives 960 x
     * 0.8 = 768. The cell reminder animation is updated before the dialog opens.
     */
    public void onClickWaitOnline(View view) {
        initScreenInfo();
        if (null == linkUserDialog) {
            float height = screenHeight / 2 * 0.8f;
            linkUserDialog = new LinkUserDialog(this, centerController, (int) height);
        }
        centerController.getLiController().updateCellAnimStatus();
        linkUserDialog.show();
    }

    private LinkAllMemberDialog allMemberDialog;

    /**
     * The user lists come back in a callback that may run off the main thread, so the loading view
     * is dismissed and the dialog built on the UI thread. The dialog is half the long side tall.
     */
    public void onAllMemberClick(View view) {
        initScreenInfo();
        DialogManager.getInstance().showNetLoadingView(this);
        centerController.getLiPresenter().processUserListForClassId(getClassId(), new Action2<List<LivingUserInfo>, List<LivingUserInfo>>() {
            @Override
            public void call(List<LivingUserInfo> aliveStudents, final List<LivingUserInfo> aliveBroadcasters) {
                Thread.currentThread();
                runOnUiThread(new Runnable() {
                    public void run() {
                        DialogManager.getInstance().dismissNetLoadingView();
                        if (null == allMemberDialog) {
                            allMemberDialog = new LinkAllMemberDialog(LivingRoomActivity.this, centerController, screenHeight / 2);
                        }
                        allMemberDialog.showDialog(aliveStudents, aliveBroadcasters);
                    }
                });
            }


        });
    }


    /**
     * A null uid does nothing. A reward for this user plays the avatar animation and adds a type 2
     * message without a class id, so every list shows it. A reward for someone else carries its
     * class id, so class filtering in showMessage2List applies.
     */
    public void reward(String uid, String classId, String content) {
        if (null == uid) {
            return;
        }
        if (uid.equals(String.valueOf(getCurrentUid()))) {
            donateAnimationUtil.startAnimation();

            LivingMsgBean msgBean = new LivingMsgBean();
            msgBean.setItemType(2);
            msgBean.setContext("您收到了奖励");
            showMessage2List(msgBean);
        } else {
            LivingMsgBean msgBean = new LivingMsgBean();
            msgBean.setItemType(2);
            msgBean.setContext(content);
            msgBean.setClassId(classId);
            showMessage2List(msgBean);
        }
    }

    @Override
    public void broadcasterPublishTask(ActivityInfoDetail liveExtBean) {
        if (null == liveExtBean) {
            return;
        }
        String type = liveExtBean.getType();
        signType = liveExtBean.getSignType();
        switch (type) {
            case "REWARD"://奖励
                reward(liveExtBean.getUserId(), liveExtBean.getClassId(), liveExtBean.getContent());
                break;
            case "HOMEWORK"://作业
                isShowRedPoint(1);
                LiveDialogManager.liveToHomeWorkDialog(this, centerController, liveExtBean);
                break;
            case "VOTE"://投票
                isShowRedPoint(1);
                LiveDialogManager.liveToVoteDialog(this, centerController, liveExtBean);
                break;
            case "QUESTIONNAIRE"://问卷
                isShowRedPoint(1);
                LiveDialogManager.liveToWenJuanDialog(this, centerController, liveExtBean);
                break;
            case "EVALUATION"://评价
                isShowRedPoint(1);
                LiveDialogManager.liveToPingJiaDialog(this, centerController, liveExtBean);
                break;
            case "INTROSPECTION"://反思
                isShowRedPoint(1);
                LiveDialogManager.liveToFanSiDialog(this, centerController, liveExtBean);
                break;
            case "SIGN"://课堂签到
                getPresenter().unFinishedInprogressSign(false);
                if(null!=livingSignInListFragment){
                    livingSignInListFragment.refreshSignList();
                }
                break;
            case "EXAM"://考试
                isShowRedPoint(1);
                LiveDialogManager.liveToExamDialog(this, centerController, liveExtBean);
                break;
            case "ANSWER"://答题卡
            {
                showAnswerDialog(liveExtBean);
            }
            break;

            default:
                if (liveExtBean.getAlert() == 1) {
                    DialogManager.builderCommonDialog(this, "温馨提示", "当前版本不支持，请升级后重试")
                            .setModel(1)
                            .setRightBtnListener("知道啦", null).show();
                }
                break;
        }
    }

    /**
     * Only single and multiple-choice cards are handled. Any open answer, my-answer, result and
     * question-card dialogs are closed first and myAnswers is reset. A String from the dialog that
     * begins with "minimize " means it was minimized: the text after those 9 characters is split
     * on ":", so "minimize a:b:" saves [a, b] as the selection, which is stored in preferences,
     * and the reminder is shown. A List result is submitted as the answer.
     */
    private void showAnswerDialog(ActivityInfoDetail liveExtBean) {
        isShowRedPoint(1);
        if (null != liveExtBean) {
            int alert = liveExtBean.getAlert();
            String muiltSelectAnser = liveExtBean.getMuiltSelectAnser();
            //单选 多选
            if ("SELECT".equals(muiltSelectAnser) ||
                    "MUILTSELECT".equals(muiltSelectAnser)) {
                List<ActivityInfoDetail.Options> optionsList = liveExtBean.getOptions();
                List<String> answerList = new ArrayList<>();
                if (null != optionsList && !optionsList.isEmpty()) {
                    for (ActivityInfoDetail.Options options : optionsList) {
                        answerList.add(options.getQuestion());
                    }
                }
                LiveDialogManager.dismissAnswerDialog();
                LiveDialogManager.dismissMyAnswerDialog();
                LiveDialogManager.dismissResoultDialog();
                questionCardDismiss();
                myAnswers = new ArrayList<>();
                LiveDialogManager.liveToAnswerDialog(this, liveExtBean.getMuiltSelectAnser(), answerList, liveExtBean.getSelectList(), new Action1() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof String) {
                            String selctId = (String) o;
                            if (selctId.startsWith("minimize ")) {
                                if (null != qa_remind_layout) {
                                    String[] ids = selctId.substring(9).split(":");
                                    List<String> saveAnswers = new ArrayList<>();
                                    if (null != ids) {
                                        for (String oId : ids) {
                                            if (!TextUtils.isEmpty(oId)) {
                                                saveAnswers.add(oId);
                                            }
                                        }
                                    }
                                    liveExtBean.setSelectList(saveAnswers);
                                    qa_remind_layout.setVisibility(View.VISIBLE);
                                    centerController.setMinimizeQA(true);
                                    PreferencesUtils.getInstance().saveBean(mContext, liveExtBean);
                                }
                            }

                        } else {
                            List<String> optionsResult = (List<String>) o;
                            centerController.getLiPresenter().answerQuestion(optionsResult, liveExtBean.getQuestionId() + "", muiltSelectAnser);
                        }
                    }
                });
            } else {
                if (alert == 1) {
                    DialogManager.builderCommonDialog(this, "温馨提示", "当前版本不支持，请升级后重试")
                            .setModel(1)
                            .setRightBtnListener("知道啦", null).show();
                }
            }
        }
    }

    /**
     * Closes what the ended activity opened. Task dialogs are dismissed by task id. SIGN clears
     * the student reminder, or for option roles stops the countdown and turns an open in-progress
     * dialog into the end dialog. ANSWER hides the reminder and, for choice cards, fetches the
     * result.
     */
    @Override
    public void broadcasterOverTask(ActivityInfoDetail liveExtBean) {
        LivingUtils.printLog("LivingRoomAct收到结束活动:" + liveExtBean);
        if (null == liveExtBean) {
            return;
        }
        String type = liveExtBean.getType();
        switch (type) {
            case "HOMEWORK":
            case "VOTE":
            case "QUESTIONNAIRE":
            case "EVALUATION":
            case "INTROSPECTION":
            case "EXAM":
                LiveDialogManager.dismissSingleDialog(liveExtBean.getTaskId() + "");
                break;
            case "SIGN":
                if (centerController.getLiPresenter().isStudentAttendeeRole()) {
                    LiveDialogManager.dismissSignDialog();
                    signRemindDissmiss();
                    if(null!=livingSignInListFragment){
                        livingSignInListFragment.refreshSignList();
                    }
                } else if (null != centerController.getLiPresenter() && centerController.getLiPresenter().isOptionRole()) {
                    if (null != signDoingDialog && signDoingDialog.isVisible()) {
                        cancelDownTimer();
                        SignDetailBean signDetailBean = signDoingDialog.getSignDetailBean();
                        signDoingDialog.dismiss();
                        signDoingDialog = null;
                        signEnd(signDetailBean);
                    }
                }
                break;
            case "ANSWER"://答题卡结束
                if (null != qa_remind_layout) {
                    qa_remind_layout.setVisibility(View.GONE);
                }
                LiveDialogManager.dismissAnswerDialog();
                LiveDialogManager.dismissMyAnswerDialog();
                int alert = liveExtBean.getAlert();
                String muiltSelectAnser = liveExtBean.getMuiltSelectAnser();
                //单选 多选
                if ("SELECT".equals(muiltSelectAnser) ||
                        "MUILTSELECT".equals(muiltSelectAnser)) {
                    questionCardDismiss();
                    getPresenter().getQuestionCardResult(liveExtBean.getTaskId());
                } else {
                    if (alert == 1) {
                        DialogManager.builderCommonDialog(this, "温馨提示", "当前版本不支持，请升级后重试")
                                .setModel(1)
                                .setRightBtnListener("知道啦", null).show();
                    }
                }
                break;
        }

    }

    /**
     * Closes every answer-related dialog, including the result card.
     */
    @Override
    public void closeAnswerTask(ActivityInfoDetail answerBean) {
        LiveDialogManager.dismissAnswerDialog();
        LiveDialogManager.dismissMyAnswerDialog();
        LiveDialogManager.dismissResoultDialog();
        questionCardDismiss();
    }

    @Override
    public void dismissAllLiveDialog() {
        LiveDialogManager.dismissAllDialog();

    }

    /**
     * The popup is anchored to the avatar of the layout currently showing.
     */
    @Override
    public void liveData(StudentLiveDataBean studentLiveBean) {
        if (getOrientationUtils().isOrientationLand()) {
            livePersionPopLedgeUtil.showPopupWindow(landStuHead, studentLiveBean, centerController.getLiPresenter().getUserName(), centerController.getLiPresenter().getCurrentAvatar(), centerController.getLiPresenter().getUserRole());
        } else {
            livePersionPopLedgeUtil.showPopupWindow(persion_pic, studentLiveBean, centerController.getLiPresenter().getUserName(), centerController.getLiPresenter().getCurrentAvatar(), centerController.getLiPresenter().getUserRole());
        }

    }

    /**
     * Also tells the sign-in list fragment, so its state follows the hidden reminder.
     */
    @Override
    public void signRemindDissmiss() {
        if (null != sign_remind_layout) {
            sign_remind_layout.setVisibility(View.GONE);
        }
        if(null!=livingSignInListFragment){
            livingSignInListFragment.onSignInSuccess();
        }
    }

    /**
     * The returned result becomes myAnswers, so the later result dialog can compare against it.
     * The answer message is then forwarded to the business channel.
     */
    @Override
    public void answerSuccess(ChatMessageModel bean, String answerQuestionId) {
        myAnswers = bean.getActivityInfo().getExt().getResult();
        if (null != qa_remind_layout) {
            qa_remind_layout.setVisibility(View.GONE);
        }
        LiveDialogManager.liveMyAnswerDialog(this, myAnswers, answerQuestionId);
        centerController.getLiController().sendMsg2BusinessChannel(bean, null);
    }

    /**
     * 1 shows the red point; any other value hides it.
     */
    @Override
    public void isShowRedPoint(int visible) {
        if (visible == 1) {
            iv_point_activity.setVisibility(View.VISIBLE);
        } else {
            iv_point_activity.setVisibility(View.GONE);

        }
    }


    private LivingSynopsisDialog livingSynopsisDialog;

    /**
     * The dialog is created once at half the long side plus 100 dp.
     */
    @Override
    public void onDescClick() {
        initScreenInfo();
        if (null == livingSynopsisDialog) {
            livingSynopsisDialog = new LivingSynopsisDialog(this, (screenHeight / 2) + ScreenUtils.dip2px(this, 100), centerController.getLiPresenter());
        }
        livingSynopsisDialog.showSynopsisDialog();
    }

    /**
     * A false tag marks the class as running. onStartOrStop, onBackPressed and endCourseClick read
     * this tag to decide between ending and starting.
     */
    @Override
    public void setStartCourseUI() {
        landManagerBack.setVisibility(View.GONE);
        landManagerStart.setImageResource(R.mipmap.icon_transverse_classover);
        landManagerStart.setTag(false);
    }

    /**
     * A true tag marks the class as stopped, so the next tap starts it.
     */
    @Override
    public void setEndCourseUI() {
        landManagerBack.setVisibility(View.VISIBLE);
        landManagerStart.setImageResource(R.mipmap.icon_transverse_attendclass);
        landManagerStart.setTag(true);
    }

    /**
     * Checks the organization's remaining live time as liveTime minus useLiveTime. A positive
     * value calls back true; zero or less calls back false and, while the screen is open, shows
     * the purchase dialog. The org id is parsed to int for the dialog URL, so a non-numeric id
     * throws NumberFormatException. With an empty org id, or a null bean, the callback is not
     * called.
     */
    private void checkSurplusLiveTime(Action1<Boolean> callback) {
        String orgId = BaseApplication.getInstance().getAppSettingOption().getOrgId();
        if (!TextUtils.isEmpty(orgId)) {
            int orgIdint = Integer.parseInt(orgId);
            getPresenter().getOrganizationInfo(orgId, new Action1<OrganizationBean>() {
                @Override
                public void call(OrganizationBean bean) {
                    if (null != bean) {
                        if (bean.getLiveTime() - bean.getUseLiveTime() > 0) {
                            callback.call(true);
                        } else {
                            //余额不足
                            callback.call(false);
                            if (!isFinishing()) {
                                String tipsUrl = "https://m.app.example/" + getResources().getString(R.string.vip_dredge_func_url, orgIdint, "liveTime");
                                DialogManager.showPayDialog(LivingRoomActivity.this, getResources().getString(R.string.vip_living_hint), "",
                                        "",
                                        getResources().getString(R.string.vip_contacts_1),
                                        getResources().getString(R.string.vip_contacts_number_1),
                                        tipsUrl,
                                        getResources().getString(R.string.vip_living_dredge));
                            }
                        }
                    }
                }
            });
        } else {
            ToastUtils.show(this, "机构信息失效，请重新登录");
        }
    }

    /**
     * A false tag means the class is running: after confirmation the room is ended and the balance
     * check runs only for its purchase prompt. Otherwise this starts the class: off Wi-Fi a data
     * warning comes first, and the channel is joined only if the balance check passes.
     */
    public void onStartOrStop(View v) {
        if (null != v.getTag() && !(boolean) v.getTag()) {
            initScreenInfo();
            CustomDialog customDialog = new CustomDialog(mContext);
            customDialog.setModel(2);
            customDialog.setDialogWidth(screenWidth);
            customDialog.setTitle("温馨提示");
            customDialog.setMessage("是否确定下课？");
            customDialog.setLeftBtnListener("下课", new CustomDialog.DialogListener() {
                @Override
                public void doClickButton(Button button, CustomDialog dialog) {
                    DialogManager.getInstance().showNetLoadingView(mContext);
                    centerController.getLiPresenter().setEndRoom();
                    checkSurplusLiveTime(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                        }
                    });
                }
            });
            customDialog.setRightBtnListener("取消", null);
            customDialog.show();
        } else {
            if (!CommonUtil.isWifiConnected(mContext)) {
                DialogManager.builderCommonDialog(this, "温馨提示", "直播将消耗移动流量，可打开WIFI进行直播")
                        .setModel(2).setDialogWidth(screenWidth)
                        .setLeftBtnListener("继续直播", new CustomDialog.DialogListener() {
                            @Override
                            public void doClickButton(Button button, CustomDialog dialog) {
                                checkSurplusLiveTime(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean aBoolean) {
                                        if (aBoolean) {
                                            centerController.getLiController().managerJoinChannel();
                                        }
                                    }
                                });
                            }
                        }).setRightBtnListener("关闭", new CustomDialog.DialogListener() {
                    @Override
                    public void doClickButton(Button button, CustomDialog dialog) {
                        finish();
                    }
                }).show();
            } else {
                checkSurplusLiveTime(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            centerController.getLiController().managerJoinChannel();
                        }
                    }
                });
            }
        }
    }

    /**
     * Created once and reused, so a later error replaces the message of the same dialog.
     */
    private CustomDialog exitRoomDialog;

    /**
     * Called from any thread; the main-thread test avoids a needless post. A message ending in
     * "408" is replaced by the reconnect text, which hideRTMTimeOutDialog matches exactly, so both
     * literals must stay identical.
     */
    @Override
    public void showExitRoomDialog(String errorMsg) {
        if (null != Looper.myLooper() && Looper.myLooper() == Looper.getMainLooper()) {
            if (errorMsg.endsWith("408")) {
                showExceptionDialog("连接异常，请尝试重新进入直播间");
            } else {
                showExceptionDialog(errorMsg);
            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (errorMsg.endsWith("408")) {
                        showExceptionDialog("连接异常，请尝试重新进入直播间");
                    } else {
                        showExceptionDialog(errorMsg);
                    }

                }
            });
        }
    }

    /**
     * The width is the short side minus 20 dp. The dialog is not shown after destruction, and an
     * error arriving while it is already visible only updates its message.
     */
    private void showExceptionDialog(String errorMsg) {
        if (null == exitRoomDialog) {
            exitRoomDialog = new CustomDialog(this, 1);
            exitRoomDialog.setModel(1);
            exitRoomDialog.setTitle("温馨提示");
        }
        exitRoomDialog.setDialogWidth(screenWidth - ScreenUtils.dip2px(this, 20));
        exitRoomDialog.setMessage(errorMsg);
        exitRoomDialog.setRightBtnListener("退出", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button button, CustomDialog dialog) {
                LivingRoomActivity.this.finish();
            }
        });
        if (!isDestroyed() && !exitRoomDialog.isShowing()) {
            exitRoomDialog.show();
        }
    }

    @Override
    public void finishActivity() {
        LivingRoomActivity.this.finish();
    }

    /**
     * 消除rtm连接超时对话框
     */
    @Override
    public void hideRTMTimeOutDialog() {
        // Only the reconnect text produced for "408" errors is dismissed here; other exit messages
        // stay on screen.
        if (null != exitRoomDialog && TextUtils.equals(exitRoomDialog.getMessage(), "连接异常，请尝试重新进入直播间") && exitRoomDialog.isShowing()) {
            exitRoomDialog.dismiss();
        }
    }

    /**
     * Linked (status 3): confirm, then stop the link. Applying (status 2): confirm, then cancel
     * the application with true. Any other status: apply for a link unless the apply_users list is
     * already at its limit. A new confirmation dialog is built each time and kept in
     * stuRequestDialog.
     */
    public void onClickOnLink(View view) {
        LivingUtils.printLog("LivingRoomActivity onClickOnLink 学员点击连线");
        if (centerController.getLiController().getStudentLinkStatus() == 3) {
            //点击挂断
            LivingUtils.printLog("LivingRoomActivity onClickOnLink 连线中");
            initScreenInfo();
            stuRequestDialog = new CustomDialog(mContext);
            if (getOrientationUtils().isOrientationLand()) {
                stuRequestDialog.setDialogWidth(screenWidth);
            }
            stuRequestDialog.setModel(2);
            stuRequestDialog.setTitle("温馨提示");
            stuRequestDialog.setMessage("是否挂断连线？");
            stuRequestDialog.setLeftBtnListener("挂断", new CustomDialog.DialogListener() {
                @Override
                public void doClickButton(Button button, CustomDialog dialog) {
                    centerController.getLiController().studentStopLink();
                }
            });
            stuRequestDialog.setRightBtnListener("取消", null);
            stuRequestDialog.show();
        } else if (centerController.getLiController().getStudentLinkStatus() == 2) {
            //取消申请连麦
            LivingUtils.printLog("LivingRoomActivity onClickOnLink 申请中");
            initScreenInfo();
            stuRequestDialog = new CustomDialog(mContext);
            if (getOrientationUtils().isOrientationLand()) {
                stuRequestDialog.setDialogWidth(screenWidth);
            }
            stuRequestDialog.setModel(2);
            stuRequestDialog.setTitle("温馨提示");
            stuRequestDialog.setMessage("是否挂断连线？");
            stuRequestDialog.setLeftBtnListener("挂断", new CustomDialog.DialogListener() {
                @Override
                public void doClickButton(Button button, CustomDialog dialog) {
                    centerController.getLiController().studentCancelLink(true);
                }
            });
            stuRequestDialog.setRightBtnListener("取消", null);
            stuRequestDialog.show();
        } else {
            LivingUtils.printLog("LivingRoomActivity onClickOnLink 发起连麦");
            //判断申请连麦人数是否已达上限
            if (getPresenter().checkAttrNum("apply_users")) {
                ToastUtils.showShort("申请连麦人员过多，暂时无法申请连麦");
                return;
            }
            //发起申请连麦
            centerController.getLiController().studentRequestLink();
        }
    }

    /**
     * Attendees only, run on the UI thread. Status 1 shows "link" and enables the landscape pull.
     * Status 2 shows "applying", disables the pull and reopens top bars tagged false. Status 3
     * shows "hang up" and the camera switch. Other values change nothing.
     */
    @Override
    public void setLinkStatusUI(final int currentStatus) {
        if (centerController.getLiPresenter().isAttendeeRole()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (currentStatus) {
                        case 1:
                            //可以连线
                            Drawable linkDrawable = mContext.getResources().getDrawable(R.mipmap.icon_upright_online);
                            linkDrawable.setBounds(0, 0, linkDrawable.getMinimumWidth(), linkDrawable.getMinimumHeight());
                            onlineLinkBtn.setCompoundDrawables(linkDrawable, null, null, null);
                            onlineLinkBtn.setTextColor(Color.parseColor("#00fff9"));
                            onlineLinkBtn.setText("连线");

                            if (null != landStuLine) {
                                landStuLine.setCompoundDrawables(linkDrawable, null, null, null);
                                landStuLine.setTextColor(Color.parseColor("#00fff9"));
                                landStuLine.setText("连线");
                            }

                            if (null != viewStubLandStu) {
                                viewStubLandStu.setEnable(true);
                            }
                            break;
                        case 2:
                            //申请中
                            Drawable requestDrawable = mContext.getResources().getDrawable(R.mipmap.icon_upright_ligatureing);
                            requestDrawable.setBounds(0, 0, requestDrawable.getMinimumWidth(), requestDrawable.getMinimumHeight());
                            onlineLinkBtn.setCompoundDrawables(requestDrawable, null, null, null);
                            onlineLinkBtn.setTextColor(Color.parseColor("#f3ff2d"));
                            onlineLinkBtn.setText("申请中");
                            if (null != landStuLine) {
                                landStuLine.setCompoundDrawables(null, null, null, null);
                                landStuLine.setTextColor(Color.parseColor("#FD7E23"));
                                landStuLine.setText("申请中...");
                            }
                            //显示顶部操作栏
                            if (null != livingTopLayout && null != livingTopLayout.getTag() && false == (boolean) livingTopLayout.getTag()) {
                                LivingAnimationUtil.toTopOpen(livingTopLayout);
                                livingTopLayout.setVisibility(View.VISIBLE);
                            }
                            if (null != viewStubLandStu) {
                                viewStubLandStu.setEnable(false);

                                if (null != viewStubLandStu) {
                                    viewStubLandStu.setEnable(false);
                                    if (null != landStuToplayout && null != landStuToplayout.getTag() && false == (boolean) landStuToplayout.getTag()) {
                                        LivingAnimationUtil.toTopOpen(landStuToplayout);
                                        landStuToplayout.setVisibility(View.VISIBLE);
                                    }
                                }

                                if (null != landStuToplayout && null != landStuToplayout.getTag() && false == (boolean) landStuToplayout.getTag()) {
                                    LivingAnimationUtil.toTopOpen(landStuToplayout);
                                    landStuToplayout.setVisibility(View.VISIBLE);
                                }
                            }
                            break;
                        case 3:
                            //当前连麦中
                            switchCameraBtn.setVisibility(View.VISIBLE);
                            Drawable deleteDrawable = mContext.getResources().getDrawable(R.mipmap.icon_upright_hangup);
                            deleteDrawable.setBounds(0, 0, deleteDrawable.getMinimumWidth(), deleteDrawable.getMinimumHeight());
                            onlineLinkBtn.setCompoundDrawables(deleteDrawable, null, null, null);
                            onlineLinkBtn.setTextColor(Color.parseColor("#D0021B"));
                            onlineLinkBtn.setText("挂断");
                            if (null != landStuLine) {
                                landStuLine.setCompoundDrawables(deleteDrawable, null, null, null);
                                landStuLine.setTextColor(Color.parseColor("#D0021B"));
                                landStuLine.setText("挂断");
                            }
                            break;
                    }
                }
            });

        }
    }

    /**
     * Learning time is paused only when not in float mode. Danmaku is paused only once prepared.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (centerController.needReportLearnTime() && !centerController.isFloatWindowModel()) {
            LearningTimeManager.getInstance().onViewPause();
        }
        if (null != mDanmakuView && mDanmakuView.isPrepared()) {
            mDanmakuView.pause();
        }
    }

    public void onMoreOperationClick(View v) {
        if (StrUtils.isFastClick(2000)) {
            LiveDialogManager.moreOperationDialog(this, centerController);
        } else {
            ToastUtils.showShort("操作太快了，歇一会儿吧");
        }
    }

    /**
     * Learning time resumes, the student event status is refreshed, a paused danmaku view
     * continues, and a live stream paused earlier is resumed with its saved status.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (centerController.needReportLearnTime()) {
            LearningTimeManager.getInstance().onViewResume();
        }
        //需要刷新本地用户信息时
        loadingLiveRoomEvent();

        if (null != mDanmakuView && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
            mDanmakuView.resume();
        }
        if (mIsLivePause) {
            //直播被暂停,继续播放
            centerController.getLiController().onLivePause(mLiveStatus);
        }
    }

    /**
     * All live dialogs are closed on every stop. Learning time stops outside float mode, and the
     * controller releases its AI view.
     */
    @Override
    protected void onStop() {
        super.onStop();
        LiveDialogManager.dismissAllDialog();
        if (centerController.needReportLearnTime() && !centerController.isFloatWindowModel()) {
            LearningTimeManager.getInstance().onViewStop();
        }
        if (null != centerController && null != centerController.getLiController()) {
            centerController.getLiController().release360AiView();
        }
    }

    /**
     * Teardown order matters. Learning time and the gift buff refresh run first, then danmaku
     * release, the countdown, and the receiver. The SDK is destroyed unless an attendee left it to
     * the float window. centerController is set to null last, which is why late callbacks such as
     * workReady check it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (centerController.needReportLearnTime() && !centerController.isFloatWindowModel()) {
            LearningTimeManager.getInstance().onViewDestroy();
        }
        //刷新礼物buff信息
        if (null != centerController && null != centerController.getLiPresenter() && centerController.getLiController().isCourseStart()) {
            LivingUtils.refreshBuff(mContext);
        }

        if (null != mDanmakuView) {
            mDanmakuView.release();
            mDanmakuView = null;
        }

        cancelDownTimer();

        if (null != netWorkChangReceiver) {
            //注销广播
            unregisterReceiver(netWorkChangReceiver);
        }

        if (null != centerController && null != centerController.getLiPresenter() && null != centerController.getLiController()) {
            if (!centerController.getLiPresenter().isAttendeeRole() || !centerController.isFloatWindowModel()) {
                if (null != centerController.getLiController()) {
                    centerController.getLiController().destroySdkData();
                }
            }
            endClock();
            centerController = null;
        }
    }


    @Override
    public void showToastText(final String toast) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShort(toast);
            }
        });
    }


    /**
     * Students only. The presenter refreshes the red point and the patrol status.
     */
    private void loadingLiveRoomEvent() {
        if (null != centerController.getLiPresenter() && centerController.getLiPresenter().isStudentAttendeeRole()) {
            centerController.getLiPresenter().isShowRedPoint();
            getPresenter().loadTourClassStatus();
        }
    }

    /**
     * 连麦用户 音频状态
     *
     * @param uid
     * @param open
     */
    @Override
    public void setLinkMicroStatusByUid(final String uid, final boolean open) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != onlineVideoViewAdapter) {
                    onlineVideoViewAdapter.setMicroStatusByUid(uid, open);
                }
            }
        });
    }

    @Override
    public void setLinkPictureStatusByUid(final String uid, final boolean open) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != onlineVideoViewAdapter) {
                    onlineVideoViewAdapter.setPictureStatusByUid(uid, open);
                }
            }
        });
    }

    /**
     * 更新连麦浮动框数据
     */
    @Override
    public void updateLineOpenBtnStatus() {
        if (!centerController.getLiPresenter().isAttendeeRole()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != linkUserDialog) {
                        linkUserDialog.updateLinkOpenBtnStatus();
                    }
                }
            });
        }
    }


    /**
     * A running class moves to the float window before the screen finishes.
     */
    @Override
    public void exitLivingRoomActivity() {
        //如果在上课的话先悬浮 否则结束
        if (centerController.getLiController().isCourseStart()) {
            smalltoFloatWindowView();
        }
        finish();
    }

    /**
     * The reminder shakes three times in all: the first run plus two repeats. A tap asks the
     * presenter for the open sign-in with its dialog shown.
     */
    @Override
    public void signAnmiation() {

        ObjectAnimator anim = SignAnimationUtil.nope(sign_remind_layout);
        anim.setRepeatCount(2);
        anim.start();
        sign_remind_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().unFinishedInprogressSign(true);
            }
        });

    }

    /**
     * Ends the room only while the start button is tagged false, that is, while the class is
     * running.
     */
    @Override
    public void endCourseClick() {
        LivingRoomActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != landManagerStart.getTag() && false == (boolean) landManagerStart.getTag()) {
                    DialogManager.getInstance().showNetLoadingView(mContext);
                    centerController.getLiPresenter().setEndRoom();
                }
            }
        });
    }

    /**
     * Stops showLoadingView from stacking loading dialogs. Only the two methods below maintain it;
     * other callers of the loading view bypass it.
     */
    private boolean isShowDialog;

    @Override
    public void showLoadingView(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isShowDialog) {
                    DialogManager.getInstance().showNetLoadingView(mContext, msg);
                    isShowDialog = true;
                }
            }
        });
    }

    @Override
    public void dismissLoadingView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogManager.getInstance().dismissNetLoadingView();
                isShowDialog = false;
            }
        });
    }

    /**
     * Shows the latest join or leave line in landscape as name plus content, with the name
     * colored.
     */
    @Override
    public void showInOrOutMsgUI(final LivingMsgBean msgBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != landManagerInMsg && null != msgBean) {
                    landManagerInMsg.setVisibility(View.VISIBLE);
                    SpannableHelper spannableHelper = new SpannableHelper(msgBean.getFromName() + msgBean.getContext());
                    spannableHelper.partTextViewColor(msgBean.getFromName(), Color.parseColor("#3ADBD2"));
                    landManagerInMsg.setText(spannableHelper);
                }
            }
        });

    }

    @Override
    public boolean isOrientationLand() {
        return getOrientationUtils().isOrientationLand();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Restores landscape for option roles after an unexpected portrait switch recorded in
     * orientationError.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (null != centerController.getLiPresenter() && centerController.getLiPresenter().isOptionRole() && orientationError) {
            resetOrientationLand();
            orientationError = false;
        }
    }

    /**
     * The helper's orientation is updated before onOrientationChange runs, since that method reads
     * it. Non-attendees rotated to portrait are forced back to landscape after 100 ms, so the
     * manager layout stays landscape-only.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LivingUtils.printLog("onConfigurationChanged横屏");
            getOrientationUtils().setCurrentOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            onOrientationChange(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            if (getOrientationUtils().isOrientationLand()) {
                orientationError = true;
            }
            LivingUtils.printLog("onConfigurationChanged竖屏");
            getOrientationUtils().setCurrentOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            onOrientationChange(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (!centerController.getLiPresenter().isAttendeeRole()) {
                resetOrientationLand();
            }
        }
    }

    /**
     * Posted 100 ms later on a new main-thread Handler, after the current configuration change has
     * finished.
     */
    private void resetOrientationLand() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getOrientationUtils().setOrientationLand();
            }
        }, 100);
    }

    /**
     * Run on the UI thread. The merge-class dialog receives every message. Attendees with a chat
     * fragment append messages with no class id or with their own class id. Managers append only
     * in landscape: while the list is being touched the "more" label appears, at the end the list
     * scrolls, otherwise "more" appears. Managers in portrait do not append here.
     */
    @Override
    public void showMessage2List(final LivingMsgBean msgOrNotice) {
        if (null == msgOrNotice) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != livingMergeMainDialog) {
                    livingMergeMainDialog.showMessage2List(msgOrNotice);
                }
                //当前有连麦权限和并且是横屏   学生和管理者在竖屏时，清空adapter，所以需要判断adapter是否为null
                if (null != centerController && null != centerController.getLiPresenter()) {
                    if (null != livingMsgFragment && centerController.getLiPresenter().isAttendeeRole()) {
                        if (TextUtils.isEmpty(msgOrNotice.getClassId()) || msgOrNotice.getClassId().equals(getClassId())) {
                            msgListAdapter.appendMsg(msgOrNotice);
                            livingMsgFragment.refreshListLocation();
                        }
                    } else {
                        if (null != managerMsgList && !centerController.getLiPresenter().isAttendeeRole() && getOrientationUtils().isOrientationLand()) {
                            msgListAdapter.appendMsg(msgOrNotice);
                            //正在点击中
                            if (managerMsgList.isTouching()) {
                                landManagerMsgMore.setVisibility(View.VISIBLE);
                            } else {
                                if (managerMsgList.isLastPosition(true)) {
                                    landManagerMsgMore.setVisibility(View.INVISIBLE);
                                    managerMsgList.toToLastItem();
                                } else {
                                    landManagerMsgMore.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Keeps messages without a class id or tagged with the target class. Messages from other
     * classes are kept only for item types 1 and 5. With target "A", a type 3 message from "B" is
     * dropped and a type 5 one is kept. Returns null when there is no adapter.
     */
    @Override
    public List<LivingMsgBean> getMessagesByClassId(final String targetClassId) {
        if (null != msgListAdapter) {
            List<LivingMsgBean> msgList = new ArrayList<>();
            List<LivingMsgBean> data = msgListAdapter.getData();
            for (LivingMsgBean msg : data) {
                if (!TextUtils.isEmpty(msg.getClassId()) && !TextUtils.equals(targetClassId, msg.getClassId())) {
                    if (msg.getItemType() == 1 || msg.getItemType() == 5) {
                        msgList.add(msg);
                    }
                } else {
                    msgList.add(msg);
                }
            }
            return msgList;
        }
        return null;
    }

    /**
     * Managers only. Jumps to the newest message and hides the label.
     */
    public void onClickMoreMsg(View view) {
        if (!centerController.getLiPresenter().isAttendeeRole()) {
            landManagerMsgMore.setVisibility(View.INVISIBLE);
            managerMsgList.toToLastItem();
        }
    }


    /**
     * 删除或新增人员刷新
     *
     * @param isAdd
     */
    @Override
    public void updateShowViewData(boolean isAdd) {
        if (!centerController.getLiPresenter().isAttendeeRole()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != linkUserDialog) {
                        linkUserDialog.updateDialogListdata();
                    }
                    if (null != allMemberDialog) {
                        allMemberDialog.refreshWaitAndOnlineList();
                    }


                    if (null != livingAssistantDialog) {
                        livingAssistantDialog.refreshUI();
                    }

                    if (null != livingMergeMainDialog) {
                        livingMergeMainDialog.refreshUI();
                    }
                }
            });

            setAnminCellRemind(isAdd);
        }
    }

    /**
     * Same as above for a single changed user, passing the user to each open dialog; the wait-list
     * dialog and the reminder are not touched.
     */
    @Override
    public void updateShowViewData(LivingUserInfo userInfo) {
        if (!centerController.getLiPresenter().isAttendeeRole()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != allMemberDialog) {
                        allMemberDialog.refreshWaitAndOnlineList(userInfo);
                    }

                    if (null != livingAssistantDialog) {
                        livingAssistantDialog.refreshUI(userInfo);
                    }

                    if (null != livingMergeMainDialog) {
                        livingMergeMainDialog.refreshUI(userInfo);
                    }
                }
            });
        }
    }

    /**
     * Throttled to one request per 2 seconds. Shows a loading view and asks the presenter for the
     * class list.
     */
    public void openMergeClassDialog(View v) {
        if (StrUtils.isFastClick(2000)) {
            DialogManager.getInstance().showNetLoadingView(LivingRoomActivity.this);
            getPresenter().getClassList();
        } else {
            ToastUtils.showShort("操作太快了，歇一会儿吧");
        }
    }

    /**
     * 管理员合班课明细 进班管理
     */
    public void onManagerMergeclassClick(View v) {
        if (StrUtils.isFastClick(2000)) {
            DialogManager.getInstance().showNetLoadingView(LivingRoomActivity.this);
            getPresenter().getMergeInfo();
        } else {
            ToastUtils.showShort("操作太快了，歇一会儿吧");
        }
    }

    public void onAssistantClick(View v) {
        if (StrUtils.isFastClick(2000)) {
            DialogManager.getInstance().showNetLoadingView(LivingRoomActivity.this);
            getPresenter().getAssistantList();
        } else {
            ToastUtils.showShort("操作太快了，歇一会儿吧");
        }
    }

    @Override
    public LivingMergeSignDialog getSignDoingDialog() {
        return signDoingDialog;
    }

    /**
     * Refused before class starts. signProcess(true) means the sign-in dialog should be opened.
     */
    public void onClickSign(View unused) {
        if (!centerController.getLiController().isCourseStart()) {
            ToastUtils.showShort("还没有开始上课哦");
            return;
        }
        if (StrUtils.isFastClick(2000)) {
            DialogManager.getInstance().showNetLoadingView(LivingRoomActivity.this);
            getPresenter().signProcess(true);
        } else {
            ToastUtils.showShort("操作太快了，歇一会儿吧");
        }
    }


    /**
     * With no sign-in in progress, a button press opens the create dialog in mode 8, and a silent
     * check does nothing. Otherwise a silent check goes on only for the sign-in's creator. The
     * remaining time is the end stamp minus serverTime, which must be numeric: end 1,000,000 and
     * server 940,000 leave 60,000. The user list is fetched before deciding whether the sign-in is
     * still running.
     */
    public void onProcessSignInfo(final SignDetailBean signDoingDetail, String serverTime, boolean isClickSignBtn) {
        LivingUtils.printLog("管理端看是否有签到:" + signDoingDetail + ",showProcessSignDialog:" + isClickSignBtn);
        if (signDoingDetail == null) {
            if (!isClickSignBtn) return;
            LivingMergeSignDialog livingMergeSignDialog = new LivingMergeSignDialog();
            livingMergeSignDialog.setCenterController(centerController, 8);
            livingMergeSignDialog.show(getSupportFragmentManager(), "sign");

        } else {
            final String creatorId = signDoingDetail.getCreatorId();
            if (!isClickSignBtn && !TextUtils.equals(creatorId, centerController.getLiPresenter().getCurrentUid())) {
                return;
            }
            final long reTime = signDoingDetail.getEndTimeStamp() - Long.parseLong(serverTime);
            final long currentServerTime = centerController.getCurrentServerTime();
            //显示签到列表
            getPresenter().getSignUserList(signDoingDetail.getId(),
                    new Action1<List<SignUserBean>>() {
                        @Override
                        public void call(final List<SignUserBean> signUserList) {
                            // The list callback can arrive after the screen closes, so no dialog
                            // is shown then.
                            if (isFinishing()) {
                                LivingUtils.printLog("直播间已关闭，此处的回调到此结束");
                                return;
                            }
                            // Still running: the countdown restarts. At zero it closes the dialog,
                            // reports the end with 0 and shows the end dialog; before that it
                            // updates the remaining time in the dialog. A silent check stops after
                            // starting the timer.
                            if (reTime > 0 && currentServerTime <= signDoingDetail.getEndTimeStamp()) {
                                //签到未结束
                                cancelDownTimer();
                                //显示签到倒计时
                                downTimer = CountDownTimeUtil.start((int) reTime, new Action1<Integer>() {
                                    @Override
                                    public void call(Integer integer) {
                                        LivingUtils.printLog("签到倒计时:" + integer);
                                        if (integer <= 0) {
                                            if (null != signDoingDialog) {
                                                signDoingDialog.dismiss();
                                                signDoingDialog = null;
                                            }
                                            getPresenter().signAttrAndSendMsg(signDoingDetail, 0);

                                            //表示签到结束
                                            signEnd(signDoingDetail);
                                        } else {
                                            if (null != signDoingDialog) {
                                                signDoingDialog.updateReTime(integer + "");
                                            }
                                        }
                                    }
                                });

                                if (!isClickSignBtn) return;
                                signDoingDialog = new LivingMergeSignDialog();
                                signDoingDialog.setSignDetailBean(signDoingDetail, Long.parseLong(serverTime), signUserList);
                                signDoingDialog.setCenterController(centerController, 5);
                                // Closing the dialog stops the countdown only for non-creators;
                                // the creator's timer keeps running, so the sign-in still ends on
                                // time.
                                signDoingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        LivingUtils.printLog("签到对话框关闭--------creatorId:" + creatorId + ",uid:" + centerController.getLiPresenter().getCurrentUid());
                                        if (!TextUtils.equals(creatorId, centerController.getLiPresenter().getCurrentUid())) {
                                            //取消倒计时
                                            cancelDownTimer();
                                        }
                                        signDoingDialog = null;
                                    }
                                });
                                signDoingDialog.show(getSupportFragmentManager(), "sign");

                            } else {
                                signEnd(signDoingDetail);
                            }

                        }
                    });

        }
    }

    /**
     * Cancels and clears the field, so a second call does nothing.
     */
    @Override
    public void cancelDownTimer() {
        if (null != downTimer) {
            downTimer.cancel();
            downTimer = null;
        }
    }

    @Override
    public void stuSignUpdateView(String id, List<SignUserBean> signUserList, long serverCurrentTime) {
        if (null != signDoingDialog) {
            signDoingDialog.updateMemberCount(id, signUserList, serverCurrentTime);
        }
    }

    /**
     * Students only. Hides the reminder when no sign-in exists (toasting if asked), when the user
     * has already signed (status 1), or when no time is left. Otherwise it opens the sign dialog
     * with the remaining time plus 1000: end 1,060,000 and server 1,000,000 give 61,000. The
     * reminder is then shown and shaken.
     */
    @Override
    public void signRemind(SignDetailBean signDoingDetail, long serverTime, boolean showSignToast) {
        LivingUtils.printLog("signRemind:" + signDoingDetail + ",showSignToast:" + showSignToast);
        if (signDoingDetail == null) {
            if (showSignToast) {
                ToastUtils.showShort("签到已结束");
            }
            //签到已结束
            signRemindDissmiss();
        } else {
            int signStatus = signDoingDetail.getSignStatus();
            //学生端 查看是否有 签到
            if (signStatus == 1) {
                signRemindDissmiss();
                return;
            }
            if (serverTime > signDoingDetail.getEndTimeStamp()) {
                //签到已结束
                signRemindDissmiss();
                return;
            }
            long reTime = signDoingDetail.getEndTimeStamp() - serverTime;
            if (reTime <= 0) {
                signRemindDissmiss();
                return;
            }
            LiveDialogManager.liveToSignDialog(this, signDoingDetail.getId(), (int) reTime + 1000, centerController);
            sign_remind_layout.setVisibility(View.VISIBLE);
            signAnmiation();
        }
    }

    /**
     * Opens the sign-in flow again exactly as a button press would.
     */
    @Override
    public void refreshSignView() {
        onClickSign(null);
    }

    @Override
    public LivingMergeSignDialog getSignEndDialog() {
        return signEndDialog;
    }

    /**
     * The countdown is stopped first. If the end dialog is already visible the call is ignored, so
     * the timer and the close event cannot open it twice. Mode 6 with server time 0 is used for
     * the end view.
     */
    public void signEnd(SignDetailBean signDoingDetail) {
        cancelDownTimer();
        //系统或者用户关闭
        if (null != signEndDialog && signEndDialog.isVisible()) return;
        signEndDialog = new LivingMergeSignDialog();
        signEndDialog.setSignDetailBean(signDoingDetail, 0L);
        signEndDialog.setCenterController(centerController, 6);
        signEndDialog.show(getSupportFragmentManager(), "sign");

    }

    /**
     * Ignored once the screen is finishing; otherwise opens the merge-class details with the
     * controller.
     */
    public void getMergeInfoResult(final List<MergeClassBean> classBeans) {
        if (isFinishing()) {
            LivingUtils.printLog("直播间已关闭，此处的回调到此结束");
            return;
        }
        LivingMergeClassInfoDialog livingMergeClassInfoDialog = new LivingMergeClassInfoDialog();
        livingMergeClassInfoDialog.updateAllData(classBeans);
        livingMergeClassInfoDialog.setCenterController(centerController);
        livingMergeClassInfoDialog.show(getSupportFragmentManager(), "mergeClass");
    }

    /**
     * Online states are fetched before filtering. The broadcaster is taken out of the list and, if
     * online, put back at index 0. Other offline users are removed, and every online user is
     * marked with status 1. The list must support Iterator.remove.
     */
    public void getAssistantListResult(final List<LivingUserInfo> assistants) {
        centerController.getLiPresenter().getOnlineStatusByGroup(assistants, new Action0() {
            @Override
            public void call() {
                if (isFinishing()) {
                    LivingUtils.printLog("直播间已关闭，此处的回调到此结束");
                    return;
                }
                //赋值 服务器拿到人员列表，云信设置在线状态
                LivingUserInfo broadcaster = null;
                for (Iterator it = assistants.iterator(); it.hasNext(); ) {
                    LivingUserInfo userInfo = (LivingUserInfo) it.next();
                    if ("Broadcaster".equals(userInfo.getLiveRole())) {
                        it.remove();
                        broadcaster = userInfo;
                    }
                    boolean onlineStatusbyId = centerController.getLiPresenter().getOnlineStatusbyId(userInfo.getUserId());
                    if (onlineStatusbyId == false) {
                        if (userInfo == broadcaster) {
                            // 已从列表移除，离线主播不再加回
                            broadcaster = null;
                        } else {
                            it.remove();
                        }
                    } else {
                        userInfo.setCurrentStatus(1);
                    }
                }
                DialogManager.getInstance().dismissNetLoadingView();
                livingAssistantDialog = new LivingAssistantDialog();
                if (broadcaster != null) {
                    assistants.add(0, broadcaster);
                }
                livingAssistantDialog.updateAllManagerdata(assistants);
                livingAssistantDialog.setCenterController(centerController);
                livingAssistantDialog.show(getSupportFragmentManager(), "mergeAssistant");
            }
        });
    }

    /**
     * Kept in a field because showMessage2List, updateShowViewData and the send paths look for
     * this dialog.
     */
    public void getClassListResult(final List<LivingClassBean> classBeans) {
        livingMergeMainDialog = new LivingMergeMainDialog();
        livingMergeMainDialog.setClassListData(classBeans);
        livingMergeMainDialog.setCenterController(centerController);
        livingMergeMainDialog.show(getSupportFragmentManager(), "multipleClass");
    }

    @Override
    public LivingFaceScanDialog getLivingFaceScanDialog() {
        return livingFaceScanDialog;
    }

    /**
     * myAnswers is passed in so the result card can show the user's own choices.
     */
    public void getQuestionCardResult(final QuestionCardResult result) {
        livingQuestionCardResultDialog = new LivingQuestionCardResultDialog();
        livingQuestionCardResultDialog.setCenterController(centerController, result, myAnswers);
        livingQuestionCardResultDialog.show(getSupportFragmentManager(), "questionCard");
    }

    /**
     * dismissAllowingStateLoss avoids IllegalStateException when this runs after the state has
     * been saved.
     */
    private void questionCardDismiss() {
        if (null != livingQuestionCardResultDialog) {
            livingQuestionCardResultDialog.dismissAllowingStateLoss();
            livingQuestionCardResultDialog = null;
        }
    }

    @Override
    public LivingConfirmDialog getLivingConfirmDialog() {
        return livingConfirmDialog;
    }

    /**
     * Patrol check. When opened with both ids: a screen that is not resumed uploads code "5". In
     * RTC a snapshot is scaled and uploaded with "20". Otherwise a confirmation asks for the
     * camera: grant opens the face scan, denial uploads "3", cancel uploads "4". No new
     * confirmation appears while one, or the scan, is already showing. Closing dismisses the
     * confirmation on the UI thread.
     */
    @Override
    public void tourClassOpen(boolean isOpen, final String livePatrolId, final String detailId) {
        if (isOpen) {
            if (livePatrolId == null || detailId == null) return;
            if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
                getPresenter().uploadTourClassStatus(livePatrolId, detailId, "5", null);
                return;
            }
            if (centerController.getLiController().isRtcStatus()) {
                centerController.getLiController().saveRenderVideoSnapshot(new Action1<String>() {
                    @Override
                    public void call(String path) {
                        String mCurrentPhotoPath = ImageCompressUtils.getScaledImage(LivingRoomActivity.this, path);
                        getPresenter().uploadTourClassStatus(livePatrolId, detailId, "20", mCurrentPhotoPath);
                    }
                });
            } else {
                if (null != livingConfirmDialog && livingConfirmDialog.isShowing())
                    return;
                if (null != livingFaceScanDialog && livingFaceScanDialog.isVisible())
                    return;
                livingConfirmDialog = new LivingConfirmDialog(this, getOrientationUtils().isOrientationLand(), screenWidth);
                livingConfirmDialog.setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String hint = Config.getPermissionHint(Manifest.permission.CAMERA, 1);
                        requestPermission(hint, new GrantedListener<List<String>>() {
                            @Override
                            public void permissionSuccess(List<String> data) {
                                showFaceScanDialog(livePatrolId, detailId);
                            }
                        }, new DeniedListener<List<String>>() {
                            @Override
                            public boolean permissionFailure(List<String> permissions, List<String> authoritys, boolean isGoSetting) {
                                getPresenter().uploadTourClassStatus(livePatrolId, detailId, "3", null);
                                return false;
                            }
                        }, Manifest.permission.CAMERA);
                    }
                });
                livingConfirmDialog.setCancelBtnListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPresenter().uploadTourClassStatus(livePatrolId, detailId, "4", null);
                    }
                });
                livingConfirmDialog.show();
            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != livingConfirmDialog && livingConfirmDialog.isShowing()) {
                        livingConfirmDialog.dismiss();
                        livingConfirmDialog = null;
                    }
                }
            });
        }
    }

    /**
     * Runs only while the face scan dialog is visible. It snapshots the video and lets the dialog
     * upload with code "20".
     */
    @Override
    public void checkTourClassAndUpload() {
        if (null != livingFaceScanDialog && livingFaceScanDialog.isVisible()) {
            centerController.getLiController().saveRenderVideoSnapshot(new Action1<String>() {
                @Override
                public void call(String path) {
                    String mCurrentPhotoPath = ImageCompressUtils.getScaledImage(LivingRoomActivity.this, path);
                    livingFaceScanDialog.uploadTourClassStatus("20", mCurrentPhotoPath);
                }
            });
        }
    }

    /**
     * Any visible scan dialog is dismissed before a new one is created with the current screen
     * size and orientation.
     */
    private void showFaceScanDialog(String livePatrolId, String detailId) {
        hideFaceScanDialog();
        livingFaceScanDialog = new LivingFaceScanDialog();
        livingFaceScanDialog.initDialogInfo(screenHeight, screenWidth, isOrientationLand(), livePatrolId, detailId, centerController);
        livingFaceScanDialog.show(getSupportFragmentManager(), "scan");
    }

    public void hideFaceScanDialog() {
        if (null != livingFaceScanDialog && livingFaceScanDialog.isVisible()) {
            livingFaceScanDialog.dismiss();
        }
    }

    /**
     * The base is set to now, so the clock shows time since this call. The tick listener compares
     * the displayed text every tick.
     */
    @Override
    public void startClock() {
        if (null != chronometer) {
            chronometer.setVisibility(View.VISIBLE);
            chronometer.setBase(SystemClock.elapsedRealtime());
            chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                @Override
                public void onChronometerTick(Chronometer cArg) {
                    String time = cArg.getText().toString();
                    // When the displayed text equals 08:00:00 or 8:00:00, the room is ended and the
                    // limit notice is shown.
                    if (TextUtils.equals("08:00:00", time) || TextUtils.equals("8:00:00", time)) {
                        centerController.getLiPresenter().setEndRoom();
                        CustomDialog customDialog = new CustomDialog(mContext);
                        customDialog.setModel(1);
                        customDialog.setDialogWidth(screenWidth);
                        customDialog.setTitle("温馨提示");
                        customDialog.setMessage("单次直播不能超过8小时哦，请休息一下");
                        customDialog.setRightBtnListener("知道啦",null);
                        customDialog.show();
                    }
                }
            });
            chronometer.start();
        }
    }

    /**
     * The listener is removed before stopping, so the 8-hour check cannot fire afterwards.
     */
    @Override
    public void endClock() {
        if (null != chronometer) {
            chronometer.setOnChronometerTickListener(null);
            chronometer.stop();
        }
    }

    /**
     * Passes results on to the share API so share callbacks reach their listener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Cover shown over the big view while video is off. isBroadcasterDisVideo adds and removes it.
     */
    private View offDisVideo;
    private FrameLayout livingMainLayout;

    /**
     * Posted to the UI thread. Video turned on, and not paused by pause-sign-end, removes the
     * cover. Video off, or paused, adds a black cover unless the big view is in CDN mode. The
     * cover is detached first so it is never added twice.
     */
    @Override
    public void isBroadcasterDisVideo(final boolean open) {
        LivingUtils.printLog("isBroadcasterDisVideo" + open);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (open && !centerController.getLiController().isPauseSignEnd()) {
                    offDisVideo.setBackground(getResources().getDrawable(R.mipmap.bj_empty_direct_vertical));
                    livingMainLayout.removeView(offDisVideo);
                } else {
                    LivingUtils.printLog("isCdnModel" + isCdnModelUI());
                    if (isCdnModelUI()) return;
                    LivingUtils.printLog("显示禁用摄像头遮层");
                    offDisVideo.setBackgroundColor(Color.BLACK);
                    stripSurfaceView(offDisVideo);
                    livingMainLayout.addView(offDisVideo);
                }
            }
        });
    }

    @Override
    public LivingContract.LivingView getViewImpl() {
        return this;
    }

    @Override
    public Context getLivingContext() {
        return this;
    }

    /**
     * A tap on the video area first closes an open keyboard. Only when no keyboard is showing is
     * onLivingViewClick called, which subclasses override.
     */
    private class OnLivingClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (keyboardShow) {
                KeyBoardUtils.closeKeybord(LivingRoomActivity.this);
            } else {
                onLivingViewClick(v);
            }
        }

        public void onLivingViewClick(View v) {
        }
    }

    @Override
    public void init(LivingCenterController centerController) {

    }
}
