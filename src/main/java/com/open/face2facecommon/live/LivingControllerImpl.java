/*
 * Runs one side of a live classroom: it configures the RTC engine for audio and video, sends and
 * receives JSON command messages and channel attributes over a signaling channel, and moves users
 * between watching a CDN stream and taking part over RTC. init must be called first, because
 * nearly every method reads the LivingCenterController it stores. Channel attributes are kept
 * locally in allAttrMap as underscore-delimited strings; sendMessage updates that map before
 * sending, signOnChannelAttrUpdated merges incoming values, and getAttrModel turns a string back
 * into a list. onMessageReceive routes each incoming message by its command and key, and many
 * branches change currentStudentLinkStatus, onlineUserMap, loadingUserMap and refuseUserMap. RTC
 * and signaling callbacks can arrive off the main thread, so view changes and map edits are posted
 * to the main looper, and timed tasks handle pauses, course end, pending link requests and loading
 * users.
 */
package com.open.face2facecommon.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;

import com.renlarel.base.BaseApplication;
import com.renlarel.common.view.LivingConfirmDialog;
import com.renlarel.permission.DeniedListener;
import com.renlarel.permission.GrantedListener;
import com.renlarel.permission.LightPermission;
import com.renlarel.rtm.RtmChannelAttribute;
import com.renlarel.rtm.RtmChannelMember;
import com.renlarel.utils.Config;
import com.renlarel.utils.DeviceUtil;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.StorageUtils;
import com.renlarel.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.open.face2facecommon.CommonApplication;
import com.open.face2facecommon.entity.FaceUrlNioModel;
import com.open.face2facecommon.floatview.FloatWindow;
import com.open.face2facecommon.live.ai360.Living360ScanFragment;
import com.open.live.base.LivingCenterController;
import com.open.live.base.LivingConfig;
import com.open.live.base.LivingContract;
import com.open.live.base.LivingSwitchBroadcasterListener;
import com.open.live.base.LivingSwitchCDNListener;
import com.open.live.base.cmd.CmdProcessor;
import com.open.live.base.model.AGEventHandlerAdapter;
import com.open.live.base.model.ActivityInfoDetail;
import com.open.live.base.model.ChatAttrModel;
import com.open.live.base.model.ChatMessageModel;
import com.open.live.base.model.CommandUserStateExt;
import com.open.live.base.model.EngineConfig;
import com.open.live.base.model.LivingCDNInfo;
import com.open.live.base.model.LivingEventHandler;
import com.open.live.base.model.LivingMsgBean;
import com.open.live.base.model.LivingUserInfo;
import com.open.live.base.model.LivingWorkerThread;
import com.open.live.base.model.TIMUserInfo;
import com.open.live.base.model.ZoomInfo;
import com.open.live.base.model.sign.LivingSignInfo;
import com.open.live.base.model.sign.SignUserBean;
import com.open.live.util.ConfigInterface;
import com.open.live.util.LivingLogDataBean;
import com.open.live.util.LivingUtils;
import com.open.live.view.LivingFaceScanDialog;
import com.open.live.view.LivingRtmpVideoView;
import com.open.live.view.mergeclass.LivingMergeSignDialog;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;

import io.agora.advancedvideo.rawdata.MediaDataObserverPlugin;
import io.agora.advancedvideo.rawdata.SnapshotCallBack;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;
import rx.functions.Action2;

public class LivingControllerImpl extends AGEventHandlerAdapter implements LivingContract.LivingController, LivingRtmpVideoView.OnRtmpRetryListener {

    /**
     * Shared limit for four separate counters: login, channel join, attribute update and message
     * send. The login, join and attribute counters are incremented first and then compared with >=
     * 2, so the first counted failure asks for a retry and the second shows the exit dialog. The
     * message counter is compared before it is incremented, so two network-error retries are
     * allowed and the third error exits.
     */
    private static final int MAX_RETRY_COUNT = 2;

    /**
     * Created only by initTranscoding, which initSdkData calls only when the local user id equals
     * the broadcaster id. reSetTranscoding and setCdnLayout read its width and height, so they
     * depend on initSdkData having run for that user.
     */
    private LiveTranscoding mLiveTranscoding;

    /**
     * Reset to zero in signOnLoginSuccess and counted up in signOnLoginFailed for errors that are
     * not in the immediate-exit set.
     */
    private int loginRetryCount;
    /**
     * Reset both when one channel is joined and when all channels are joined, so only consecutive
     * join failures count toward MAX_RETRY_COUNT.
     */
    private int joinChannelRetryCount;
    /**
     * Counts consecutive network-error (status 2) send failures; it goes back to zero only after
     * the limit is hit and the exit dialog is shown.
     */
    private int retryCount; //发送消息统一重试次数
    /**
     * Cleared whenever any attribute update arrives, so only back-to-back attribute failures with
     * connection codes 2, 5 or 7 lead to the exit dialog.
     */
    private int attrRetryCount; //更新频道属性重试次数
    /**
     * Counts onStartCourseFailure calls for attendees; getCdnInfoResult resets it when CDN info
     * arrives, so a later failure starts counting from one again.
     */
    private int studnetRetry;

    /**
     * Audience count shown in the view. It is written from the member-count callbacks and from
     * join/leave handling, possibly on different threads, hence volatile; increments and
     * decrements are still separate read-and-write steps.
     */
    private volatile int viewPeopleCount;

    /**
     * Push URL reported by a successful onStreamPublished; onStartCourseFailure,
     * onEndCourseSuccess and destroySdkData remove this URL from the engine when it is set.
     */
    private String mPublishUrl;
    /**
     * Local preview view created in initSdkData only for the broadcaster role;
     * onStartCourseSuccess and onEndCourseSuccess put it back into onlineUserMap and the big view.
     */
    private SurfaceView mainSurface;

    /**
     * Set by init. Almost every method dereferences it without a null check, so any call before
     * init throws.
     */
    private LivingCenterController livingCenterController;

    //在线用户map
    private final Map<String, SurfaceView> onlineUserMap = new LinkedHashMap<>();
    /**
     * Uids whose RTC video has been rendered; doRenderRemoteUi adds one and doRemoveRemoteUi
     * removes one, with the value always equal to the key. checkTourRemoveByUserId and
     * allLinkisEmpty read it.
     */
    private final ArrayMap<String, String> mAllLinkMap = new ArrayMap<>();

    //频道属性 key -> value
    private final Map<String, String> allAttrMap = new HashMap<>();

    //loading状态用户列表
    private final Map<String, String> loadingUserMap = new HashMap<>();

    //用户拒绝邀请连线消息 Map
    private final Map<String, String> refuseUserMap = new HashMap<>();

    /**
     * Pending 20-minute task that ends the room during a pause; cancelLivePauseHandler removes it
     * and clears the field before a new one is scheduled.
     */
    private LivePauseHandler mLivePauseHandler;

    /**
     * Pause overlay. It is built lazily from the view's context and set to null on a float-window
     * pause, so the next use rebuilds it.
     */
    private Dialog mLivePauseDialog;
    /**
     * Single shared 30-second timeout for loading users; addLoadingUserOnId creates it once and
     * restarts it on each add.
     */
    private LoadingStatusRunnable loadingStatusRunnable;
    /**
     * Two-minute no-answer timer for a student's link request, created on the first
     * studentRequestLink.
     */
    private UpTimeRunnable upTimeRunnable;
    /**
     * Created lazily with new Handler() inside studentRequestLink, so it is bound to the looper of
     * the thread that made that first call.
     */
    private Handler handler;
    /**
     * Also created with new Handler() on first use in addLoadingUserOnId, so it runs the loading
     * timeout on that caller's looper.
     */
    private Handler loadingHandler;

    /**
     * True between a pause message with status 1 and the matching resume; set by onLivePause and
     * exposed through isPauseSignEnd.
     */
    private boolean isPauseSignEnd;
    /**
     * Guards the one-time classroom notice in signOnAllChannelJoined, so rejoining all channels
     * does not repeat it.
     */
    private boolean isShowFirstSystemInfo;
    /**
     * When true, removeLoadingUser does nothing, so loading entries stay until the 30-second timer
     * or cleanLoaingUsers clears them.
     */
    private boolean notRemoveLoading;

    /**
     * Built when the object is constructed, so it posts to the constructing thread's looper; it is
     * used only for the delayed class-start message.
     */
    private Handler startCourseHandler = new Handler();

    /**
     * One-shot callback for a CDN/RTC switch. It fires once, either when the broadcaster's first
     * RTC frame is decoded or when CDN info reports LIVING, and it is then set to null so it
     * cannot fire twice.
     */
    private LivingSwitchCDNListener switchCDNListener;
    /**
     * RTMP player used by attendees in CDN mode; each successful getCdnInfoResult releases the old
     * player before building a new one.
     */
    private LivingRtmpVideoView livingControlVideo;

    /**
     * Pending five-minute task that closes the activity if the course has not restarted after it
     * ended.
     */
    private CourseEndHandler courseEndHandler;

    /**
     * Cached 360 scan fragment; release360AiView drops it, and isRelease360AiView reports whether
     * it is currently dropped.
     */
    private Living360ScanFragment living360ScanFragment;

    //是否在上课中
    private boolean isStartCourse;
    //是否被拉黑
    private boolean isBlackList;
    //黑名单只拉取一次
    private boolean loadBlackListOnce = true;
    /**
     * Student link state as the code sets it: 1 means not linked, 2 means a request has been sent
     * and the two-minute timer is running, and 3 means linked. Every change is mirrored to the
     * view through setLinkStatusUI.
     */
    private int currentStudentLinkStatus = 1;

    /**
     * 当前视频编码宽高比
     */
    private float livingViewAspectRatio;


    /**
     * Lets the view supply its own pause dialog in place of the lazily built one.
     */
    @Override
    public void setLivePauseDialog(Dialog mLivePauseDialog){
        this.mLivePauseDialog = mLivePauseDialog;
    }

    /**
     * Must run before any other method, because the stored controller is the only route to the
     * view and the presenter.
     */
    @Override
    public void init(LivingCenterController control) {
        livingCenterController = control;
    }


    /**
     * Status 1 pauses the live class and any other value resumes it. A pause shows the overlay,
     * cancels a pending student request, closes answer and sign-in dialogs, and for the
     * broadcaster takes every linked user off the mic, adds itself to disvideo_list and starts the
     * 20-minute end timer. A resume reverses the broadcaster's part.
     */
    @Override
    public void onLivePause(int local_status){
        // Built on demand from the living context, because a float-window pause sets the field to
        // null.
        if (mLivePauseDialog == null) {
            mLivePauseDialog = DialogManager.buildLivePauseDialog(livingCenterController.getLiView().getLivingContext());
        }
        if (local_status == 1) {
            // The pause work runs only when the overlay is not already showing, so a repeated
            // status-1 message is ignored.
            if (!mLivePauseDialog.isShowing()) {
                mLivePauseDialog.show();
                setPauseSignEnd(true);

                if (livingCenterController.getLiPresenter().isAttendeeRole()) {
                    // A student in state 2 (request pending) goes back to 1 and sends a cancel,
                    // but without a toast, because false is passed.
                    if (currentStudentLinkStatus == 2) {
                        currentStudentLinkStatus = 1;
                        livingCenterController.getLiView().setLinkStatusUI(currentStudentLinkStatus);
                        studentCancelLink(false);
                    }
                }

                // Stops the two-minute link-request timer so it cannot fire a "no answer" toast
                // during the pause.
                channelTimer();
                // Posted to the main looper because signaling messages can arrive on another
                // thread and dismissing dialogs must run on the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if(livingCenterController!=null&&livingCenterController.getLiView()!=null){
                            livingCenterController.getLiView().dismissAllLiveDialog();
                            livingCenterController.getLiView().closeAnswerTask(null);
                        }
                    }
                });
                //主播禁用视频
                if (livingCenterController.getLiPresenter().isBroadcasterRole()) {
                    // Only when the broadcaster is itself on RTC does it send mgr_Unlink to each
                    // uid currently held in onlineUserMap, looking up each uid's user id and RTM
                    // account through the presenter.
                    if (isRtcStatus()) {
                        for (String uid : onlineUserMap.keySet()) {
                            LivingUserInfo livingUserfromId = livingCenterController.getLiPresenter().getLivingUserfromId(uid);
                            manageInviteEnd(livingUserfromId.getUserId(),livingUserfromId.getRtmId());
                        }
                    }
                    // During a pause the broadcaster passes false both here and to
                    // isBroadcasterDisVideo; the resume path passes true to both, so the two calls
                    // are kept in step.
                    worker().muteLocalAudioAndVideoStream(false);
                    livingCenterController.getLiView().isBroadcasterDisVideo(false);
                    livingCenterController.getLiPresenter().getTourClassList();
                    livingCenterController.getLiPresenter().getAnswerInProgress();
                    //主播加入禁视频列表
                    ChatAttrModel chatAttrModel = new ChatAttrModel("disvideo_list");
                    List<String> attrValues = new ArrayList<>();
                    attrValues.add(livingCenterController.getLiPresenter().getBroadcasterId());
                    chatAttrModel.setAdd(attrValues);
                    livingCenterController.getLiController().sendMsg2BusinessChannel(null, chatAttrModel);
                    // Starts the 20-minute timer that calls setEndRoom if the pause is never
                    // lifted.
                    livePauseStatusChangeCallback(true);
                }

                // Teacher-side clean-up. An unfinished sign-in that already has a task id is ended
                // by the broadcaster, and with no sign-in dialog the broadcaster calls
                // signProcess(false).
                if (livingCenterController.getLiPresenter().isOptionRole()) {
                    //弹窗取消
                    LivingMergeSignDialog livingSignDoingDialog = livingCenterController.getLiView().getSignDoingDialog();
                    if (livingSignDoingDialog != null) {
                        // A non-empty task id means the sign-in was created on the server and
                        // still needs signEnd; a dialog without an id only has to be closed.
                        if (!TextUtils.isEmpty(livingSignDoingDialog.data.getId())) { //已经创建签到,没结束的需要结束
                            if (livingCenterController.getLiPresenter().isBroadcasterRole()) {
                                livingCenterController.getLiPresenter().signEnd(livingSignDoingDialog.data.getId());
                            }
                        }

                        if (livingSignDoingDialog.isVisible()) {
                            livingSignDoingDialog.dismiss();
                        }
                    } else {
                        if (livingCenterController.getLiPresenter().isBroadcasterRole()) {
                            livingCenterController.getLiPresenter().signProcess(false);
                        }
                    }

                    LivingMergeSignDialog livingSignEndDialog = livingCenterController.getLiView().getSignEndDialog();
                    if (livingSignEndDialog != null) {
                        if (livingSignEndDialog.isVisible()) {
                            livingSignEndDialog.dismiss();
                        }
                    }
                }

                // Students lose their pending sign-in confirm dialog and face-scan dialog, because
                // a paused class cannot accept either.
                if (livingCenterController.getLiPresenter().isStudentAttendeeRole()) {
                    //学生端签到dialog
                    LivingConfirmDialog pConfirm = livingCenterController.getLiView().getLivingConfirmDialog();
                    if (pConfirm != null && pConfirm.isShowing()) {
                        pConfirm.dismiss();
                    }

                    //人脸签到dialog
                    LivingFaceScanDialog mLivingFrameFaceScanFragment = livingCenterController.getLiView().getLivingFaceScanDialog();
                    if (mLivingFrameFaceScanFragment != null) {
                        if (mLivingFrameFaceScanFragment.isVisible()) {
                            mLivingFrameFaceScanFragment.closeDialog();
                        }
                    }
                }


                // Flushes the buffered living log when logging is enabled, so the pause point is
                // recorded.
                if (LivingConfig.PRINT_LIVING_LOG) {
                    LivingUtils.refreshBuff(livingCenterController.getLiView().getLivingContext());
                }
            }
        } else {
            // Resume path. It runs whether or not the dialog was showing, so a stray resume
            // message only dismisses an already hidden dialog.
            setPauseSignEnd(false);
            mLivePauseDialog.dismiss();

            // The broadcaster re-enables its stream, leaves disvideo_list and cancels the
            // 20-minute end timer through livePauseStatusChangeCallback(false).
            if (livingCenterController.getLiPresenter().isBroadcasterRole()) {
                worker().muteLocalAudioAndVideoStream(true);
                livingCenterController.getLiView().isBroadcasterDisVideo(true);
                //主播移出禁视频列表
                ChatAttrModel chatAttrModel = new ChatAttrModel("disvideo_list");
                List<String> attrValues = new ArrayList<>();
                attrValues.add(livingCenterController.getLiPresenter().getBroadcasterId());
                chatAttrModel.setDelete(attrValues);
                livingCenterController.getLiController().sendMsg2BusinessChannel(null, chatAttrModel);
                livePauseStatusChangeCallback(false);
            }
        }
    }

    /**
     * Delegates straight to the engine and assumes the worker thread already exists.
     */
    @Override
    public void switchCamera() {
        worker().getRtcEngine().switchCamera();
    }


    @Override
    public void muteLocalAudioStream(boolean isMuted) {
        worker().getRtcEngine().muteLocalAudioStream(isMuted);
    }

    /**
     * Same lazy build as in onLivePause, so the caller always gets a dialog.
     */
    @Override
    public Dialog getLivePauseDialog() {
        if (mLivePauseDialog == null) {
            mLivePauseDialog = DialogManager.buildLivePauseDialog(livingCenterController.getLiView().getLivingContext());
        }
        return mLivePauseDialog;
    }

    /**
     * 暂停标志位
     *
     * @return
     */
    @Override
    public boolean isPauseSignEnd() {
        return isPauseSignEnd;
    }

    /**
     * Written by onLivePause; other code can also clear the pause flag through the contract.
     */
    @Override
    public void setPauseSignEnd(boolean isPauseSignEnd) {
        this.isPauseSignEnd = isPauseSignEnd;
    }


    /**
     * Entry point after init. It registers this object for RTC and command events, configures the
     * encoder for the role, starts the broadcaster's local preview, and joins the RTC and
     * signaling channels. Attendees also request CDN info so they can start playback.
     */
    @Override
    public void initSdkData(int userID, String userName, String linkType, String channelName) {
        config().setChannel(channelName);
        livingCenterController.getLiView().showLoadingView("正在初始化，请稍等...");
        LivingUtils.printLog("声网sdk版本:" + RtcEngine.getSdkVersion());
        // The event handler must be registered before joinChannel, otherwise the join callbacks
        // would not reach this object.
        if (event() != null) {
            event().setEventHandler(this);
            CmdProcessor.get().setEventHandler(this);
        } else {
            ToastUtils.showLong(livingCenterController.getLiView().getLivingContext(), "网络异常，请尝试重新进入直播间(错误0x100004)");
            livingCenterController.getLiView().finishActivity();
        }

        // Only the link type "Broadcaster" gives role 1; any other value, including null, gives
        // role 2. isBroadcaster treats role 1 as on-air.
        int role = 1;
        if ("Broadcaster".equals(linkType)) {
            role = 1;
        } else {
            role = 2;
        }


        // Passes reset=true and no completion callback, so the engine is configured from scratch
        // before the preview or join below.
        doConfigEngine(userID, userName, role, true, true, null);

        // A broadcaster-role user creates its own render surface, binds it as local video under
        // the configured uid, stores it under that uid in onlineUserMap and shows it as the big
        // view before joining.
        if (isBroadcaster(role)) {
            muteLocalAudioStream(false);
            mainSurface = RtcEngine.CreateRendererView(BaseApplication.getInstance().getApplicationContext());
            rtcEngine().setupLocalVideo(new VideoCanvas(mainSurface, VideoCanvas.RENDER_MODE_FIT, config().getUserId()));
            onlineUserMap.put("" + config().getUserId(), mainSurface);
            livingCenterController.getLiView().showBigViewUser(mainSurface);
            worker().preview(true, mainSurface, config().getUserId());
            livingCenterController.getLiView().broadcasterUI();
        } else {
            livingCenterController.getLiView().audienceUI();
        }

        // The hasAudioVideo flag given to joinChannel is false for the user whose id matches the
        // broadcaster id, who also gets a transcoding config, and false for attendees; it stays
        // true for any other role.
        boolean hasAudioVideo = true;
        if (livingCenterController.getLiPresenter().getBroadcasterId().equals("" + userID)) {
            initTranscoding();
            hasAudioVideo = false;
        } else {
            if (livingCenterController.getLiPresenter().isAttendeeRole()) {
                hasAudioVideo = false;
            }
        }

        worker().joinChannel(config().getChannel(), livingCenterController.getLiPresenter().getChannelList(), config().getUserId(), hasAudioVideo, false);
        // Attendees watch over CDN by default, so they fetch the play URL right after joining.
        if (livingCenterController.getLiPresenter().isAttendeeRole()) {
            LogUtil.i("LivingControImpl initSdkData getCdnInfo");
            livingCenterController.getLiView().getCdnInfo();
        }
    }


    /**
     * 上报当前状态
     */
    private void reportCurrentStatus(int currentStatus) {
        String robotAccount = livingCenterController.getLiPresenter().getRobotAccount();
        ChatMessageModel chatMessageModel = livingCenterController.buildCommandMsgChatModel("report_status", robotAccount);
        String clientId = DeviceUtil.getDeviceId(BaseApplication.getInstance().getApplicationContext());
        ReportInfo reportInfo = new ReportInfo("Android", clientId, currentStatus, currentStatus);
        chatMessageModel.getBasicInfo().setExt(reportInfo);
        sendMsg2System(chatMessageModel);
    }


    /**
     * Chooses 1280x720 only when userID is the current big-screen user and is not in the tour
     * list, and 240x180 otherwise, always at 15 fps in fixed landscape. It records width/height,
     * for example 1280/720 ≈ 1.778 or 240/180 ≈ 1.333, so setCurrentVideoConfig can tell which
     * preset is active.
     */
    private void doConfigEngine(int userID, String userName, int role, boolean flag, boolean reset, ConfigInterface config) {
        VideoEncoderConfiguration.VideoDimensions videoDimensions = VideoEncoderConfiguration.VD_1280x720;
        // getSwitchBigUser falls back to the broadcaster id when big_screen_user is unset, so at
        // start-up the broadcaster gets 720p and everyone else gets the small preset.
        if (!getSwitchBigUser().equals("" + userID) || isInTourClass("" + userID)) {
            videoDimensions = VideoEncoderConfiguration.VD_240x180;
        }
        VideoEncoderConfiguration configuration = new VideoEncoderConfiguration(videoDimensions,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE);
        livingViewAspectRatio = (float) configuration.dimensions.width / configuration.dimensions.height;
        worker().configEngine(userID, userName, role, flag, reset, configuration, config);
    }


    /**
     * Switches the encoder between the two presets at run time. Since 1280x720 and 240x180 have
     * different aspect ratios (about 1.778 and 1.333), an unchanged ratio means the preset is
     * already in use and the engine call is skipped.
     */
    @Override
    public void setCurrentVideoConfig(boolean isSmallVideo) {
        VideoEncoderConfiguration.VideoDimensions videoDimensions = VideoEncoderConfiguration.VD_1280x720;
        if (isSmallVideo) {
            videoDimensions = VideoEncoderConfiguration.VD_240x180;
        }
        VideoEncoderConfiguration configuration = new VideoEncoderConfiguration(videoDimensions,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE);
        float currentLivingViewAspectRatio = (float) configuration.dimensions.width / (float) configuration.dimensions.height;
        if (currentLivingViewAspectRatio == livingViewAspectRatio) {
            return;
        }
        livingViewAspectRatio = currentLivingViewAspectRatio;
        worker().setCurrentVideoConfig(configuration);
    }


    /**
     * Builds the CDN output canvas only once: 1280x720 at 15 fps and 1130 kbps. setCdnLayout uses
     * the width and height to place the user windows.
     */
    private void initTranscoding() {
        if (mLiveTranscoding == null) {
            mLiveTranscoding = new LiveTranscoding();
            mLiveTranscoding.width = 1280;
            mLiveTranscoding.height = 720;
            mLiveTranscoding.videoFramerate = 15;
            mLiveTranscoding.videoBitrate = 1130;
        }
    }

    /**
     * Only the broadcaster pushes the mixed CDN stream, so other roles do nothing. It recomputes
     * the window list from onlineUserMap and disvideo_list and hands it to the engine.
     */
    @Override
    public void reSetTranscoding() {
        if (livingCenterController.getLiPresenter().isBroadcasterRole()) {
            ArrayList<LiveTranscoding.TranscodingUser> users = setCdnLayout();
            mLiveTranscoding.setUsers(users);
            rtcEngine().setLiveTranscoding(mLiveTranscoding);
        }
    }


    /**
     * Re-applies the big-view video state from the current disvideo_list; see reSetBigViewDisVideo
     * for the mapping.
     */
    @Override
    public void checkBigViewDisVideoStatus() {
        LivingUtils.printLog("调用：checkBigViewDisVideoStatus");
        ChatAttrModel chatAttrModel = getAttrModel("disvideo_list");
        reSetBigViewDisVideo(chatAttrModel);
    }


    /**
     * If the big-screen uid appears in disvideo_list the view gets false; if the list is missing
     * or does not contain the uid it gets true.
     */
    private void reSetBigViewDisVideo(ChatAttrModel chatAttrModel) {
        String uid = livingCenterController.getLiController().getSwitchBigUser();
        if (chatAttrModel != null) {
            if (chatAttrModel.getAttrValues().contains(uid)) {
                LivingUtils.printLog("大屏ID包含:" + uid);
                livingCenterController.getLiView().isBroadcasterDisVideo(false);
            } else {
                livingCenterController.getLiView().isBroadcasterDisVideo(true);
            }
        } else {
            livingCenterController.getLiView().isBroadcasterDisVideo(true);
        }
    }


    /**
     * Lays out the CDN mix. The big-screen user fills the 1280x720 canvas at z 0, and up to six
     * other on-RTC users form a bottom row with the broadcaster first. With a 1280 width each tile
     * is 1280/6 = 213 wide and (int)(213*0.75) = 159 high at y = 720-159 = 561, and the n-th
     * visible tile is at x = n*213. Every uid must parse as an int.
     */
    private ArrayList<LiveTranscoding.TranscodingUser> setCdnLayout() {
        ArrayList<LiveTranscoding.TranscodingUser> users = new ArrayList<>();
        String switchBigUser = getSwitchBigUser();
        //设置大屏画面
        LiveTranscoding.TranscodingUser user = new LiveTranscoding.TranscodingUser();
        user.uid = Integer.parseInt(switchBigUser);
        user.alpha = 1.0f;
        user.zOrder = 0;
        user.audioChannel = 0;
        user.x = 0;
        user.y = 0;
        user.width = mLiveTranscoding.width;
        user.height = mLiveTranscoding.height;
        users.add(user);
        //设置小屏画面
        ChatAttrModel chatAttrModel = getAttrModel("disvideo_list");
        List<String> onMaps = new ArrayList<>();
        for (String str : onlineUserMap.keySet()) {
            // The broadcaster is inserted at index 0 so it takes the first tile, while the other
            // users keep the LinkedHashMap join order.
            if (str.equals(livingCenterController.getLiPresenter().getBroadcasterId())) {//主播永远第一个
                onMaps.add(0, str);
            } else {
                onMaps.add(str);
            }
        }

        int itemWidth = mLiveTranscoding.width / 6;
        int itemHeight = (int) (itemWidth * 0.75);

        int z = 0;
        for (String uid : onMaps) {
            if (uid.equals(switchBigUser)) {
                continue;
            }
            // Stops after six visible tiles; later users, including video-disabled ones, are left
            // out of the mix.
            if (z >= 6) {
                break;
            }

            boolean isDisVideo = false;
            if (chatAttrModel != null && chatAttrModel.getAttrValues() != null && chatAttrModel.getAttrValues().contains(uid)) {
                isDisVideo = true;
            }

            LiveTranscoding.TranscodingUser transcodingUser = new LiveTranscoding.TranscodingUser();
            transcodingUser.uid = Integer.parseInt(uid);
            transcodingUser.x = z * itemWidth;
            transcodingUser.y = mLiveTranscoding.height - itemHeight;
            transcodingUser.zOrder = z + 1;
            transcodingUser.audioChannel = 0;
            transcodingUser.alpha = 1.0f;
            // A video-disabled user stays in the mix for its audio but gets a 1x1 window and does
            // not advance z, so the next visible user takes the same slot; for example, with a
            // disabled user first, the next visible user still goes to x=0.
            if (isDisVideo) {
                //禁视频的用户不占位置
                transcodingUser.width = 1;
                transcodingUser.height = 1;
            } else {
                transcodingUser.width = itemWidth;
                transcodingUser.height = itemHeight;
                z++;
            }
            users.add(transcodingUser);
        }

        return users;
    }


    /**
     * Runs when a user's first RTC video frame arrives. That user is taken out of apply_users if
     * listed, its view is rendered, and when the frame comes from the broadcaster any pending
     * switch listener fires once on the main thread.
     */
    @Override
    public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
        String uidStr = String.valueOf(uid);
        //已上麦的用户从申请列表中移除
        ChatAttrModel chatAttrModel = getAttrModel("apply_users");
        if (chatAttrModel != null && chatAttrModel.getAttrValues() != null && chatAttrModel.getAttrValues().contains(uidStr)) {
            ChatAttrModel model = new ChatAttrModel("apply_users");
            List<String> items = new ArrayList<>();
            items.add(uidStr);
            model.setDelete(items);
            sendMsg2BusinessChannel(null, model);
        }

        doRenderRemoteUi(uid);

        // This is where an attendee's RTC join completes: anynSwitchCdnModel(false, …) stores the
        // listener, and seeing the broadcaster's video proves the switch worked, so the listener
        // goes on to setBoradcaseterRule.
        if (switchCDNListener != null && livingCenterController.getLiPresenter().getBroadcasterId().equals("" + uid)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    switchCDNListener.switchSuccess();
                    switchCDNListener = null;
                }
            });
        }
    }


    /**
     * After the RTC join, the surface stored under the configured uid is moved to the uid the
     * engine reports, on the main thread where the other onlineUserMap edits happen. The
     * broadcaster then asks for CDN info, which leads to addPublishStreamUrl in getCdnInfoResult.
     */
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        LivingUtils.printLog("LivingControImpl onJoinChannelSuccess " + channel + " " + uid + " " + elapsed + " ");
        final int oldUid = config().getUserId();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                SurfaceView surfaceView = onlineUserMap.remove("" + oldUid);
                if (surfaceView != null) {
                    onlineUserMap.put("" + uid, surfaceView);
                }
            }
        });
        if (livingCenterController.getLiPresenter().isBroadcasterRole()) {
            livingCenterController.getLiView().showLoadingView("加载中请稍等...");
            LogUtil.i("LivingControImpl onJoinChannelSuccess getCdnInfo");
            livingCenterController.getLiView().getCdnInfo();
        }
    }


    /**
     * After a rejoin the CDN info is fetched again, so the broadcaster republishes and attendees
     * restart playback.
     */
    @Override
    public void onReJoinChannelSuccess(String channel, int uid, int elapsed) {
        livingCenterController.getLiView().getCdnInfo();
    }



    /**
     * 判断是否无人上麦（只有主播时也算无人）
     * @return
     */
    private boolean allLinkisEmpty(){
        // Counts as empty when no one is linked, or when the single linked uid is the broadcaster
        // id; for example, a map holding only the broadcaster's uid gives true and one holding a
        // student's uid gives false.
        if(mAllLinkMap.size()==0) {
            return true;
        }else if(mAllLinkMap.size()==1){ //如果只有一个
            Object o = mAllLinkMap.get(livingCenterController.getLiPresenter().getBroadcasterId());
            if(o!=null){
                return true;
            }
        }
        return false;
    }

    /**
     * The RTC user-left event removes the user's tile; the same method handles the local user
     * stepping down through stopInteraction.
     */
    @Override
    public void onUserOffline(int uid, int reason) {
        doRemoveRemoteUi(uid);
    }

    /**
     * Error 0 means the CDN push started, so the URL is kept for later removal and the room is
     * marked started on the server. Any other code ends a running course, or otherwise runs the
     * start-failure path, then shows the error text.
     */
    @Override
    public void onStreamPublished(String url, int error) {
        if (error == 0) {
            mPublishUrl = url;
            LivingUtils.printLog("声网：推CDN成功 " + url);
            livingCenterController.getLiPresenter().setStartRoom();
        } else {
            if (isCourseStart()) {
                livingCenterController.getLiView().endCourseClick();
            } else {
                onStartCourseFailure();
            }
            livingCenterController.getLiView().dismissLoadingView();
            livingCenterController.getLiView().showToastText("当前直播出现异常，请尝试重新上课0x600001");
            LivingUtils.printLog("声网_推流失败 错误：" + error);
        }
    }

    /**
     * Returns the part of an account before the first '&', for example "1024&pad" gives "1024". A
     * leading '&' (position 0) or a string with no '&' comes back unchanged, and null becomes an
     * empty string.
     */
    private String getUid2Account(String account) {
        String curtAccount = "";
        if (!TextUtils.isEmpty(account) && account.contains("&")) {
            int position = account.indexOf("&");
            if (position > 0) {
                curtAccount = account.substring(0, position);
                return curtAccount;
            }
        }
        return account == null ? curtAccount : account;
    }


    /**
     * Looks up the display name for the id part of an account; an unknown user gives an empty
     * string.
     */
    private String getName2Account(String account) {
        String curtUid = getUid2Account(account);
        LivingUserInfo livingUserfromId = livingCenterController.getLiPresenter().getLivingUserfromId(curtUid);

        if (livingUserfromId != null) {
            return livingUserfromId.getName();
        } else {
            return "";
        }
    }

    /**
     * Same lookup as getName2Account but returns the user's class id, used to tag local system
     * messages.
     */
    private String getClassId2Account(String account) {
        String curtUid = getUid2Account(account);
        LivingUserInfo livingUserfromId = livingCenterController.getLiPresenter().getLivingUserfromId(curtUid);
        if (livingUserfromId != null) {
            return livingUserfromId.getClazzId();
        } else {
            return "";
        }
    }


    /**
     * 成员上线，账号取 & 之前的部分作为用户ID
     * @param account
     * @param msg
     */
    @Override
    public void signOnChannelUserJoined(String account, ChatMessageModel msg) {
        // Members whose id part contains '-' are not marked online or added to the teacher's
        // member list, but they still change the audience count below.
        String curtAccount = getUid2Account(account);
        if (!TextUtils.isEmpty(curtAccount)) {
            if (livingCenterController.getLiPresenter() != null) {
                if (curtAccount.indexOf("-") < 0) { //过滤含"-"的成员id
                    livingCenterController.getLiPresenter().setOnLineStatus(curtAccount);
                    if (livingCenterController.getLiPresenter().isOptionRole()) {
                        // Only option roles keep the member list, and they need the message's user
                        // data to add a missing entry.
                        if (msg != null) {
                            livingCenterController.getLiPresenter().checkAndInsertMember(curtAccount, msg);
                        }
                    }
                }
            }
        }
        // msg is dereferenced here even though the check above allows null. A joining broadcaster
        // only refreshes the count, and anyone else adds one to viewPeopleCount.
        String role = msg.getFromUser().getRole();
        if ("Broadcaster".equals(role)) {
            livingCenterController.getLiView().setCurrentChannelSum(viewPeopleCount);//直播间人数
        } else {
            livingCenterController.getLiView().setCurrentChannelSum(++viewPeopleCount);//直播间人数
        }

    }


    /**
     * Marks the user offline and, for option roles, drops them from the loading map, the refuse
     * map and apply_users before refreshing the member view.
     */
    @Override
    public void signOnChannelUserLeaved(String account) {
        String curtAccount = getUid2Account(account);
        if (!TextUtils.isEmpty(curtAccount)) {
            if (curtAccount.indexOf("-") < 0) { //过滤含"-"的成员id
                livingCenterController.getLiPresenter().setOffLineStatus(getUid2Account(account));

                if (livingCenterController.getLiPresenter().isOptionRole()) {
                    String offLineId = getUid2Account(account);
                    removeLoadingUser(offLineId);
                    refuseUserMap.remove(offLineId);
                    checkDeleteAttrByUid(offLineId);
                    updateOnlineMemberView();
                }
            }
        }
        // The count never goes below zero; a leave at 0 leaves the display unchanged.
        if (viewPeopleCount >= 1) {
            livingCenterController.getLiView().setCurrentChannelSum(--viewPeopleCount);
        }
    }


    /**
     * Handles member join/leave events from the group SDK. On join, the member's faceUrl is parsed
     * as JSON user info and turned into a ChatMessageModel so the same join path as an
     * online_states message can be used.
     */
    @Override
    public void signOnChannelUserChange(RtmChannelMember member, boolean isJoined) {
        String account = member.getUserId();
        if (isJoined) {
            livingCenterController.getLiPresenter().setOnLineStatus(member.getUserId());

            //成员资料解析
            V2TIMGroupMemberInfo userData = member.getUserData();
            // The user details travel in the faceUrl field as JSON; a member with no user data or
            // no faceUrl makes Gson return null.
            TIMUserInfo userInfo = livingCenterController.getGsonInstance().fromJson(userData != null ? userData.getFaceUrl() : null, TIMUserInfo.class);
            //通过TIM 获取成员属性

            ChatMessageModel msg = new ChatMessageModel();
            ChatMessageModel.UserBean fromUser = msg.getFromUser();
            if (fromUser == null) {
                fromUser = new ChatMessageModel.UserBean();
            }
            fromUser.setAccount(member.getUserId());
            if (userData != null) {
                fromUser.setName(userData.getNickName());
            }

            // Without parsed user info the join is not processed. The broadcaster asks the server
            // about the member through a faceUrl_nil_sever command, and the join neither marks the
            // member nor changes the count.
            if (userInfo == null) { //faceUrl 为空
                if (livingCenterController.getLiPresenter().isBroadcasterRole()) {
                    ChatMessageModel model = livingCenterController.buildCommandMsgChatModel("faceUrl_nil_sever", null);
                    List<FaceUrlNioModel> ids = new ArrayList<>();
                    FaceUrlNioModel modelInfo = new FaceUrlNioModel(member.getUserId());
                    ids.add(modelInfo);
                    model.getBasicInfo().setValue(ids);
                    sendMsg2Instant(null, model);
                }
                return;
            }

            fromUser.setUserId(userInfo.getUserId());
            fromUser.setUserid(userInfo.getUserId());
            fromUser.setAvatar(userInfo.getFaceURL());
            fromUser.setClazzId(userInfo.getClazzId());
            fromUser.setDeviceName(userInfo.getDevice());
            fromUser.setRole(userInfo.getLiveRole());
            fromUser.setUserRole(userInfo.getSxbRole());

            msg.setFromUser(fromUser);
            signOnChannelUserJoined(account, msg);
        } else {
            livingCenterController.getLiPresenter().setOffLineStatus(account);
            signOnChannelUserLeaved(account);
        }
    }


    /**
     * Wraps a single attribute change into a list so sendMessage can handle it the same way as
     * batches.
     */
    @Override
    public void sendMsg2BusinessChannel(ChatMessageModel msg, ChatAttrModel chatAttrModel) {
        if (chatAttrModel != null) {
            List<ChatAttrModel> arr = new ArrayList<>(1);
            arr.add(chatAttrModel);
            sendMsg2Channel(livingCenterController.businessChannel(), msg, arr);
        } else {
            sendMsg2Channel(livingCenterController.businessChannel(), msg, null);
        }

    }

    @Override
    public void sendMsg2ImChannel(ChatMessageModel msg, ChatAttrModel chatAttrModel) {
        if (chatAttrModel != null) {
            List<ChatAttrModel> arr = new ArrayList<>(1);
            arr.add(chatAttrModel);
            sendMsg2Channel(livingCenterController.imChannel(), msg, arr);
        } else {
            sendMsg2Channel(livingCenterController.imChannel(), msg, null);
        }
    }


    /**
     * The channelId argument is not used; the message always goes to the first entry of the
     * presenter's channel list, and nothing is sent when that list is null or empty.
     */
    @Override
    public void sendMsg2Channel(String channelId, ChatMessageModel msgModel, List<ChatAttrModel> atts) {
        if (null != livingCenterController.getLiPresenter().getChannelList() && livingCenterController.getLiPresenter().getChannelList().size() > 0) {
            String channel = livingCenterController.getLiPresenter().getChannelList().get(0);
            sendMessage(channel, null, msgModel, atts);
        }
    }


    /**
     * 点对点发送消息
     *
     * @param account  -- 对方
     * @param msgModel -- 消息
     */
    @Override
    public void sendMsg2Instant(String account, ChatMessageModel msgModel) {
        // Point-to-point sends carry no attribute list, so a null model leaves nothing to send.
        if (msgModel == null) return;
        sendMessage(null, account, msgModel, null);
    }


    /**
     * 跟系统管理员通讯
     *
     * @param msgModel
     */
    @Override
    public void sendMsg2System(ChatMessageModel msgModel) {
        LivingUtils.printLog("LivingContrlmpl sendMsg2BusinessChannel 发送消息到系统管理员");
        sendMsg2Instant(livingCenterController.getLiPresenter().getRobotAccount(), msgModel);
    }


    /**
     * 发送消息(包括点对点和频道信息)
     *
     * @param channel   -- 频道ID
     * @param account   -- 接收方账户
     * @param msgModel  -- 消息实体，没有将null
     * @param chatAttrs -- 属性列表, 无将null
     */
    private void sendMessage(String channel, String account, ChatMessageModel msgModel, List<ChatAttrModel> chatAttrs) {
        // Attributes are stored as strings. A non-system list is written as "_a_b_", so testing
        // for "_x_" checks membership without matching part of another id, while a system
        // attribute just concatenates its values. Each change is applied to allAttrMap first and
        // then sent as parallel option/key/value lists. Nothing is sent when both the message and
        // the attributes are null.
        if (msgModel == null && chatAttrs == null) {
            return;
        }

        List<String> keyList = null;
        List<String> valueList = null;
        List<Integer> optionList = null;
        if (chatAttrs != null && !chatAttrs.isEmpty()) {
            keyList = new ArrayList<>(5);
            valueList = new ArrayList<>(5);
            optionList = new ArrayList<>(5);

            for (ChatAttrModel att : chatAttrs) {
                int option = att.getOption();
                String key = att.getAttrKey();
                List<String> attrValue = att.getAttrValues();

                LivingUtils.printLog("attrValue = " + attrValue);

                String realValue = "";

                if (!TextUtils.isEmpty(key)) {
                    String sourceAttrvalue = allAttrMap.get(key);
                    // Add. Example: with "_3_5_" stored, adding ["5","7"] skips "5" because "_5_"
                    // is present, appends "7" directly since the buffer ends in '_', giving
                    // "_3_5_7", and the closing '_' makes "_3_5_7_".
                    if (option == 1) { //添加
                        if (TextUtils.isEmpty(sourceAttrvalue)) { //原始属性没有,直接添加
                            StringBuilder buffer = new StringBuilder();
                            if (!att.isSystemAttr()) {
                                for (String s : attrValue) {
                                    buffer.append("_" + s);
                                }
                                if (buffer.length() != 0) {
                                    //最后拼接"_"
                                    buffer.append("_");
                                }
                            } else {
                                for (String s : attrValue) {
                                    buffer.append(s);
                                }
                            }

                            realValue = buffer.toString();
                            allAttrMap.put(key, realValue);
                            LivingUtils.printLog("allAttrMap.put -> key = " + key + " -> value = " + realValue);
                        } else {
                            StringBuilder buffer = new StringBuilder(sourceAttrvalue);
                            if (!att.isSystemAttr()) {
                                for (String s : attrValue) {
                                    if (buffer.indexOf("_" + s + "_") < 0) {
                                        if (buffer.lastIndexOf("_") == buffer.length() - 1) {
                                            buffer.append(s);
                                        } else {
                                            buffer.append("_" + s);
                                        }
                                    }
                                }
                                //最后拼接"_"
                                if (buffer.lastIndexOf("_") != buffer.length() - 1) {
                                    buffer.append("_");
                                }
                            } else {
                                for (String s : attrValue) {
                                    buffer.append(s);
                                }
                            }

                            // If the add changed nothing, for example adding "5" to "_3_5_", this
                            // key is dropped from the outgoing lists, so no update is sent for it.
                            if (sourceAttrvalue.equals(buffer.toString())) { //被添加的value已存在则不添加进去
                                LivingUtils.printLog("频道属性不处理，原因：option = " + option + " sourceAttrvalue = " + sourceAttrvalue + " attrValue = " + attrValue);
                                continue;
                            }

                            realValue = buffer.toString();
                            allAttrMap.put(key, realValue);
                        }
                    } else if (option == 2) { //删除属性value
                        if (!TextUtils.isEmpty(sourceAttrvalue)) {
                            for (String s : attrValue) {
                                sourceAttrvalue = sourceAttrvalue.replaceAll("_" + s + "_", "_"); //做删除操作
                            }

                            if ("_".equals(sourceAttrvalue)) {
                                realValue = "";
                            } else {
                                realValue = sourceAttrvalue;
                            }

                            allAttrMap.put(key, realValue);
                        } else {
                            realValue = "";
                        }

                    } else if (option == 3) { //删除整个属性
                        allAttrMap.remove(key);
                    } else if (option == 4) { //修改整个属性
                        if (attrValue != null) {
                            StringBuilder buffer = new StringBuilder();
                            if (!att.isSystemAttr()) {
                                for (String s : attrValue) {
                                    buffer.append("_" + s);
                                }
                                if (buffer.length() != 0) {
                                    //最后拼接"_"
                                    buffer.append("_");
                                }
                            } else {
                                for (String s : attrValue) {
                                    buffer.append(s);
                                }
                            }

                            realValue = buffer.toString();
                            allAttrMap.put(key, realValue);
                        }
                    }
                }

                // The three lists stay index-aligned, so entry i of the option, key and value
                // lists describes one attribute.
                optionList.add(option);
                keyList.add(key);
                valueList.add(realValue);
            }
        }


        // The command tag passed to the worker is the inner key for chat, basic and activity
        // messages, for example "mgr_accept_link" rather than "basic"; signOnMessageSendSuccess
        // and signOnMessageSendFailed receive this tag.
        String jsonData = null;
        String command = "";
        LivingLogDataBean.Builder logData = null;
        if (msgModel != null) {
            jsonData = livingCenterController.getGsonInstance().toJson(msgModel);
            command = msgModel.getCommand();
            if ("chat".equals(msgModel.getCommand())) {
                ChatMessageModel.ChatInfoBean chatInfo = msgModel.getChatInfo();
                if (chatInfo != null) {
                    command = chatInfo.getKey();
                }
            } else if ("basic".equals(msgModel.getCommand())) {
                ChatMessageModel.BasicInfoBean basicInfo = msgModel.getBasicInfo();
                if (basicInfo != null) {
                    command = basicInfo.getKey();
                    // online_states messages are frequent and are left out of the send log.
                    if (LivingConfig.PRINT_LIVING_LOG && !command.equals("online_states")) {
                        logData = new LivingLogDataBean.Builder().setKey("basic_" + command)
                                .setRole(livingCenterController.getLivingRole())
                                .setStatus("send")
                                .setTime(Long.toString(livingCenterController.getCurrentServerTime()));
                    }
                }
            } else {
                ChatMessageModel.ActivityInfo activityInfo = msgModel.getActivityInfo();
                if (activityInfo != null) {
                    command = activityInfo.getKey();
                    if (LivingConfig.PRINT_LIVING_LOG) {
                        logData = new LivingLogDataBean.Builder().setKey("basic_" + command)
                                .setRole(livingCenterController.getLivingRole())
                                .setStatus("send")
                                .setValue(String.valueOf(activityInfo.getStatus()))
                                .setTime(Long.toString(livingCenterController.getCurrentServerTime()));
                    }
                }

            }
        }

        // An empty account means a channel send, carrying both the JSON and the attribute lists;
        // anything else is a point-to-point send with no attributes.
        if (TextUtils.isEmpty(account)) { //发送到频道
            worker().sendMessage(channel, jsonData, command, optionList, keyList, valueList);
            // Attribute-only sends and chat sends log one entry per changed key, reusing the same
            // builder and writing each entry out before moving on.
            if (LivingConfig.PRINT_LIVING_LOG && (msgModel == null || "chat".equals(msgModel.getCommand()))) { //自定义属性日志
                if (keyList != null && keyList.size() > 0) {
                    for (int i = 0; i < keyList.size(); i++) {
                        if (logData == null) {
                            logData = new LivingLogDataBean.Builder();
                        }
                        logData.setKey("channelAttributes" + "_" + keyList.get(i))
                                .setValue(valueList.get(i) == null ? "*" : valueList.get(i))
                                .setRole(livingCenterController.getLivingRole())
                                .setStatus("send")
                                .setType("channelAttributes");
                        printLivingLogToSDCard(null, logData);
                    }
                }
            }
        } else { //点对点消息发送
            worker().sendMessage2Account(account, jsonData, command);
            if (LivingConfig.PRINT_LIVING_LOG && logData != null) {
                logData.setType("pointToPointMessage");
            }
        }
    }


    /**
     * 接收频道消息
     *
     * @param channelID
     * @param account
     * @param msgRaw
     */
    @Override
    public void signOnMessageChannelReceive(String channelID, String account, String msgRaw) {
        // Channel messages keep their channel id, which the server-push branches compare with the
        // group id inside the payload.
        LivingUtils.printLog("LivingControImpl 收到频道消息: channelID = " + channelID + " account = " + account + " msg = \n" + msgRaw + "\n");
        onMessageReceive(channelID, account, msgRaw);
    }


    /**
     * 接收单点消息
     *
     * @param account
     * @param msgRaw
     */
    @Override
    public void signOnMessageInstantReceive(String account, String msgRaw) {
        LivingUtils.printLog("LivingControImpl 收到点对点消息: account = " + account + " msg = \n" + msgRaw + "\n");
        // Point-to-point messages pass a null channel id to the shared handler.
        onMessageReceive(null, account, msgRaw);
    }


    @Override
    public void requestChannelAttributes() {
        // Results come back through signOnChannelAttrUpdated for each key, or
        // signOnChannelAttrEmpty when there are none.
        worker().getChannelAttributes(livingCenterController.businessChannel());
    }

    @Override
    public void queryPeersOnlineStatus(String account, Action2<Boolean, Integer>... onlineStatusAction) {
        // Passes the account and callbacks straight to the worker; the toast-based answer arrives
        // separately in signQueryPeersOnlineStatus.
        worker().queryPeersOnlineStatus(account, onlineStatusAction);
    }


    /**
     * Merges a blacklist fetched from the server into non_access_users, sending only the ids not
     * already listed; an empty or null list sends nothing.
     */
    @Override
    public void getBlackListResult(List<String> list) {
        if (list != null && !list.isEmpty()) {
            ChatAttrModel chatAttrModel = getAttrModel("non_access_users");
            if (chatAttrModel != null) { //去除已在黑名单的用户
                List<String> attrValues = chatAttrModel.getAttrValues();
                if (attrValues != null && !attrValues.isEmpty()) {
                    List<String> temp = new ArrayList<>();
                    for (String user : list) {
                        if (!attrValues.contains(user)) {
                            temp.add(user);
                        }
                    }

                    if (!temp.isEmpty()) {
                        ChatAttrModel model = new ChatAttrModel("non_access_users");
                        model.setAdd(temp);
                        sendMsg2BusinessChannel(null, model);
                    }
                } else {
                    ChatAttrModel model = new ChatAttrModel("non_access_users");
                    model.setAdd(list);
                    sendMsg2BusinessChannel(null, model);
                }
            } else {
                ChatAttrModel model = new ChatAttrModel("non_access_users");
                model.setAdd(list);
                sendMsg2BusinessChannel(null, model);
            }
        }
    }



    /**
     * Central dispatcher for every received message. It parses the JSON leniently, takes the first
     * toClass entry as the class id, and switches on command, chat, basic or activity, then on the
     * inner key. Unknown commands fall through without any effect.
     */
    private void onMessageReceive(String channelID, String account, String msgRaw) {
        LivingUtils.printLog("onMessageReceive:"+msgRaw);
        if (!TextUtils.isEmpty(msgRaw)) {
            // Without a live controller, presenter and view there is nothing to update, so the
            // message is dropped and an error is logged when logging is on.
            if (livingCenterController == null || livingCenterController.getLiPresenter() == null || livingCenterController.getLiView() == null) {
                if (LivingConfig.PRINT_LIVING_LOG) {
                    LivingUtils.printToSDCard(new LivingLogDataBean.Builder().setKey("android_local_error").setExceptionMsg("LivingControllerImpl.onMessageReceive 中判断有空对象，停止响应信令").create().toJsonData(new Gson()));
                }
                return;
            }

            // A message that does not parse yields null and is ignored instead of throwing.
            ChatMessageModel msg = praseModle2JsonStr(msgRaw);
            if (msg == null) {
                return;
            } else {
                // Only the first target class is used; it tags chat and system lines so the view
                // can show which class they belong to.
                String belongClassId = null;
                if (msg.getToClass() != null && !msg.getToClass().isEmpty()) {
                    belongClassId = msg.getToClass().get(0);
                }

                if (TextUtils.isEmpty(msg.getCommand())) {
                    return;
                }

                LivingLogDataBean.Builder logData = null;
                if (LivingConfig.PRINT_LIVING_LOG) {
                    logData = new LivingLogDataBean.Builder();
                }

                switch (msg.getCommand()) {
                    // Chat messages become list or danmaku entries; apart from System, Notice,
                    // Normal and mgr_pivate_msg keys they are ignored.
                    case "chat": {//聊天类
                        ChatMessageModel.ChatInfoBean chatInfo = msg.getChatInfo();
                        if (chatInfo != null && chatInfo.getKey() != null) {
                            switch (chatInfo.getKey()) {
                                // System chat is shown as a local system line (item type 2) and is
                                // not affected by mute settings.
                                case "System":
                                    sendLocalSystemMsg(chatInfo.getContent(), belongClassId);
                                    break;
                                // Notices go to the notice view as item type 5 rather than into
                                // the chat list.
                                case "Notice": {
                                    LivingMsgBean noticeModel = new LivingMsgBean();
                                    noticeModel.setItemType(5);
                                    noticeModel.setContext(chatInfo.getContent());
                                    noticeModel.setClassId(belongClassId);
                                    livingCenterController.getLiView().showNoticeView(noticeModel);
                                    return;
                                }
                                case "mgr_pivate_msg": //系统管理员私聊消息
                                case "Normal": {
                                    ChatMessageModel.UserBean fromUser = msg.getFromUser();
                                    // While all-member mute is on, everyone except the broadcaster
                                    // and assistants is dropped; an Audience sender is also
                                    // dropped when visitor_mute holds "0".
                                    if (!"Broadcaster".equals(fromUser.getRole())
                                            && !"Assistant".equals(fromUser.getRole())) { //过滤禁言
                                        if (isAllMemberNospeak()) {
                                            return;
                                        }
                                    }
                                    if ("Audience".equals(fromUser.getRole())) {
                                        LivingUtils.printLog("游客发言");
                                        if (isVisitorNospeak()) {//判断游客禁言
                                            LivingUtils.printLog("游客禁言拉");
                                            return;
                                        }
                                    }

                                    // Only text content is shown. Broadcaster, Assistant and
                                    // Audience senders get item type 3 with their role, and
                                    // everyone else gets type 0.
                                    if ("TXT".equals(chatInfo.getContentType())) {
                                        LivingMsgBean livingMsgBean = new LivingMsgBean();
                                        if ("Broadcaster".equals(fromUser.getRole())
                                                || "Assistant".equals(fromUser.getRole())
                                                || "Audience".equals(fromUser.getRole())) {
                                            livingMsgBean.setItemType(3);
                                            livingMsgBean.setRole(fromUser.getRole());
                                        } else {
                                            livingMsgBean.setItemType(0);
                                        }
                                        livingMsgBean.setFromName(fromUser.getName());
                                        livingMsgBean.setContext(chatInfo.getContent());
                                        livingMsgBean.setClassId(belongClassId);
                                        livingCenterController.getLiView().showMessage2List(livingMsgBean);
                                        livingCenterController.getLiView().showMessage2Danmaku(livingMsgBean);
                                    }
                                    return;
                                }
                            }
                        }

                        return;
                    }

                    // Basic commands control presence, mute, pause, kick, linking, course state
                    // and server pushes; a missing basicInfo or key is logged and ignored.
                    case "basic": { //基础命令
                        ChatMessageModel.BasicInfoBean basicInfo = msg.getBasicInfo();
                        if (basicInfo == null || basicInfo.getKey() == null) {
                            if (LivingConfig.PRINT_LIVING_LOG) {
                                logData.setKey("android_local_error").setExceptionMsg("LivingControllerImpl.onMessageReceive : command = basic,basicInfo = null || basicInfo.getKey = null");
                                printLivingLogToSDCard(msg, logData);
                            }
                            return;
                        }

                        ChatMessageModel.UserBean fromUser = msg.getFromUser();
                        ChatMessageModel.UserBean user = msg.getUser();

                        String strAccount;
                        if (!"online_states".equals(basicInfo.getKey())) {
                            if (LivingConfig.PRINT_LIVING_LOG) {
                                logData.setKey(msg.getCommand() + "_" + basicInfo.getKey())
                                        .setRole(livingCenterController.getLiPresenter().getLivingRole())
                                        .setStatus("receive")
                                        .setType("channelMessage")
                                        .setTime(Long.toString(msg.getTime()))
                                        .setValue(String.valueOf(basicInfo.getStatus()));
                                printLivingLogToSDCard(msg, logData);
                            }
                        }

                        switch (basicInfo.getKey()) {
                            // Status 1 means online; any other status is treated as offline.
                            case "online_states": { //上下线
                                if (basicInfo.getStatus() == 1) {
                                    signOnChannelUserJoined(fromUser.getAccount(), msg);
                                } else {
                                    signOnChannelUserLeaved(fromUser.getAccount());
                                }
                                break;
                            }
                            // Status 0 means this user was muted by the teacher, and any other
                            // status means unmuted; only a local line is shown.
                            case "banned_msg_states": { //禁言命令
                                if (basicInfo.getStatus() == 0) {
                                    sendLocalSystemMsg("您已被老师禁言", belongClassId);
                                } else {
                                    sendLocalSystemMsg("您已被解除禁言", belongClassId);
                                }

                                break;
                            }
                            // Besides the local notice, the receiver writes can_speak itself ("0"
                            // for status 0, "1" otherwise), which keeps the attribute in line with
                            // the command.
                            case "all_speak_states": { //全员禁言命令
                                if (basicInfo.getStatus() == 0) {
                                    sendLocalSystemMsg("直播间禁言中", belongClassId);
                                    setAllMemberNospeak(true);
                                } else {
                                    sendLocalSystemMsg("禁言模式已关闭", belongClassId);
                                    setAllMemberNospeak(false);
                                }
                                break;
                            }

                            // Status 1 unmutes the local microphone and marks it on; any other
                            // status mutes it. The view is keyed by the local uid.
                            case "audio_msg_states": { //关闭声音命令
                                if (basicInfo.getStatus() == 1) {
                                    muteLocalAudioStream(false);
                                    livingCenterController.getLiView().setLinkMicroStatusByUid("" + config().getUserId(), true);
                                } else {
                                    muteLocalAudioStream(true);
                                    livingCenterController.getLiView().setLinkMicroStatusByUid("" + config().getUserId(), false);
                                }
                                break;
                            }

                            // Only the view's picture state for the local uid changes here; the
                            // encoder is not touched.
                            case "vedio_msg_states": { //关闭视频命令
                                if (basicInfo.getStatus() == 1) {
                                    livingCenterController.getLiView().setLinkPictureStatusByUid("" + config().getUserId(), true);
                                } else {
                                    livingCenterController.getLiView().setLinkPictureStatusByUid("" + config().getUserId(), false);
                                }
                                break;
                            }

                            case "live_pause_states": {
                                // In float-window mode the pause dialog is dropped and the room
                                // activity is reopened with the status, so onLivePause runs in the
                                // reopened room.
                                if (livingCenterController.isFloatWindowModel()) { //悬浮窗模式跳回直播间
                                    mLivePauseDialog = null;
                                    switchToLivingRoom(basicInfo.getStatus());
                                } else {
                                    onLivePause(basicInfo.getStatus());
                                }
                                break;
                            }
                            case "force_kickout": { //禁入命令
                                //被踢后，无法再进来
                                if (!isBlackList) {
                                    setDoAddBlackList();
                                }
                                break;
                            }
                            case "all_apply_states": { //连线许可
                                // Status 1 means linking was opened and any other status means
                                // closed; only a toast is shown.
                                if (basicInfo.getStatus() == 1) {
                                    livingCenterController.getLiView().showToastText("连线已开启");
                                } else {
                                    livingCenterController.getLiView().showToastText("连线已关闭");
                                }
                                break;
                            }
                            case "assistant_invite_link": { //助教邀请连线
                                // Remembers which assistant account asked for this user, keyed by
                                // the user's account, so a later user_no_devices reply can be sent
                                // back to that assistant.
                                refuseUserMap.put(user.getAccount(), account);
                                manageInviteStudent(user.getAccount());
                                break;
                            }
                            case "assistant_accept_link": { //助教同意连线
                                strAccount = user.getAccount();
                                refuseUserMap.put(strAccount, account);
                                // Records the assistant as in the invite branch, then takes the
                                // user out of apply_users and sends mgr_accept_link to that user.
                                managerInviteAccept("" + getUid2Account(strAccount), strAccount);
                                break;
                            }
                            case "mgr_invite_link": { //管理员邀请连线
                                // An invite from a manager and an application from a user share
                                // applyLink, which behaves by role: attendees join the mic, while
                                // the broadcaster records an application.
                                applyLink(fromUser, account, belongClassId);
                                break;
                            }
                            case "mgr_Unlink": { //下麦
                                LivingUtils.printLog("mgr_Unlink下麦");
                                // Drops only a non-broadcaster that is currently on RTC; anyone
                                // else ignores the message.
                                if (isRtcStatus()) {
                                    if (!livingCenterController.getLiPresenter().isBroadcasterRole()) {
                                        sendLocalSystemMsg("您已被关闭连线", belongClassId);
                                        anynSwitchBroadcaster(false, null, null);
                                    }
                                }
                                break;
                            }
                            case "mgr_accept_link": {
                                // Assistants and students not yet on RTC stop the request timer
                                // and try to go on-air; success sets state 3 and failure sets
                                // state 1. Broadcasters and assistants instead refresh the red
                                // dot.
                                if (livingCenterController.getLiPresenter().isAttendeeRole()) { //助教和学生
                                    if (!isRtcStatus()) {
                                        channelTimer();
                                        anynSwitchBroadcaster(true, account, new LivingSwitchBroadcasterListener() {
                                            @Override
                                            public void switchSuccess(boolean isSuccess) {
                                                if (isSuccess) {
                                                    currentStudentLinkStatus = 3;
                                                    livingCenterController.getLiView().setLinkStatusUI(currentStudentLinkStatus);
                                                    sendLocalSystemMsg("您已被成功连线", null);
                                                } else {
                                                    currentStudentLinkStatus = 1;
                                                    livingCenterController.getLiView().setLinkStatusUI(currentStudentLinkStatus);
                                                }
                                            }
                                        });
                                    }
                                } else {//主播和管理员
                                    if (livingCenterController.getCurrentRoleStatus().equals("Broadcaster")
                                            || livingCenterController.getCurrentRoleStatus().equals("Assistant")) {
                                        updateCellAnimStatus();
                                    }
                                }

                                break;
                            }
                            case "user_apply_link": { //申请连线
                                applyLink(fromUser, account, belongClassId);
                                break;
                            }
                            case "user_cancel_apply_link": { //取消申请连线
                                // The user is taken out of apply_users by the id from fromUser, or
                                // by the sender account when fromUser has none.
                                String doUid = getUid2Account(fromUser.getAccount());
                                checkDeleteAttrByUid(TextUtils.isEmpty(doUid) ? getUid2Account(account) : doUid);
                                updateOnlineMemberView();
                                updateCellAnimStatus();
                                break;
                            }
                            case "class_states": { //上下课通知
                                // Class start, status 1. The broadcaster ignores its own message,
                                // and a start sent from any account other than the known
                                // broadcaster closes the room, because the broadcaster changed.
                                if (basicInfo.getStatus() == 1) {
                                    if (livingCenterController.getLiPresenter().isBroadcasterRole()) { //主播不处理
                                        return;
                                    }
                                    //不是从指定主播收的，退出直播间
                                    if (!account.equals(livingCenterController.getLiPresenter().getBroadcasterAccount())) {
                                        livingCenterController.getCommonHandler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtils.showShort("当前主播已更换请重新进入");
                                                livingCenterController.getLiView().finishActivity();
                                            }
                                        });
                                        return;
                                    }

                                    // Attendees mark the course started, join the command channels
                                    // and fetch CDN info to start playback, then the five-minute
                                    // exit timer is cancelled.
                                    if (livingCenterController.getLiPresenter().isAttendeeRole()) { //如果是助教和学生
                                        isStartCourse = true;
                                        CmdProcessor.get().join(livingCenterController.getLiPresenter().getChannelList());
                                        livingCenterController.getLiView().getCdnInfo();
                                    }
                                    courseStatusChangeCallback(false);
                                } else {
                                    // Class end: a pending request is reset, anyone on RTC steps
                                    // down, and the five-minute timer is started for all but the
                                    // broadcaster.
                                    if (livingCenterController.getLiPresenter().isAttendeeRole()) {
                                        isStartCourse = false;
                                        if (currentStudentLinkStatus == 2) {
                                            currentStudentLinkStatus = 1;
                                            livingCenterController.getLiView().setLinkStatusUI(currentStudentLinkStatus);
                                            channelTimer();
                                        }
                                    }

                                    if (isRtcStatus()) {
                                        anynSwitchBroadcaster(false, null, null);
                                    }
                                    channelTimer();

                                    if (!livingCenterController.getLiPresenter().isBroadcasterRole()) {
                                        courseStatusChangeCallback(true);
                                    }

                                    if (LivingConfig.PRINT_LIVING_LOG) {
                                        LivingUtils.refreshBuff(livingCenterController.getLiView().getLivingContext());
                                    }
                                }
                                break;
                            }
                            case "user_delete_server": { //服务器主动删除用户通知
                                // The ext payload must be JSON with "groupId" and a "delete"
                                // array; users are removed only when the group id matches this
                                // channel, and parse errors are only printed.
                                String userStateExttMsg = msg.getBasicInfo().getExt().toString();
                                //服务器推送删除用户属性解析
                                try {
                                    JSONObject jsonObject = new JSONObject(userStateExttMsg);
                                    String sealGroupId = jsonObject.getString("groupId");
                                    if (channelID.equals(sealGroupId)) {
                                        JSONArray logins = jsonObject.getJSONArray("delete");
                                        if (logins != null) {
                                            int loginSize = logins.length();
                                            for (int i = 0; i < loginSize; i++) {
                                                livingCenterController.getLiPresenter().removeUserFormServer(logins.getString(i));
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                            case "user_state_server": { //用户掉线
                                // The ext payload is read as CommandUserStateExt; each id in its
                                // disconnect list runs the normal leave handling when the group id
                                // matches this channel.
                                String userStateExttMsg = msg.getBasicInfo().getExt().toString();
                                CommandUserStateExt stateExt = livingCenterController.getGsonInstance().fromJson(userStateExttMsg, CommandUserStateExt.class);
                                if (channelID.equals(stateExt.getGroupId())) {
                                    for (String userId : stateExt.getDisconnect()) {
                                        signOnChannelUserLeaved(userId);
                                    }
                                } else {
                                    LivingUtils.printLog(msg.getCommand() + "->" + basicInfo.getKey() + " => channelID(" + channelID + ") != ext.getGroupId(" + stateExt.getGroupId() + ")");
                                }


                                break;
                            }

                            case "user_abnormal_disconnection_server": {
                                // The sender is marked offline from the message's user id without
                                // the leave counting that signOnChannelUserLeaved does.
                                ChatMessageModel.UserBean userBean = msg.getFromUser();
                                if (userBean != null) {
                                    String userId = userBean.getUserId();
                                    livingCenterController.getLiPresenter().setOffLineStatus(userId);
                                    updateOnlineMemberView();
                                }
                                break;
                            }

                            case "group_online_num_server": { //在线人数推送，不处理
                                break;
                            }
                            case "user_no_devices": { //用户通知无可用设备
                                // On the broadcaster side the sender's loading entry is dropped.
                                // If an assistant invited this sender, the reply is forwarded to
                                // that assistant and the entry removed; otherwise a toast says the
                                // user has no device.
                                if (livingCenterController.getCurrentRoleStatus().equals("Broadcaster")) {
                                    String delAccount = getUid2Account(account);
                                    removeLoadingUser(delAccount);
                                    updateOnlineMemberView();
                                    if (refuseUserMap.get(account) != null) {
                                        ChatMessageModel chatMessageModel = livingCenterController.buildCommandMsgChatModel("user_no_devices", account);
                                        this.sendMsg2Instant(refuseUserMap.get(account), chatMessageModel);
                                        refuseUserMap.remove(account);
                                    } else {
                                        livingCenterController.getLiView().showToastText("对方无可用设备，无法连线");
                                    }
                                } else {
                                    // On other sides the target comes from the user field; if it
                                    // is the local uid, the local user refused permissions,
                                    // otherwise the other party has no usable device.
                                    String handAccount = getUid2Account(user.getAccount());
                                    removeLoadingUser(handAccount);
                                    updateOnlineMemberView();
                                    if (handAccount.equals("" + config().getUserId())) { //已拒绝权限，无法连线
                                        livingCenterController.getLiView().showToastText("已拒绝权限，无法连线");
                                    } else {
                                        livingCenterController.getLiView().showToastText("对方无可用设备，无法连线");
                                    }
                                }
                                break;
                            }
                            case "force_exit_room": //强制退出直播间
                            case "force_client_kill": { //强制app重启(先让用户退出直播间)
                                livingCenterController.getLiView().finishActivity();
                                break;
                            }
                            case "force_unlink": { //强制下麦
                                // Forced unlink passes the sender's account, but the step-down
                                // path does not use it.
                                if (isRtcStatus()) {
                                    anynSwitchBroadcaster(false, account, null);
                                }
                                break;
                            }

                            case "interactive_states": { //巡麦
                                // Status 1 starts a mic tour for the listed ids. Student attendees
                                // store the list locally as "_id1_id2_" (not sent to the channel),
                                // refresh the view, go on-air if listed, and stay muted while
                                // touring.
                                if (basicInfo.getStatus() == 1) {
                                    //加入数组
                                    List<String> userIds = basicInfo.getUserIds();
                                    if (userIds == null || userIds.isEmpty()) return;

                                    LivingUtils.printLog("收到巡课命令,巡课数组" + userIds);
                                    if (livingCenterController.getLiPresenter().isStudentAttendeeRole()) {
                                        allAttrMap.put("interactive_user_list", buildAttrUserStr(userIds));
                                        livingCenterController.getLiView().refreshLineUserStatus(tourClassList(), getAttrModel("disaudio_list"), getAttrModel("disvideo_list"));
                                        if (userIds.contains(livingCenterController.getLiPresenter().getCurrentUid())) {//是被巡麦的用户
                                            if (!isRtcStatus()) {
                                                anynSwitchBroadcaster(true, account, null);
                                            }
                                        }
                                        if (isInTourClass(livingCenterController.getLiPresenter().getCurrentUid())) {//在巡麦的列表中
                                            muteLocalAudioStream(true);
                                        }
                                    }

                                } else {
                                    //删除键
                                    String delStr = allAttrMap.get("interactive_user_list");
                                    if (delStr != null) {
                                        delStr = delStr.replace("_" + config().getUserId() + "_", "_");
                                        allAttrMap.put("interactive_user_list", delStr);
                                    }
                                    livingCenterController.getLiView().refreshLineUserStatus(tourClassList(), getAttrModel("disaudio_list"), getAttrModel("disvideo_list"));
                                    if (livingCenterController.getLiPresenter().isStudentAttendeeRole()) {
                                        if (isRtcStatus()) {
                                            anynSwitchBroadcaster(false, null, null);
                                        }
                                    }
                                }
                                break;
                            }

                            default:
                                LivingUtils.printLog("不识别:" + msg.getCommand() + "->" + basicInfo.getKey());
                                break;
                        }
                        return;
                    }

                    // Activity messages publish or end classroom tasks; as in the basic branch, a
                    // missing activity info or key is logged and ignored.
                    case "activity": { //活动
                        ChatMessageModel.ActivityInfo activityInfo = msg.getActivityInfo();
                        if (activityInfo == null || activityInfo.getKey() == null) {
                            if (LivingConfig.PRINT_LIVING_LOG) {
                                logData.setKey("android_local_error").setExceptionMsg("LivingControllerImpl.onMessageReceive : command = basic,basicInfo = null || basicInfo.getKey = null");
                                printLivingLogToSDCard(msg, logData);
                            }
                            return;
                        }

                        if (LivingConfig.PRINT_LIVING_LOG) {
                            logData.setKey(msg.getCommand() + "_" + activityInfo.getKey())
                                    .setRole(livingCenterController.getLiPresenter().getLivingRole())
                                    .setStatus("receive")
                                    .setType("channelMessage")
                                    .setTime(Long.toString(msg.getTime()))
                                    .setValue(String.valueOf(activityInfo.getStatus()));
                            printLivingLogToSDCard(msg, logData);
                        }

                        switch (activityInfo.getKey()) {
                            case "HOMEWORK": //作业活动
                            case "VOTE": //投票活动
                            case "QUESTIONNAIRE": //问卷活动
                            case "EVALUATION": //评估练习活动
                            case "INTROSPECTION": //内省活动
                            case "EXAM"://考试活动
                                // These task types only matter to students, and only when the
                                // student's class is in the toClass list and ext details are
                                // present. Status 1 publishes the task, 0 ends it, and other
                                // values are ignored.
                                if (!livingCenterController.getLiPresenter().isStudentAttendeeRole()) return;
                                ActivityInfoDetail extBean = activityInfo.getExt();
                                if (extBean == null) {
                                    return;
                                }

                                List<String> toClassList = msg.getToClass();
                                LivingUtils.printLog("收到直播活动toClassList:" + toClassList);
                                if (toClassList == null) return;

                                if (!toClassList.contains(livingCenterController.getLiPresenter().getCurrentClassId())) {
                                    return;
                                }

                                if (1 == activityInfo.getStatus()) { //活动发布
                                    extBean.setType(activityInfo.getKey());
                                    extBean.setSignType(activityInfo.getStatus());
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            livingCenterController.getLiView().broadcasterPublishTask(extBean);
                                        }
                                    });
                                } else if (0 == activityInfo.getStatus()) {//作业、投票、问卷、评估练习、内省、考试结束
                                    extBean.setType(activityInfo.getKey());
                                    extBean.setSignType(activityInfo.getStatus());
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            livingCenterController.getLiView().broadcasterOverTask(extBean);
                                        }
                                    });
                                }

                                break;
                            case "ANSWER": //答题卡
                            case "SIGN": {
                                ActivityInfoDetail signExtBean = activityInfo.getExt();
                                if (signExtBean == null) {
                                    return;
                                }

                                //非学生只处理签到结束
                                if (!livingCenterController.getLiPresenter().isStudentAttendeeRole()
                                        && (!"SIGN".equals(activityInfo.getKey()) || activityInfo.getStatus() != 0)) {
                                    return;
                                }
                                if (1 == activityInfo.getStatus()) { //发布
                                    signExtBean.setType(activityInfo.getKey());
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            signExtBean.setSignType(1);//签到中状态
                                            livingCenterController.getLiView().broadcasterPublishTask(signExtBean);
                                        }
                                    });

                                } else if (0 == activityInfo.getStatus()) {//签到、答题结束
                                    signExtBean.setType(activityInfo.getKey());

                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (livingCenterController.getLiPresenter().isStudentAttendeeRole() && "SIGN".equals(activityInfo.getKey())) {
                                                ToastUtils.showShort("签到已结束");
                                            }
                                            signExtBean.setSignType(0);//签到结束状态
                                            LivingUtils.printLog("收到结束答题卡:" + String.valueOf(signExtBean));
                                            livingCenterController.getLiView().broadcasterOverTask(signExtBean);
                                        }
                                    });


                                } else if (2 == activityInfo.getStatus()) {
                                    // Status 2 republishes a SIGN task with sign type 2, while for
                                    // ANSWER it closes the answer card.
                                    if ("SIGN".equals(activityInfo.getKey())) {
                                        signExtBean.setType(activityInfo.getKey());
                                        signExtBean.setSignType(activityInfo.getStatus());
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if(livingCenterController!=null&&livingCenterController.getLiView()!=null){
                                                    livingCenterController.getLiView().broadcasterPublishTask(signExtBean);
                                                }
                                            }
                                        });
                                    } else if ("ANSWER".equals(activityInfo.getKey())) {//答题卡结束状态
                                        signExtBean.setType(activityInfo.getKey());
                                        if (signExtBean != null) {
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if(livingCenterController!=null&&livingCenterController.getLiView()!=null){
                                                        livingCenterController.getLiView().closeAnswerTask(signExtBean);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                                break;
                            }

                            case "REWARD": {//学员得优
                                // A reward with status 1 is published to the view tagged with the
                                // target class; other statuses are ignored.
                                ActivityInfoDetail rewardExtBean = activityInfo.getExt();
                                if(rewardExtBean==null){
                                    return;
                                }
                                if (1 == activityInfo.getStatus()) {
                                    rewardExtBean.setClassId(belongClassId);
                                    rewardExtBean.setType(activityInfo.getKey());

                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            rewardExtBean.setSignType(1);
                                            livingCenterController.getLiView().broadcasterPublishTask(rewardExtBean);
                                        }
                                    });
                                }
                                break;
                            }

                            case "commit_sign": { //由老师端接收
                                // Student sign-in receipts are applied only on the teacher or
                                // assistant side, one user at a time, with the message time as the
                                // sign-in time.
                                if (!livingCenterController.getLiPresenter().isOptionRole()) {//非老师端或助教端不处理
                                    return;
                                }

                                if (1 == activityInfo.getStatus()) { //收到学生签到通知
                                    ChatMessageModel.UserBean fromUser1 = msg.getFromUser();
                                    long signTime = msg.getTime();


                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            List<SignUserBean> beans = new ArrayList<>();
                                            SignUserBean bean = new SignUserBean();
                                            bean.setUserId(fromUser1.getUserId());
                                            beans.add(bean);
                                            livingCenterController.getLiView().stuSignUpdateView(activityInfo.getExt().getTaskId(), beans, signTime);
                                        }
                                    });

                                }
                                break;
                            }
                            case "tourclass_states": { //巡课
                                // Students in a targeted class report their state when a tour
                                // starts (status 1); any other status closes the tour view.
                                if (livingCenterController.getLiPresenter().isStudentAttendeeRole()) {
                                    List<String> toClassList1 = msg.getToClass();
                                    LivingUtils.printLog("收到巡课toClassList:" + toClassList1);
                                    if (toClassList1 == null) return;
                                    if (!toClassList1.contains(livingCenterController.getLiPresenter().getCurrentClassId())) {
                                        return;
                                    }

                                    if (1 == activityInfo.getStatus()) { //巡课的开始

                                        livingCenterController.getLiPresenter().loadTourClassStatus();//巡课开启，学生上报自己当前状态

                                    } else {
                                        livingCenterController.getLiView().tourClassOpen(false, null, null);
                                    }
                                }
                                break;
                            }

                            case "listenclass_states": { //360环绕开关通知
                                if (livingCenterController.getLiPresenter().isStudentAttendeeRole()) {
                                    // Status 1 turns on the 360 view and any other status turns it
                                    // off, for students only.
                                    livingCenterController.getLiPresenter().set360AiStatus(1 == activityInfo.getStatus());
                                }
                                break;
                            }


                            // Acknowledged keys that need no handling here, so they skip the
                            // unsupported-type toast.
                            case "complete_tourclass": {
                                break;
                            }

                            case "commit_answer": {
                                break;
                            }


                            // Unknown activity keys give a toast telling the user to upgrade.
                            default:
                                livingCenterController.getLiView().showToastText("不支持的活动类型，请升级版本查看");
                                LivingUtils.printLog("不识别:" + msg.getCommand() + "->" + activityInfo.getKey());
                                break;
                        }
                        return;
                    }
                }

            }

        } else {
            if (LivingConfig.PRINT_LIVING_LOG) {
                LivingUtils.printToSDCard(new LivingLogDataBean.Builder().setKey("android_local_error").setExceptionMsg("LivingControllerImpl.onMessageReceive 中判断有空对象，停止响应信令").create().toJsonData(new Gson()));
            }
        }
    }


    /**
     * Reopens the room activity from the float window with the pause status. Without a top
     * activity it starts from the living context with FLAG_ACTIVITY_NEW_TASK, which Android
     * requires when starting an activity from a non-activity context.
     */
    private void switchToLivingRoom(int status) { //唤醒页面行为
        Activity topActivity = BaseApplication.getInstance().getTopActivity();
        FloatWindow.dismiss();
        Intent i = new Intent(livingCenterController.getLiView().getLivingContext(), LivingRoomActivity.class);
        i.putExtra("fromFloatWindow", true);
        i.putExtra("isLivePause", true);
        i.putExtra("live_status", status);
        if (topActivity == null) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            livingCenterController.getLiView().getLivingContext().startActivity(i);
        } else {
            topActivity.startActivity(i);
        }
    }


    /**
     * 处理申请/邀请连线
     */
    private void applyLink(ChatMessageModel.UserBean fromUser, String account, final String belongClassId) {
        // The id comes from the sender's user info, or from the sender account when that has none;
        // it is the target of the user_accept_link reply.
        String doUid = getUid2Account(fromUser.getAccount());
        if (TextUtils.isEmpty(doUid)) {
            doUid = getUid2Account(account);
        }

        // Attendees not on RTC try to go on-air and, on success, send user_accept_link to the
        // sender and move to state 3.
        if (livingCenterController.getLiPresenter().isAttendeeRole()) {
            if (!isRtcStatus()) {
                final String userId = doUid;
                anynSwitchBroadcaster(true, account, new LivingSwitchBroadcasterListener() {
                    @Override
                    public void switchSuccess(boolean isSuccess) {
                        if (isSuccess) {
                            stuAcceptLink(userId);
                            currentStudentLinkStatus = 3;
                            livingCenterController.getLiView().setLinkStatusUI(currentStudentLinkStatus);
                            sendLocalSystemMsg("您已被成功连线", belongClassId);
                        }
                    }
                });
            }
        } else if (livingCenterController.getCurrentRoleStatus().equals("Broadcaster")) {
            LivingUtils.printLog("LivingControImpl signOnInviteReceived 主播收到学员邀请连麦");
            ChatAttrModel model = new ChatAttrModel("apply_users");
            List<String> items = new ArrayList<>();
            items.add(getUid2Account(account));
            model.setAdd(items);
            sendMsg2BusinessChannel(null, model);
            removeLoadingUser(getUid2Account(account));
            updateOnlineMemberView();
            sendLocalSystemMsg(getName2Account(account) + "申请连线啦", getClassId2Account(account));
        } else if (livingCenterController.getCurrentRoleStatus().equals("Assistant") && !isRtcStatus()) {
            LivingUtils.printLog("LivingControImpl signOnInviteReceived 助教上麦");
            final String userId = doUid;
            anynSwitchBroadcaster(true, account, new LivingSwitchBroadcasterListener() {
                @Override
                public void switchSuccess(boolean isSuccess) {
                    if (isSuccess) {
                        stuAcceptLink(userId);
                    }
                }
            });
        }
    }


    /**
     * 拼接成 _id1_id2_ 格式的属性值
     */
    private String buildAttrUserStr(List<String> userIds) {
        // For example ["3","7"] gives "_3_7_"; an empty list gives "_", which getAttrModelByStr
        // reads as an empty list.
        StringBuilder buffer = new StringBuilder();
        for (String id : userIds) {
            buffer.append("_" + id);
        }
        return buffer.append("_").toString();
    }


    /**
     * A zero start time counts as timed out, and a zero timeout means 15 seconds; for example a
     * start of 1000 ms with timeout 0 times out once server time passes 16000.
     */
    private boolean isTourClassTimeout(long startTime, int timeout) {
        if (startTime == 0) {
            return true;
        }
        int seconds = timeout == 0 ? 15 : timeout;
        return Config.getCurrentServerTime() > startTime + seconds * 1000;
    }


    /**
     * On a lost signaling connection, a student on RTC because of a tour steps down; anyone else
     * keeps their state.
     */
    private void signOnDisconnected(int status) {
        //巡麦中的学生断线后下麦
        if (livingCenterController.getLiPresenter().isStudentAttendeeRole()
                && isInTourClass(livingCenterController.getLiPresenter().getCurrentUid()) && isRtcStatus()) {
            anynSwitchBroadcaster(false, null, null);
        }
    }


    /**
     * Returns null when Gson throws, so callers must check before reading status or signId.
     */
    private LivingSignInfo parseSignInfo(String value) {
        LivingSignInfo livingSignInfo = null;
        try {
            livingSignInfo = livingCenterController.getGsonInstance().fromJson(value, LivingSignInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return livingSignInfo;
    }


    @Override
    public void signOnChannelAttrUpdated(String channelID, String key, String value, String userId) {
        // Any attribute update shows the channel works, so the failure counter is reset.
        attrRetryCount = 0;
        LivingUtils.printLog("获取频道属性结果:" + "------------->" + key + ":" + value + "   ->修改人ID：" + userId);

        if (LivingConfig.PRINT_LIVING_LOG) {
            LivingLogDataBean.Builder logData = new LivingLogDataBean.Builder();
            logData.setKey("channelAttributes" + "_" + key)
                    .setValue(value)
                    .setStatus("receive")
                    .setType("channelAttributes")
                    .setRole(livingCenterController.getLivingRole());
            printLivingLogToSDCard(null, logData);
        }
        // Runs on every update, but loadBlackList fetches only once and only for the broadcaster.
        loadBlackList();

        // "*" or an empty value means the key was deleted. A value equal to the local copy, such
        // as one this client just wrote through sendMessage, returns early, so the handlers below
        // run only on real changes.
        if (!"*".equals(value) && !TextUtils.isEmpty(value)) {
            String sourceAddattrvalue = allAttrMap.get(key);
            if (sourceAddattrvalue != null && sourceAddattrvalue.equals(value)) {
                return;
            } else {
                allAttrMap.put(key, value);
            }
        } else {
            if (!allAttrMap.containsKey(key)) { //不包含，不需要删除
                return;
            }
            allAttrMap.remove(key);
        }


        switch (key) {
            case "non_access_users": { //黑名单
                // A student who finds its own uid in the blacklist leaves the channels and shows
                // the blacklist screen, once.
                if (livingCenterController.getLiPresenter().isStudentAttendeeRole()) { //学生检查自己是否被拉黑
                    String id = getBlacklistUsermap().get("" + config().getUserId());
                    if (id != null) {
                        if (!isBlackList) {
                            setDoAddBlackList();
                        }
                    }
                }
                break;
            }

            case "big_screen_user": {
                final String uid = getSwitchBigUser();
                // Users on RTC resize their encoder: 720p for the new big-screen user and 240x180
                // for everyone else. Attendees not on RTC ignore the change, and the broadcaster
                // still switches its view and the CDN layout.
                if (isRtcStatus()) { //检查大屏用户
                    if (livingCenterController.getLiPresenter().getCurrentUid().equals(uid)) {//当前用户是大屏用户
                        setCurrentVideoConfig(false);
                    } else {
                        setCurrentVideoConfig(true);
                    }
                } else {
                    if (livingCenterController.getLiPresenter().isAttendeeRole()) { //未上麦的助教和学生不处理
                        return;
                    }
                }

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        LivingUtils.printLog("当前大屏用户:" + uid);
                        if (livingCenterController.getLiView() != null) {
                            livingCenterController.getLiView().switchRtcBigView(uid);
                        }
                    }
                });

                reSetTranscoding();
                break;
            }

            case "non_speak_users": {
                if (livingCenterController.getLiPresenter().isOptionRole()) { //当前用户属于老师角色
                    updateOnlineMemberView();
                }
                break;
            }

            case "sign_task": { //签到任务
                // Only students react. "*" ends the sign-in; otherwise the JSON status 1 or 2
                // publishes the task with that status and task id, and any other status ends it.
                if (!livingCenterController.getLiPresenter().isStudentAttendeeRole()) {
                    return;
                }

                ActivityInfoDetail signExtBean = new ActivityInfoDetail();
                signExtBean.setType("SIGN");

                if ("*".equals(value)) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            livingCenterController.getLiView().broadcasterOverTask(signExtBean);
                        }
                    });
                } else if (!TextUtils.isEmpty(value)) {
                    LivingSignInfo livingSignInfo = parseSignInfo(value);
                    if (livingSignInfo == null) return;

                    // Status 1 reaches the case-2 code, so both statuses publish with a sign type
                    // equal to the status.
                    switch (livingSignInfo.status) {
                        case 1:
                            signExtBean.setSignType(1);
                        case 2:
                            signExtBean.setSignType(livingSignInfo.status);
                            signExtBean.setTaskId(livingSignInfo.signId);

                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (livingCenterController.getLiView() == null) return;
                                    livingCenterController.getLiView().broadcasterPublishTask(signExtBean);
                                }
                            });
                            break;
                        default:
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    livingCenterController.getLiView().broadcasterOverTask(signExtBean);
                                }
                            });
                            break;
                    }
                }

                break;
            }


            case "can_apply": {
                livingCenterController.getLiView().updateLineOpenBtnStatus();
                break;
            }

            // Any change to the mute, video or tour lists redraws the user status tiles; a
            // disvideo_list change also re-lays the CDN mix for the broadcaster or refreshes the
            // big view for others.
            case "disvideo_list": //禁视频
            case "disaudio_list": //禁音
            case "interactive_user_list": //巡课
                livingCenterController.getLiView().refreshLineUserStatus(tourClassList(), getAttrModel("disaudio_list"), getAttrModel("disvideo_list"));
                if ("disvideo_list".equals(key)) {
                    if (livingCenterController.getLiPresenter().isBroadcasterRole()) { //主播
                        reSetTranscoding();
                    } else {
                        reSetBigViewDisVideo(getAttrModel("disvideo_list"));
                    }
                }
                break;

            case "apply_users": //学员申请上麦列表
                // Assistants announce the newest applicant (the last id in the list) and refresh
                // the member view; option roles also update the red dot.
                if ("Assistant".equals(livingCenterController.getCurrentRoleStatus())) {
                    ChatAttrModel model = getAttrModel("apply_users");
                    if (model != null && model.getAttrValues() != null) {
                        List<String> attrValues = model.getAttrValues();
                        if (!attrValues.isEmpty()) {
                            String lastUser = attrValues.get(attrValues.size() - 1);
                            LivingUserInfo livingUserfromId = livingCenterController.getLiPresenter().getLivingUserfromId(lastUser);
                            if (livingUserfromId != null) {
                                sendLocalSystemMsg(livingUserfromId.getName() + "申请连线啦", livingUserfromId.getClazzId());
                            }
                        }
                    }
                    updateOnlineMemberView();
                }
                if (livingCenterController.getLiPresenter().isOptionRole()) {
                    updateCellAnimStatus();
                }
                break;

            default:
                break;
        }
    }


    @Override
    public void signOnChannelAttrEmpty(String channelId) {
        // An empty channel still counts as attribute data arriving, so the broadcaster's one-time
        // blacklist fetch starts here too.
        loadBlackList();
    }

    /**
     * Runs at most once per instance, and only for the broadcaster; the flag is cleared after the
     * request so later calls do nothing.
     */
    private void loadBlackList() {
        if (loadBlackListOnce && livingCenterController.getLiPresenter().isBroadcasterRole()) {
            LivingUtils.printLog("主播拉取黑名单用户");
            livingCenterController.getLiPresenter().getBlackList();
            loadBlackListOnce = false;
        }
    }


    @Override
    public void signOnMemberCountUpdated(String channelID, int count) {
        // Counts for other channels are ignored. A count of 0 is shown as 1, and option roles ask
        // the worker for a fresh member count, which arrives in signQueryMemberCount.
        if (livingCenterController.businessChannel().equals(channelID)) {
            viewPeopleCount = count == 0 ? 1 : count;
            livingCenterController.getLiView().setCurrentChannelSum(viewPeopleCount);
            if (livingCenterController.getLiPresenter().isOptionRole()) {
                LivingWorkerThread workerThread = worker();
                if (workerThread != null) {
                    LivingUtils.printLog("开始查询频道人数---");
                    workerThread.queryChannelMemebrcount(livingCenterController.businessChannel());
                }
            }
        }
    }

    @Override
    public void signQueryMemberCount(String channelID, int memberCount) {
        LivingUtils.printLog("查询频道人数回调:" + channelID + ",人数:" + memberCount);
        // The queried value replaces the running count, including its adjustments from joins and
        // leaves.
        viewPeopleCount = memberCount;
        livingCenterController.getLiView().setCurrentChannelSum(viewPeopleCount);
    }


    @Override
    public void signLoadChannelMemeberResult(String channelID, List<String> accounts) {
        // Strips the '&' suffix from each account before passing the ids to the presenter.
        List<String> users = new ArrayList<>();
        for (String id : accounts) {
            users.add(getUid2Account(id));
        }
        livingCenterController.getLiPresenter().getOnlineMemberUserListRsult(users);
    }


    @Override
    public void signQueryPeersOnlineStatus(boolean isOnline) {
        // Posted to the common handler so the toast shows on its looper.
        livingCenterController.getCommonHandler().post(new Runnable() {
            @Override
            public void run() {
                if (isOnline) { //	在线
                    ToastUtils.showShort("该用户在线");
                } else { //	不在线
                    ToastUtils.showShort("该成员不在直播间");
                }
            }
        });
    }

    /**
     * Marks the user as blacklisted, leaves all channels, destroys the preview and shows the
     * blacklist screen.
     */
    private void setDoAddBlackList() {
        isBlackList = true;
        doLeaveChannelAndDestory();
        onlineUserMap.clear();
        livingCenterController.getLiView().setBlacklistViewUI();
    }


    /**
     * Adds a local-only system line (item type 2) to the chat list; nothing is sent.
     */
    private void sendLocalSystemMsg(String content, String belongClassId) {
        LivingMsgBean sysModel = new LivingMsgBean();
        sysModel.setItemType(2);
        sysModel.setContext(content);
        sysModel.setClassId(belongClassId);
        livingCenterController.getLiView().showMessage2List(sysModel);
    }


    @Override
    public void signOnLoginSuccess(int account, int time) {
        // After login the saved channel is joined again with the last two flags set to false and
        // true; initSdkData and managerJoinChannel pass other values.
        loginRetryCount = 0;
        //登录成功之后 加入班级频道
        if (config() != null && !TextUtils.isEmpty(config().getChannel())) {
            worker().joinChannel(config().getChannel(), livingCenterController.getLiPresenter().getChannelList(), config().getUserId(), false, true);
        }
    }

    @Override
    public void signOnChannelJoined(String channelID) {
        joinChannelRetryCount = 0;
    }

    @Override
    public void signOnAllChannelJoined(List<String> channelList) {
        // Once every channel is joined, the attributes are fetched, status 1 is reported to the
        // robot account, loading is dismissed, and the role's classroom notice is shown the first
        // time only.
        joinChannelRetryCount = 0;
        requestChannelAttributes();
        reportCurrentStatus(1);
        livingCenterController.getLiView().dismissLoadingView();
        if (!isShowFirstSystemInfo) {
            LivingMsgBean sysModel = new LivingMsgBean();
            sysModel.setItemType(2);
            if (livingCenterController.getLiPresenter().isAttendeeRole()) {
                sysModel.setContext("系统消息：您正处于课堂环境，请各位学生认真听讲，积极发言，上课期间可能会有您设备的音视频自动接入直播课堂，请您保持形象和背景的干净整洁。如您不接受设备的音视频自动接入，请关闭摄像头、麦克风权限。");
            } else {
                sysModel.setContext("请您在开始授课前提醒学员上课期间可能会有连线、巡课功能自动接入学生设备的音视频信息，请您在使用巡班和连线功能时确保已征得所有学生同意。");
            }
            livingCenterController.getLiView().showMessage2List(sysModel);
            isShowFirstSystemInfo = true;
        }
    }


    /**
     * For option roles, shows the new-member marker while apply_users is not empty; other roles
     * skip it.
     */
    private void updateOnlineMemberView() {
        if (livingCenterController.getLiPresenter().isOptionRole()) {
            if (getWaitLineCount() > 0) {//有待连线用户 显示新成员按钮
                livingCenterController.getLiView().updateShowViewData(true);
            } else {
                livingCenterController.getLiView().updateShowViewData(false);
            }
        }
    }


    /**
     * Same condition as updateOnlineMemberView, but it drives the red dot on the link button.
     */
    @Override
    public void updateCellAnimStatus() {//连线红点
        if (livingCenterController.getLiPresenter().isOptionRole()) {
            if (getWaitLineCount() > 0) {//有待连线用户 显示红点
                livingCenterController.getLiView().setAnminCellRemind(true);
            } else {
                livingCenterController.getLiView().setAnminCellRemind(false);
            }
        }
    }


    /**
     * Counts the ids in apply_users; a missing attribute counts as 0.
     */
    private int getWaitLineCount() {
        ChatAttrModel model = getAttrModel("apply_users");
        if (model != null && model.getAttrValues() != null) {
            return model.getAttrValues().size();
        } else {
            return 0;
        }
    }


    @Override
    public boolean getUserRequestStatus(String accout) {
        // True only if the id is in apply_users; a missing attribute means no pending request.
        ChatAttrModel chatAttrModel = getAttrModel("apply_users");
        if (chatAttrModel != null && chatAttrModel.getAttrValues() != null) {
            return chatAttrModel.getAttrValues().contains(accout);
        }
        return false;
    }


    /**
     * Sends a delete for the id only if it is in apply_users, so an empty id or a non-applicant
     * sends nothing.
     */
    private void checkDeleteAttrByUid(String userId) {
        if (TextUtils.isEmpty(userId)) { //uid不为空才能走删
            return;
        }

        LivingUtils.printLog("checkDeleteAttrByUid -> userId = " + userId);
        List<ChatAttrModel> attrs = new ArrayList<>();
        ChatAttrModel chatAttrModel = getAttrModel("apply_users");
        if (chatAttrModel != null && chatAttrModel.getAttrValues() != null && chatAttrModel.getAttrValues().contains(userId)) {
            ChatAttrModel model = new ChatAttrModel("apply_users");
            List<String> attrValues = new ArrayList<>();
            attrValues.add(userId);
            model.setDelete(attrValues);
            attrs.add(model);
        }

        if (!attrs.isEmpty()) {
            sendMsg2Channel(livingCenterController.businessChannel(), null, attrs);
        }
    }


    /**
     * 巡课列表不为空时重置为 "0"
     */
    private void checkTourClassColse() {
        // Writes "0" into interactive_user_list when the list has other ids, and skips the send
        // when the list already contains "0" or is empty.
        ChatAttrModel tourClassAttr = getAttrModel("interactive_user_list");
        if (tourClassAttr != null && tourClassAttr.getAttrValues() != null) {
            if (!tourClassAttr.getAttrValues().isEmpty() && !tourClassAttr.getAttrValues().contains("0")) {
                List<String> userIds = new ArrayList<>();
                userIds.add("0");
                tourClassAttr.setUpdate(userIds);
                sendMsg2BusinessChannel(null, tourClassAttr);
            }
        }
    }


    /**
     * 清除连线、禁音、禁视频、禁言、大屏等频道属性
     */
    private void checkDeleteAllAttr() {
        List<ChatAttrModel> attrLst = new ArrayList<>();

        //申请连线
        ChatAttrModel chatAttrModel = getAttrModel("apply_users");
        if (chatAttrModel != null && chatAttrModel.getAttrValues() != null && !chatAttrModel.getAttrValues().isEmpty()) {
            ChatAttrModel model = new ChatAttrModel("apply_users");
            model.setDeleteAll();
            attrLst.add(model);
        }
        //用户被禁音
        chatAttrModel = getAttrModel("disaudio_list");
        if (chatAttrModel != null && chatAttrModel.getAttrValues() != null && !chatAttrModel.getAttrValues().isEmpty()) {
            ChatAttrModel model = new ChatAttrModel("disaudio_list");
            model.setDeleteAll();
            attrLst.add(model);
        }
        //用户被禁视频
        chatAttrModel = getAttrModel("disvideo_list");
        if (chatAttrModel != null && chatAttrModel.getAttrValues() != null && !chatAttrModel.getAttrValues().isEmpty()) {//存在删除
            ChatAttrModel model = new ChatAttrModel("disvideo_list");
            model.setDeleteAll();
            attrLst.add(model);
        }
        //禁言
        chatAttrModel = getAttrModel("non_speak_users");
        if (chatAttrModel != null && chatAttrModel.getAttrValues() != null && !chatAttrModel.getAttrValues().isEmpty()) {//存在删除
            ChatAttrModel model = new ChatAttrModel("non_speak_users");
            model.setDeleteAll();
            attrLst.add(model);
        }

        chatAttrModel = getAttrModel("big_screen_user");
        if (chatAttrModel != null && chatAttrModel.getAttrValues() != null && !chatAttrModel.getAttrValues().isEmpty()) {//存在删除
            ChatAttrModel model = new ChatAttrModel("big_screen_user");
            model.setDeleteAll();
            attrLst.add(model);
        }

        if (!attrLst.isEmpty()) {
            sendMsg2Channel(livingCenterController.businessChannel(), null, attrLst);
        }
    }


    /**
     * 学生申请连线
     */
    @Override
    public void studentRequestLink() {
        LivingUtils.printLog("LivingControImpl 学员发起连麦");
        // Works only from state 1 (not linked). It needs a started course and linking opened, then
        // moves to state 2, starts the two-minute no-answer timer and sends user_apply_link to the
        // broadcaster.
        if (currentStudentLinkStatus == 1) {
            if (!isCourseStart()) { //未上课提示
                ToastUtils.showShort("主播不在线哦~");
                return;
            }

            //其他未开启连线提示
            if (!isOpenOnline()) {
                ToastUtils.showShort("直播间暂未开启连线");
                return;
            }


            if (handler == null) {
                handler = new Handler();
            }

            if (upTimeRunnable == null) {
                upTimeRunnable = new UpTimeRunnable();
            }

            currentStudentLinkStatus = 2;
            livingCenterController.getLiView().setLinkStatusUI(currentStudentLinkStatus);
            // Removes any earlier timer first, so at most one two-minute countdown is pending.
            channelTimer();
            handler.postDelayed(upTimeRunnable, 2 * 60 * 1000);
            //开始两分钟倒计时，超过两分钟判断无应答
            stuInviteLink();
        }
    }



    /**
     * Cancels the two-minute request timer; it does nothing if the timer was never created.
     */
    private void channelTimer(){
        if(handler!=null&&upTimeRunnable!=null){
            handler.removeCallbacks(upTimeRunnable);
        }
    }


    @Override
    public void onRetryClick(){
        // Retrying CDN playback first asks the server for the current course status; the answer
        // comes back in getCourseStatusResult.
        livingCenterController.getLiView().getCourseStatusFromServer();
    }


    @Override
    public int getStudentLinkStatus() {
        return currentStudentLinkStatus;
    }


    @Override
    public void signOnMessageSendSuccess(String channelId, String account, String command) {
        // Once an accept message is delivered, the broadcaster or assistant updates the red dot,
        // because the accepted user has just left apply_users.
        if ("mgr_accept_link".equals(command)) {
            if (livingCenterController.getLiPresenter().isOptionRole()) {//助教 主播发送连线
                if (livingCenterController.getCurrentRoleStatus().equals("Broadcaster")
                        || livingCenterController.getCurrentRoleStatus().equals("Assistant")) {
                    updateCellAnimStatus();
                }
            }
        }
    }


    /**
     * 学员主动下麦
     */
    @Override
    public void studentStopLink() {
        // Steps down only if currently on RTC, but the request timer is always cancelled.
        if (isRtcStatus()) {
            anynSwitchBroadcaster(false, null, null);
        }
        channelTimer();
    }


    /**
     * Sends the link request straight to the broadcaster's account rather than through the
     * channel.
     */
    private void stuInviteLink() {
        LivingUtils.printLog("LivingControImpl 学员申请连麦");
        ChatMessageModel chatMessageModel = livingCenterController.buildCommandMsgChatModel("user_apply_link", livingCenterController.getLiPresenter().getBroadcasterAccount());
        sendMsg2Instant(livingCenterController.getLiPresenter().getBroadcasterAccount(), chatMessageModel);
    }


    /**
     * Tells the inviter (strAccount) that the user accepted, then moves to state 3.
     */
    private void stuAcceptLink(String strAccount) {
        ChatMessageModel chatMessageModel = livingCenterController.buildCommandMsgChatModel("user_accept_link", livingCenterController.getLiPresenter().getBroadcasterAccount());
        sendMsg2Instant(strAccount, chatMessageModel);
        currentStudentLinkStatus = 3;
        livingCenterController.getLiView().setLinkStatusUI(currentStudentLinkStatus);
    }


    @Override
    public void AssAcceptSelfLink() {
        currentStudentLinkStatus = 3;
        livingCenterController.getLiView().setLinkStatusUI(currentStudentLinkStatus);
    }


    @Override
    public Living360ScanFragment get360AiView() {
        // Reuses the cached fragment but calls initConfig on every call, so the controller is
        // re-applied each time.
        if (living360ScanFragment == null) {
            living360ScanFragment = new Living360ScanFragment();
        }
        living360ScanFragment.initConfig(livingCenterController);
        return living360ScanFragment;
    }


    @Override
    public void release360AiView() {
        living360ScanFragment = null;
    }


    @Override
    public boolean isRelease360AiView() {
        return living360ScanFragment == null;
    }


    @Override
    public float getAspectRatio() {
        // A fixed value, not derived from the encoder preset kept in livingViewAspectRatio.
        return 0.56F;
    }


    private void sendCancelRequestMsg() {
        // Tells the broadcaster a pending application is withdrawn; the broadcaster side handles
        // it in the user_cancel_apply_link branch.
        ChatMessageModel chatMessageModel = livingCenterController.buildCommandMsgChatModel("user_cancel_apply_link", livingCenterController.getLiPresenter().getBroadcasterAccount());
        sendMsg2Instant(livingCenterController.getLiPresenter().getBroadcasterAccount(), chatMessageModel);
    }


    /**
     * 学员取消申请连线
     */
    @Override
    public void studentCancelLink(boolean isStopCountTask) {
        // The cancel message is always sent, but the local clean-up (drop from apply_users, state
        // 1, stop timer) runs only from state 2. The argument only controls whether toasts are
        // shown.
        sendCancelRequestMsg();
        if (currentStudentLinkStatus == 2) {
            if (isStopCountTask) {
                ToastUtils.showShort("您已取消连线申请");
            }
            String doUid = "" + config().getUserId();
            checkDeleteAttrByUid(doUid);
            currentStudentLinkStatus = 1;
            livingCenterController.getLiView().setLinkStatusUI(currentStudentLinkStatus);
            channelTimer();
        } else {
            if (isStopCountTask) {
                ToastUtils.showShort("取消连麦申请失败，请重试");
            }
        }
    }


    @Override
    public void managerInviteAccept(String id, String account) {
        //从申请列表中移除
        ChatAttrModel applyAttModel = new ChatAttrModel("apply_users");
        List<String> items = new ArrayList<>();
        items.add(id);
        applyAttModel.setDelete(items);
        sendMsg2BusinessChannel(null, applyAttModel);

        ChatMessageModel chatMessageModel = livingCenterController.buildCommandMsgChatModel("mgr_accept_link", account);
        sendMsg2Instant(account, chatMessageModel);
    }


    @Override
    public void manageInviteEnd(String strUid, String account) {
        ChatMessageModel chatMessageModel = livingCenterController.buildCommandMsgChatModel("mgr_Unlink", account);
        sendMsg2Instant(account, chatMessageModel);
    }


    @Override
    public void manageInviteStudent(String user) {
        if (!TextUtils.isEmpty(user)) {
            ChatMessageModel chatMessageModel = livingCenterController.buildCommandMsgChatModel("mgr_invite_link", user);
            sendMsg2Instant(user, chatMessageModel);
        }
    }

    /**
     * Lenient JsonReader lets Gson accept slightly malformed JSON; any exception returns null and
     * the caller drops the message.
     */
    private ChatMessageModel praseModle2JsonStr(String msgRaw) {
        ChatMessageModel model = null;
        try {
            JsonReader jsonReader = new JsonReader(new StringReader(msgRaw));
            jsonReader.setLenient(true);
            model = livingCenterController.getGsonInstance().fromJson(jsonReader, ChatMessageModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * With a message, the log data is attached to it and the whole message is written; without
     * one, only the log entry is serialized.
     */
    private void printLivingLogToSDCard(ChatMessageModel msg, LivingLogDataBean.Builder logData) {
        String json = null;
        if (msg != null) {
            msg.setLogData(logData.create());
            json = toJsonString(msg);
        } else {
            Gson gson = livingCenterController != null ? livingCenterController.getGsonInstance() : new Gson();
            json = logData.create().toJsonData(gson);
        }
        LivingUtils.printToSDCard(json);
    }


    private String toJsonString(Object o) {
        // Returns null when there is nothing to serialize or no controller to provide Gson.
        if (o != null && livingCenterController != null) {
            return livingCenterController.getGsonInstance().toJson(o);
        }

        return null;
    }


    /**
     * Adds the uid to mAllLinkMap right away, then does the view work on the main thread. Touring
     * users are not rendered except for the local user; the local user's own audio mute is set
     * from disaudio_list and the tour; option roles refresh the CDN mix and others update their
     * link state.
     */
    private void doRenderRemoteUi(final int joinUid) {
        mAllLinkMap.put(String.valueOf(joinUid), String.valueOf(joinUid));
        LivingUtils.printLog("声网：doRenderRemoteUi 开始上麦" + joinUid);

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The local user gets a hidden-mode local canvas and remote users get fit-mode
                // canvases; the big-screen user's surface is also moved into the big view.
                if (config().getUserId() == joinUid || !isInTourClass(String.valueOf(joinUid))) { //巡麦中的其他用户不处理
                    SurfaceView surface = RtcEngine.CreateRendererView(CommonApplication.getInstance().getApplicationContext());
                    if (config().getUserId() == joinUid) {
                        rtcEngine().setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, joinUid));
                    } else {
                        rtcEngine().setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_FIT, joinUid));
                    }

                    onlineUserMap.put("" + joinUid, surface);
                    LivingUtils.printLog("声网：自己上麦" + String.valueOf(onlineUserMap));

                    String bigUid = getSwitchBigUser();
                    if (bigUid.equals("" + joinUid)) {//上麦用户是大屏用户, 切换视图
                        livingCenterController.getLiView().showBigViewUser(onlineUserMap.get(bigUid));
                    }

                    livingCenterController.getLiView().showLineViewUsers();
                }

                if (config().getUserId() == joinUid) {
                    // Joining the mic, the local user stays muted if listed in disaudio_list or in
                    // the tour, and is unmuted otherwise.
                    ChatAttrModel chatAttr = getAttrModel("disaudio_list");
                    if (chatAttr != null && chatAttr.getAttrValues().contains("" + config().getUserId())) { //如果包含自己
                        muteLocalAudioStream(true);
                    } else {//取消禁用
                        if (isInTourClass("" + config().getUserId())) {
                            muteLocalAudioStream(true);
                        } else {
                            muteLocalAudioStream(false);
                        }
                    }
                }

                if (livingCenterController.getLiPresenter().isOptionRole()) {
                    removeLoadingUser("" + joinUid);
                    updateOnlineMemberView();
                    reSetTranscoding();
                } else {
                    livingCenterController.getLiView().checkTourClassAndUpload();
                    if (config().getUserId() == joinUid) {
                        // A non-option user whose own tile rendered and who is not touring becomes
                        // linked (state 3). Otherwise they are reset to 1 and their application
                        // withdrawn, because a touring stream is not a real link.
                        if (onlineUserMap.get(String.valueOf(joinUid)) != null
                                && !isInTourClass(String.valueOf(joinUid))) { //为当前用户并不属于巡麦用户，可以上麦
                            currentStudentLinkStatus = 3;
                            livingCenterController.getLiView().setLinkStatusUI(currentStudentLinkStatus);
                        } else {
                            currentStudentLinkStatus = 1;
                            livingCenterController.getLiView().setLinkStatusUI(currentStudentLinkStatus);
                            checkDeleteAttrByUid("" + config().getUserId());
                            sendCancelRequestMsg();
                        }
                    }
                }
            }
        });
    }


    /**
     * Removes the uid from mAllLinkMap right away, then on the main thread drops its tile. If it
     * was the big-screen user, the view returns to the broadcaster; if it was the broadcaster,
     * this client leaves RTC and clears all link maps. The CDN layout is rebuilt each time.
     */
    private void doRemoveRemoteUi(final int removeUid) {
        mAllLinkMap.remove(String.valueOf(removeUid));
        LivingUtils.printLog("声网：doRemoveRemoteUi开始下麦" + removeUid);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                //下麦
                onlineUserMap.remove("" + removeUid);
                if (livingCenterController.getLiView() == null) return;

                livingCenterController.getLiView().showLineViewUsers();

                if (getSwitchBigUser().equals("" + removeUid)) {//下麦用户是大屏用户, 切换视频流
                    // Only the broadcaster also resets its encoder to 720p, because it goes back
                    // to being the big-screen user; assistants only rewrite the attribute and
                    // view, and attendees only switch the view.
                    if (livingCenterController.getLiPresenter().isBroadcasterRole()) {
                        setSwitchBigUser(livingCenterController.getLiPresenter().getBroadcasterId());
                        setCurrentVideoConfig(false);
                        livingCenterController.getLiView().switchRtcBigView(livingCenterController.getLiPresenter().getBroadcasterId());
                    } else if ("Assistant".equals(livingCenterController.getCurrentRoleStatus())) {//助教也切换
                        setSwitchBigUser(livingCenterController.getLiPresenter().getBroadcasterId());
                        livingCenterController.getLiView().switchRtcBigView(livingCenterController.getLiPresenter().getBroadcasterId());
                    } else if (livingCenterController.getLiPresenter().isAttendeeRole()) {//学生直接切
                        livingCenterController.getLiView().switchRtcBigView(livingCenterController.getLiPresenter().getBroadcasterId());
                    }
                }

                if (livingCenterController.getLiPresenter().getBroadcasterId().equals("" + removeUid)) {
                    livingCenterController.getLiView().showBigViewUser(null);
                }

                if (livingCenterController.getLiPresenter().isOptionRole()) {
                    removeLoadingUser("" + removeUid);
                    updateOnlineMemberView();
                }


                // Losing the broadcaster ends all linking: anyone on RTC steps down and every map
                // of linked and refused users is cleared.
                if (livingCenterController.getLiPresenter().getBroadcasterId().equals("" + removeUid)) {
                    if (isRtcStatus()) {
                        anynSwitchBroadcaster(false, null, null);
                        if (livingCenterController.getLiPresenter().isAttendeeRole()) { //自己还在麦上
                            currentStudentLinkStatus = 1;
                            livingCenterController.getLiView().setLinkStatusUI(currentStudentLinkStatus);
                        }
                    }

                    if ("Assistant".equals(livingCenterController.getCurrentRoleStatus())) {//助教也切换
                        setSwitchBigUser(livingCenterController.getLiPresenter().getBroadcasterId());
                        livingCenterController.getLiView().switchRtcBigView(livingCenterController.getLiPresenter().getBroadcasterId());
                    }

                    refuseUserMap.clear();
                    mAllLinkMap.clear();
                    onlineUserMap.clear();
                    livingCenterController.getLiView().showLineViewUsers();
                } else if (config().getUserId() == removeUid) {//自己不在麦上了，状态就置为未上麦
                    if (livingCenterController.getLiPresenter().isAttendeeRole()) {
                        if (currentStudentLinkStatus != 2) {
                            currentStudentLinkStatus = 1;
                            livingCenterController.getLiView().setLinkStatusUI(currentStudentLinkStatus);
                        }
                    }
                }

                reSetTranscoding();
            }
        });

    }


    @Override
    public void destroyRtcCanvasByUid(String uid) {
        // Binding a null view to the uid unbinds its canvas; the uid must parse as an int.
        if (TextUtils.isEmpty(uid)) return;
        LivingUtils.printLog("销毁rtc视图" + uid);
        if (TextUtils.equals(uid, "" + config().getUserId())) {
            rtcEngine().setupLocalVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, Integer.parseInt(uid)));
        } else {
            rtcEngine().setupRemoteVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, Integer.parseInt(uid)));
        }

    }


    /**
     * Moves the local user on or off air on the main thread. Going up needs camera and microphone
     * permission, requested with a 15-second limit in an activity or just checked otherwise; going
     * down reconfigures as audience and returns attendees to CDN. Students not in a tour report
     * the connection right away.
     */
    @Override
    public void anynSwitchBroadcaster(boolean isSwBroadcaster, String account, LivingSwitchBroadcasterListener switchBroadcasterListener) {
        LivingUtils.printLog("正在切换上下麦状态?" + (isSwBroadcaster ? "上麦" : "下麦"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isSwBroadcaster) {
                    String[] presmms = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
                    //判断权限
                    Context livingContext = livingCenterController.getLiView().getLivingContext();
                    if (livingContext != null && livingContext instanceof FragmentActivity) {
                        final long startTimestamp = System.currentTimeMillis();
                        LightPermission.requestPermission(livingContext,
                                isInTourClass(account) ? "讲师邀请您上线，请打开摄像头授权" : null,
                                new GrantedListener<List<String>>() {
                                    @Override
                                    public void permissionSuccess(List<String> data) {
                                        // A grant given more than 15000 ms after the request is
                                        // treated as too late: the user stays off-air in state 1
                                        // and the listener is not called.
                                        if (System.currentTimeMillis() - startTimestamp > 15000) { //用户同意授权的时间太长，不上麦
                                            LivingUtils.printLog("用户同意授权的时间太长，不上麦");
                                            currentStudentLinkStatus = 1;
                                            livingCenterController.getLiView().setLinkStatusUI(currentStudentLinkStatus);
                                            return;
                                        }

                                        setBroadcasterSuccess(switchBroadcasterListener);
                                    }
                                }, new DeniedListener<List<String>>() {
                                    @Override
                                    public boolean permissionFailure(List<String> data,
                                                                     List<String> successData,
                                                                     boolean doNotAskAgain) {
                                        // A denial tells the requester and the listener; returning
                                        // false passes no further instruction to the permission
                                        // helper.
                                        setBoradcasterFail(account, switchBroadcasterListener);
                                        return false;
                                    }
                                }, presmms);
                    } else {
                        // Without a FragmentActivity no dialog can be shown, so only permissions
                        // already granted let the switch go ahead.
                        if (LightPermission.hasPermissions(BaseApplication.getInstance(), presmms)) { //拥有权限，切换到上麦状态
                            setBroadcasterSuccess(switchBroadcasterListener);
                        } else {
                            setBoradcasterFail(account, switchBroadcasterListener);
                        }
                    }

                } else { //下麦切换到cdn模式
                    stopInteraction(config().getUserId());
                    if (livingCenterController.getLiPresenter().isAttendeeRole()) {
                        anynSwitchCdnModel(true, new LivingSwitchCDNListener() {
                            @Override
                            public void switchSuccess() {
                                LivingUtils.printLog("切换成CDN模式成功");
                            }
                        });
                    }
                }
            }
        });

        // Runs right away on the calling thread, before the posted permission check finishes.
        if (isSwBroadcaster && livingCenterController.getLiPresenter().isStudentAttendeeRole()) {
            if (!isInTourClass(String.valueOf(config().getUserId()))) {//在巡麦列表中不上报
                livingCenterController.getLiPresenter().connect();
            }
        }
    }


    /**
     * Attendees first switch from CDN to RTC; the role change waits until the broadcaster's first
     * RTC frame arrives, when onFirstRemoteVideoDecoded fires this listener. Other roles switch
     * role at once.
     */
    private void setBroadcasterSuccess(final LivingSwitchBroadcasterListener switchBroadcasterListener) {
        if (livingCenterController.getLiPresenter().isAttendeeRole()) {
            anynSwitchCdnModel(false, new LivingSwitchCDNListener() {
                @Override
                public void switchSuccess() {
                    setBoradcaseterRule(switchBroadcasterListener);
                }
            });
        } else {
            setBoradcaseterRule(switchBroadcasterListener);
        }

    }


    /**
     * Does nothing if the role is already 1, so the listener is called only on a real switch.
     * Otherwise it sets role 1, reconfigures the engine without a reset and, when that finishes,
     * renders the local tile.
     */
    private void setBoradcaseterRule(LivingSwitchBroadcasterListener switchBroadcasterListener) {
        LivingUtils.printLog("setBoradcaseterRule");
        if (config().getClientRole() != 1) {
            config().setClientRole(1);
            livingCenterController.getLiView().broadcasterUI();
            doConfigEngine(config().getUserId(), config().getUserName(), config().getClientRole(), true, false, new ConfigInterface() {
                @Override
                public void doConfigFinish() {
                    doRenderRemoteUi(config().getUserId());
                }
            });

            if (switchBroadcasterListener != null) {
                switchBroadcasterListener.switchSuccess(true);
            }
        }
    }


    /**
     * Tells the inviter that the user cannot link by sending user_no_devices, which the
     * user_no_devices branch handles on the receiving side.
     */
    private void inviteRefuse(String account) {
        LivingUtils.printLog("学员拒绝了连线:" + account);
        ChatMessageModel chatMessageModel = livingCenterController.buildCommandMsgChatModel("user_no_devices", account);
        sendMsg2Instant(account, chatMessageModel);
    }


    /**
     * Tells the inviter (if any) and the listener; if the inviter's account is in the tour list,
     * the broadcaster also gets user_cancel_interactive_link.
     */
    private void setBoradcasterFail(String account, LivingSwitchBroadcasterListener switchBroadcasterListener) {
        //权限不足，通知对方
        if (!TextUtils.isEmpty(account)) {
            inviteRefuse(account);
        }

        if (switchBroadcasterListener != null) {
            switchBroadcasterListener.switchSuccess(false);
        }

        if (isInTourClass(account)) {
            ChatMessageModel chatMessageModel = livingCenterController.buildCommandMsgChatModel("user_cancel_interactive_link", livingCenterController.getLiPresenter().getBroadcasterAccount());
            sendMsg2Instant(livingCenterController.getLiPresenter().getBroadcasterAccount(), chatMessageModel);
        }
    }


    /**
     * Sets the audience role (2) and reconfigures. Non-attendees pass needReJoin=true; attendees
     * pass false and leave the RTC channel once the configuration finishes, after their tile is
     * removed.
     */
    private void stopInteraction(final int uid) {
        config().setClientRole(2);
        livingCenterController.getLiView().audienceUI();
        boolean needReJoin = !livingCenterController.getLiPresenter().isAttendeeRole();
        doConfigEngine(config().getUserId(), config().getUserName(), config().getClientRole(), needReJoin, false, new ConfigInterface() {
            @Override
            public void doConfigFinish() {
                doRemoveRemoteUi(uid);
                if (livingCenterController.getLiPresenter().isAttendeeRole()) { //助教和学生离开rtc频道
                    worker().leaveChannelRecycle(config().getChannel(), livingCenterController.getLiPresenter().getChannelList(), true, false, false);
                }
            }
        });
    }


    @Override
    public boolean isRtcStatus() {
        // On RTC means the engine config's client role is 1.
        return isBroadcaster(config().getClientRole());
    }


    @Override
    public Map<String, SurfaceView> getOnlineUserList() {
        // Returns the live map, not a copy, so callers see and share later changes.
        return onlineUserMap;
    }


    @Override
    public void managerJoinChannel() {
        // Joins with the same arguments as the attendee RTC switch (true, false).
        livingCenterController.getLiView().showLoadingView("加载中请稍等...");
        worker().joinChannel(config().getChannel(), livingCenterController.getLiPresenter().getChannelList(), config().getUserId(), true, false);
    }


    /**
     * Starts the course locally: it queries the member count, makes the broadcaster the big-screen
     * user at 720p, shows the course UI, puts the preview back in onlineUserMap and resets the
     * tour list, then sends class_states status 1 500 ms later and cancels the course-end timer.
     */
    @Override
    public void onStartCourseSuccess() {
        LivingUtils.printLog("LivingControlmpl 开始上课成功" + livingCenterController.getLiPresenter().isBroadcasterRole());
        if (worker() != null) {
            LivingUtils.printLog("开始查询频道人数---");
            worker().queryChannelMemebrcount(livingCenterController.businessChannel());
        }

        if (livingCenterController.getLiPresenter().isBroadcasterRole()) {
            setSwitchBigUser(livingCenterController.getLiPresenter().getBroadcasterId());
        }
        setCurrentVideoConfig(false);
        livingCenterController.getLiView().setStartCourseUI();
        livingCenterController.getLiView().startClock();
        isStartCourse = true;

        onlineUserMap.put("" + config().getUserId(), mainSurface);
        livingCenterController.getLiView().setOpenMicroUI(true);
        checkTourClassColse(); //重置巡课列表

        //上课消息
        startCourseHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ChatMessageModel chatMessageModel = livingCenterController.buildCommandMsgChatModel("class_states", null);
                chatMessageModel.getBasicInfo().setStatus(1);
                sendMsg2BusinessChannel(chatMessageModel, null);
            }
        }, 500);

        livingCenterController.getLiView().dismissLoadingView();
        courseStatusChangeCallback(false);
    }


    @Override
    public void onStartCourseFailure() {
        // The broadcaster stops pushing and leaves RTC. Attendees try again: for studnetRetry
        // values 1 and 2 CDN info is fetched again, and from 3 onward a final error toast is
        // shown.
        if (livingCenterController.getLiPresenter().isBroadcasterRole()) {
            if (!TextUtils.isEmpty(mPublishUrl)) {
                rtcEngine().removePublishStreamUrl(mPublishUrl);
            }
            worker().leaveChannelRecycle(config().getChannel(), livingCenterController.getLiPresenter().getChannelList(), true, false, false);
        } else if (livingCenterController.getLiPresenter().isAttendeeRole()) {
            studnetRetry += 1;

            if (studnetRetry < 3) {
                livingCenterController.getLiView().showToastText("网络不给力，正在重试");
                LogUtil.i("LivingControImpl onStartCourseFailure getCdnInfo");
                livingCenterController.getLiView().getCdnInfo();
            } else {
                livingCenterController.getLiView().showToastText("网络连接异常，请退出直播间重新尝试");
            }
        }
    }


    @Override
    public void reconnectingSign() {
        worker().reconnecting();
    }


    @Override
    public void setCameraZoom(float ratio) {
        // Ratios of zero or below are ignored, so the engine only gets positive zoom factors.
        if (ratio > 0) {
            LivingUtils.printLog("缩放：" + ratio);
            rtcEngine().setCameraZoomFactor(ratio);
        }
    }


    @Override
    public void setCameraFocus(float x, float y) {
        rtcEngine().setCameraFocusPositionInPreview(x, y);
    }


    @Override
    public ZoomInfo getZoomInfo() {
        ZoomInfo zoomInfo = new ZoomInfo();
        // The maximum zoom is truncated to an int and set only when the camera supports zoom.
        zoomInfo.setFocusSupported(rtcEngine().isCameraFocusSupported());
        zoomInfo.setZoomSupported(rtcEngine().isCameraZoomSupported());
        if (zoomInfo.isZoomSupported()) {
            zoomInfo.setmMaxZoom((int) rtcEngine().getCameraMaxZoomFactor());
        }

        return zoomInfo;
    }


    @Override
    public void getRtmOnlineMemberAccountList(String channeId) {
        // Results come back through signLoadChannelMemeberResult.
        worker().getOnlineMemberByChannel(channeId);
    }


    /**
     * Ends the course as broadcaster: it stops the CDN push, makes itself big at 720p, clears
     * loading and refused users, leaves RTC, clears the tiles, deletes the class attributes,
     * resets the tour list, sends class_states status 0 and starts the five-minute exit timer.
     */
    @Override
    public void onEndCourseSuccess() {
        if (!TextUtils.isEmpty(mPublishUrl)) {
            rtcEngine().removePublishStreamUrl(mPublishUrl);
        }

        setSwitchBigUser(livingCenterController.getLiPresenter().getBroadcasterId());
        setCurrentVideoConfig(false);
        livingCenterController.getLiView().showBigViewUser(mainSurface);
        livingCenterController.getLiView().switchRtcBigView(livingCenterController.getLiPresenter().getBroadcasterId());
        livingCenterController.getLiView().setEndCourseUI();
        livingCenterController.getLiView().endClock();
        isStartCourse = false;

        cleanLoaingUsers();
        refuseUserMap.clear();
        livingCenterController.getLiView().setOpenMicroUI(true);
        worker().leaveChannelRecycle(config().getChannel(), livingCenterController.getLiPresenter().getChannelList(), true, false, false);
        onlineUserMap.clear();
        livingCenterController.getLiView().showLineViewUsers();

        checkDeleteAllAttr();//去除频道属性中的状态
        checkTourClassColse();  //重置巡课列表
        livingCenterController.getLiView().updateShowViewData(false);//隐藏新成员标志

        //下课消息
        ChatMessageModel chatMessageModel = livingCenterController.buildCommandMsgChatModel("class_states", null);
        chatMessageModel.getBasicInfo().setStatus(0);
        sendMsg2BusinessChannel(chatMessageModel, null);
        courseStatusChangeCallback(true);
    }


    @Override
    public boolean isCourseStart() {
        // Attendees and the broadcaster itself use isStartCourse. Any other role counts the course
        // as started while the broadcaster's tile is in onlineUserMap, and a missing presenter
        // gives false.
        boolean isStart = false;

        LivingContract.LivingBusiness livingPresenter = livingCenterController.getLiPresenter();
        if (livingPresenter == null) { //判断空对象，返回默认的状态
            return false;
        } else {
            if (livingCenterController.getLiPresenter().isAttendeeRole()) { //助教端以课堂中判断为主
                return isStartCourse;
            }

            if (livingCenterController.getLiPresenter().getBroadcasterId().equals("" + config().getUserId())) { //主播自己检测自己
                return isStartCourse;
            } else {
                return onlineUserMap.get(livingCenterController.getLiPresenter().getBroadcasterId()) != null ? true : isStart;
            }
        }
    }


    /**
     * 获得属性key对应的model
     *
     * @param key
     * @return
     */
    @Override
    public ChatAttrModel getAttrModel(String key) {
        // Builds a fresh model from the local string each call, so the returned list does not
        // share state with allAttrMap.
        String strValue = allAttrMap.get(key);
        return getAttrModelByStr(key, strValue);
    }


    @Override
    public boolean checkAttrNumber(String key) {
        // True once the attribute holds 15 or more ids; a missing attribute gives false.
        ChatAttrModel chatAttrModel = getAttrModel(key);
        if (chatAttrModel != null) {
            List<String> attrValues = chatAttrModel.getAttrValues();
            return attrValues != null && attrValues.size() >= 15;
        }
        return false;
    }


    /**
     * Turns a stored string into a list. For example "_3_5_" gives ["3","5"] and "7" gives ["7"];
     * "*" gives a model with an empty list, while null or empty gives null.
     */
    private ChatAttrModel getAttrModelByStr(String key, String strValue) {
        if (!TextUtils.isEmpty(strValue)) {
            ChatAttrModel model = new ChatAttrModel(key);
            List<String> att = new ArrayList<>();
            if (strValue.contains("_")) {
                String[] strs = strValue.split("_");
                if (strs != null) {
                    for (String a : strs) {
                        if (!TextUtils.isEmpty(a)) {
                            att.add(a);
                        }
                    }
                }
            } else if (!"*".equals(strValue)) {
                att.add(strValue);
            }
            model.setAttrValues(att);
            return model;
        }

        return null;
    }


    @Override
    public void addUser2Blacklist(String account) {
        // Adds one account to non_access_users through the usual add-and-send path.
        ChatAttrModel chatAttrModel = new ChatAttrModel("non_access_users");
        List<String> ids = new ArrayList<>();
        ids.add(account);
        chatAttrModel.setAdd(ids);
        sendMsg2BusinessChannel(null, chatAttrModel);
    }


    /**
     * 黑名单列表
     *
     * @return
     */
    @Override
    public Map<String, String> getBlacklistUsermap() {
        // Maps each blacklisted id to itself for quick lookups; a missing attribute gives an empty
        // map.
        Map<String, String> blackMap = new HashMap<>();
        ChatAttrModel chatAttrModel = getAttrModel("non_access_users");
        if (chatAttrModel != null) {
            List<String> attrValues = chatAttrModel.getAttrValues();
            for (String uid : attrValues) {
                if (!TextUtils.isEmpty(uid)) {
                    blackMap.put(uid, uid);
                }
            }
        }
        return blackMap;
    }


    @Override
    public void addUser2Nospeak(String account) {
        // Adds one account to non_speak_users; the teacher view refreshes when the attribute
        // update comes back.
        ChatAttrModel chatAttrModel = new ChatAttrModel("non_speak_users");
        List<String> ids = new ArrayList<>();
        ids.add(account);
        chatAttrModel.setAdd(ids);
        sendMsg2BusinessChannel(null, chatAttrModel);
    }


    @Override
    public void removeUser2Nospeak(String account) {
        // Deletes one account from non_speak_users.
        ChatAttrModel chatAttrModel = new ChatAttrModel("non_speak_users");
        List<String> ids = new ArrayList<>();
        ids.add(account);
        chatAttrModel.setDelete(ids);
        sendMsg2BusinessChannel(null, chatAttrModel);
    }


    @Override
    public Map<String, LivingUserInfo> getNoSpeakUsermap() {
        // Only ids the presenter knows are included; unknown ids are skipped.
        Map<String, LivingUserInfo> blackMap = new HashMap<>();
        ChatAttrModel chatAttrModel = getAttrModel("non_speak_users");
        if (chatAttrModel != null) {
            List<String> attrValues = chatAttrModel.getAttrValues();
            for (String uid : attrValues) {
                LivingUserInfo livingUserfromId = livingCenterController.getLiPresenter().getLivingUserfromId(uid);
                if (livingUserfromId != null) {
                    blackMap.put(uid, livingUserfromId);
                }
            }
        }

        return blackMap;
    }


    @Override
    public List<String> getNoSpeakUserIds() {
        // Returns null when non_speak_users is missing, but an empty list when its value is "*".
        ChatAttrModel chatAttrModel = getAttrModel("non_speak_users");
        if (chatAttrModel != null) {
            return chatAttrModel.getAttrValues();
        }
        return null;
    }


    /**
     * 是否全员禁言
     *
     * @param isForbidden
     */
    @Override
    public void setAllMemberNospeak(boolean isForbidden) {
        // Writes can_speak as "0" to forbid and "1" to allow, sent as a whole-value update.
        ChatAttrModel chatAttrModel = new ChatAttrModel("can_speak");
        List<String> ids = new ArrayList<>();
        if (isForbidden) {
            ids.add("0");
        } else {
            ids.add("1");
        }
        chatAttrModel.setUpdate(ids);
        sendMsg2BusinessChannel(null, chatAttrModel);
    }


    @Override
    public boolean isAllMemberNospeak() {
        // Muted only while can_speak contains "0"; a missing attribute means not muted.
        ChatAttrModel chatAttrModel = getAttrModel("can_speak");
        if (chatAttrModel != null) {
            List<String> values = chatAttrModel.getAttrValues();
            return values.contains("0");
        } else {
            return false;
        }
    }

    private boolean isVisitorNospeak() {
        // Visitors are muted only while visitor_mute contains "0"; a missing attribute means they
        // may speak.
        ChatAttrModel chatAttrModel = getAttrModel("visitor_mute");
        if (chatAttrModel != null) {
            List<String> values = chatAttrModel.getAttrValues();
            return values.contains("0");
        }else {
            return false;
        }
    }


    /**
     * 是否是巡课课程
     *
     * @return
     */
    @Override
    public boolean isTourClassOpen() {
        // Any id in interactive_user_list, including the "0" written by checkTourClassColse,
        // counts as open.
        return !tourClassList().isEmpty();
    }


    /**
     * 当前是否处于巡麦环境
     *
     * @param uid
     * @return
     */
    public boolean isInTourClass(String uid) {
        // Reads the current local tour list on each call; a null uid is simply not found.
        return tourClassList().contains(uid);
    }


    @Override
    public List<String> tourClassList() {
        ChatAttrModel chatAttrModel = getAttrModel("interactive_user_list");
        if (chatAttrModel != null) {
            return chatAttrModel.getAttrValues();
        }

        return Collections.emptyList();
    }


    /**
     * Membership test against wheat_by_interactive_user_list.
     */
    public boolean isInLinkAttrList(String uid) {
        return linkUserAttrList().contains(uid);
    }


    public List<String> linkUserAttrList() {
        // Same empty-list fallback as tourClassList.
        ChatAttrModel chatAttrModel = getAttrModel("wheat_by_interactive_user_list");
        if (chatAttrModel != null) {
            return chatAttrModel.getAttrValues();
        }

        return Collections.emptyList();
    }


    @Override
    public boolean isOpenOnline() {
        // With no can_apply attribute linking counts as open; with one, it is open only if the
        // value contains "1", so "*" (an empty list) counts as closed.
        ChatAttrModel chatAttrModel = getAttrModel("can_apply");
        if (chatAttrModel != null) {
            List<String> values = chatAttrModel.getAttrValues();
            if (values != null) {
                return values.contains("1");
            }
        }

        return true;
    }


    @Override
    public boolean linkUserMicrophoneOpen(String uid) {
        // An empty uid, or no disaudio_list, counts as the microphone being on.
        if (TextUtils.isEmpty(uid)) return true;
        //麦克风被关闭
        ChatAttrModel chatAttrModel = getAttrModel("disaudio_list");
        if (chatAttrModel != null) {
            return !chatAttrModel.getAttrValues().contains(uid);
        }
        return true;
    }


    @Override
    public void setOpenOnline(boolean open) {
        // Writes can_apply as "1" or "0"; isOpenOnline and the can_apply handler read it back.
        ChatAttrModel chatAttrModel = new ChatAttrModel("can_apply");
        List<String> ids = new ArrayList<>();
        if (open) {
            ids.add("1");
        } else {
            ids.add("0");
        }
        chatAttrModel.setUpdate(ids);
        sendMsg2BusinessChannel(null, chatAttrModel);
    }


    @Override
    public boolean getUserOnlinkStatus(String uid) {
        // Counts as on the mic only while the uid has a surface in onlineUserMap.
        return onlineUserMap.get(uid) != null;
    }


    @Override
    public int getLinkuserCount() {
        // Linked users plus users still waiting to load, used against the seat limit; a uid in
        // both maps is counted twice.
        return onlineUserMap.size() + loadingUserMap.size();
    }


    /**
     * Tears down in order: it clears the switch listener and timers, unbinds the raw-data
     * observer, stops the broadcaster's CDN push, drops all posted tasks, releases the RTMP
     * player, unregisters event handlers, leaves all channels and finally unregisters the
     * controller.
     */
    @Override
    public void destroySdkData() {
        switchCDNListener = null;
        cancelCourseHandler();
        unBindRtcObserver();
        if (livingCenterController.getLiPresenter().isBroadcasterRole()) {
            if (!TextUtils.isEmpty(mPublishUrl) && rtcEngine() != null) {
                rtcEngine().removePublishStreamUrl(mPublishUrl);
            }
        }

        livingCenterController.getCommonHandler().removeCallbacksAndMessages(null);

        if (loadingHandler != null) {
            loadingHandler.removeCallbacksAndMessages(null);
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (livingControlVideo != null) {
            livingControlVideo.release();
            livingControlVideo = null;
        }

        if (event() != null) {
            event().removeEventHandler(this);
        }
        CmdProcessor.get().setEventHandler(null);
        doLeaveChannelAndDestory();
        onlineUserMap.clear();
        livingCenterController.unregister();
    }

    /**
     * Leaves every channel with all three flags set to true and stops the preview; it does nothing
     * while the worker thread is missing.
     */
    private void doLeaveChannelAndDestory() {
        if (worker() != null && config() != null) {
            worker().leaveChannelRecycle(config().getChannel(), livingCenterController.getLiPresenter().getChannelList(), true, true, true);
            worker().preview(false, null, config().getUserId());
        }
    }


    /**
     * Returns null when the application has no worker thread; most callers assume one exists.
     */
    private RtcEngine rtcEngine() {
        LivingWorkerThread worker = CommonApplication.getInstance().getWorkerThread();
        if (worker == null) {
            return null;
        }

        return worker.getRtcEngine();
    }


    private final LivingWorkerThread worker() {
        return CommonApplication.getInstance().getWorkerThread();
    }


    /**
     * With no worker a new config is built from the presenter on each call, so setters called on
     * it are not kept; the current uid must parse as an int.
     */
    private final EngineConfig config() {
        LivingWorkerThread worker = CommonApplication.getInstance().getWorkerThread();
        if (worker != null) {
            return worker.getEngineConfig();
        }
        EngineConfig config = new EngineConfig();
        config.setChannel(livingCenterController.getLiPresenter().getRoomCode());
        config.setUserid(Integer.parseInt(livingCenterController.getLiPresenter().getCurrentUid()));
        config.setUserName(livingCenterController.getLiPresenter().getUserName());
        config.setRtcToken(livingCenterController.getLiPresenter().getRtcToken()); //RTC Token
        config.setSignToken(livingCenterController.getLiPresenter().getSignToken()); //Sign Token
        config.setClassId(livingCenterController.getLiPresenter().getCourseId());
        config.setRtmAccount(livingCenterController.getLiPresenter().getRtmAccount());
        config.setFaceURL(livingCenterController.getLiPresenter().getCurrentAvatar());
        config.setSxbRole(livingCenterController.getLiPresenter().getUserRole());
        config.setLiveRole(livingCenterController.getLiPresenter().getLivingRole());
        return config;
    }


    /**
     * Null without a worker thread; initSdkData and destroySdkData check for that.
     */
    private final LivingEventHandler event() {
        LivingWorkerThread worker = CommonApplication.getInstance().getWorkerThread();
        if (worker != null) {
            return worker.eventHandler();
        }
        return null;
    }


    //加一个30秒的无响应计时器
    @Override
    public void addLoadingUserOnId(String uid) {
        if (TextUtils.isEmpty(uid)) return;

        LivingUtils.printLog("加入一个30s无响应计时器:" + uid);

        if (loadingHandler == null) {
            loadingHandler = new Handler();
        }

        if (loadingStatusRunnable == null) {
            loadingStatusRunnable = new LoadingStatusRunnable();
        }

        channelLoadingTimer();
        loadingHandler.postDelayed(loadingStatusRunnable, 30000);
        loadingUserMap.put(uid, uid);
    }


    /**
     * Removes only the pending loading-timeout task and leaves the map untouched.
     */
    private void channelLoadingTimer(){
        if(loadingHandler!=null&&loadingStatusRunnable!=null){
            loadingHandler.removeCallbacks(loadingStatusRunnable);
        }
    }


    @Override
    public boolean isLoadingUserById(String uid) {
        // An empty uid or an empty map gives false.
        if (loadingUserMap.isEmpty()) {
            return false;
        } else {
            return !TextUtils.isEmpty(uid) && loadingUserMap.get(uid) != null;
        }

    }


    @Override
    public Map<String, String> getLoadingUserMap() {
        // Returns the live map itself, so callers see later removals.
        return loadingUserMap;
    }


    private void removeLoadingUser(String uid) {
        // While notRemoveLoading is set, removals are skipped until it is cleared or the timeout
        // empties the map.
        if (notRemoveLoading) return;
        LivingUtils.printLog("__移除loading用户:" + uid);
        if (!TextUtils.isEmpty(uid)) {
            loadingUserMap.remove(uid);
        }
    }


    //为true时不移除loading用户
    @Override
    public void setNotRemoveLoading(boolean isStop) {
        notRemoveLoading = isStop;
    }


    private void cleanLoaingUsers() {
        // Empties the loading map without cancelling the 30-second task; that task only clears an
        // already empty map.
        LivingUtils.printLog("__清理loadingMap用户表");
        loadingUserMap.clear();
    }


    @Override
    public boolean isCdnModel() {
        // Reads the mode from the view rather than from engine state.
        return livingCenterController.getLiView().isCdnModelUI();
    }


    /**
     * Either mode starts with no tiles. CDN mode detaches the raw-data observer and fetches CDN
     * info, which fires the listener in getCdnInfoResult. RTC mode attaches the observer and joins
     * with audio and video, and the broadcaster's first decoded frame fires the listener.
     */
    @Override
    public void anynSwitchCdnModel(boolean isSwitchCdnModel, LivingSwitchCDNListener cdnListener) { //切换CDN/RTC模式
        switchCDNListener = cdnListener;
        onlineUserMap.clear();
        if (isSwitchCdnModel) {
            unBindRtcObserver();
            LogUtil.i("LivingControImpl anynSwitchCdnModel getCdnInfo");
            livingCenterController.getLiView().getCdnInfo();
        } else {
            bindRtcObserver();
            worker().joinChannel(config().getChannel(), livingCenterController.getLiPresenter().getChannelList(), config().getUserId(), true, false);
        }
    }



    private void requestRemoteStreamType(int uid){
    }




    /**
     * Only students attach the raw video observer, which saveRenderVideoSnapshot relies on.
     */
    private void bindRtcObserver() {
        if (livingCenterController.getLiPresenter().isStudentAttendeeRole() && rtcEngine() != null) {
            MediaDataObserverPlugin.the().registerAVRawDataObserver(rtcEngine().getNativeHandle(), false, true);
        }
    }


    /**
     * Mirrors bindRtcObserver; it is skipped without an engine or for non-students.
     */
    private void unBindRtcObserver() {
        if (livingCenterController.getLiPresenter().isStudentAttendeeRole() && rtcEngine() != null) {
            MediaDataObserverPlugin.the().unRegisterAVRawDataObserver(rtcEngine().getNativeHandle(), false, true);
        }
    }


    /**
     * Writes captureshot.jpg into the cache directory through the raw-data plugin and passes the
     * file path to action1 in the snapshot callback; it needs bindRtcObserver to have run.
     */
    @Override
    public void saveRenderVideoSnapshot(Action1<String> action1) {
        File rootFile = StorageUtils.getCacheDirectory(BaseApplication.getInstance());
        File appFile = new File(rootFile, "tempPic");
        if (!appFile.exists()) {
            appFile.mkdirs();
        }

        File capFile = new File(rootFile, "captureshot.jpg");
        MediaDataObserverPlugin.the().saveCaptureVideoSnapshot(capFile.getAbsolutePath(), new SnapshotCallBack() {
            @Override
            public void remoteViewSnapshotCallback(String filaPath) {
                action1.call(filaPath);
            }
        });
    }


    @Override
    public void getCdnInfoResult(LivingCDNInfo LivingCDNInfo) {
        LivingUtils.printLog("LivingControImpl 获取cdn信息");
        livingCenterController.getLiView().dismissLoadingView();
        // A null result does nothing.
        if (LivingCDNInfo != null) {
            // Attendees reset the retry counter. If the course is live and they are not on RTC,
            // they mark it started, fire the pending switch listener once, replace any old RTMP
            // player and start playing; if it is not live they remove the big view.
            if (livingCenterController.getLiPresenter().isAttendeeRole()) {
                studnetRetry = 0;//失败次数清理
                if ("LIVING".equals(LivingCDNInfo.getLiveStatus())) {
                    if (!isRtcStatus()) {
                        isStartCourse = true;
                        if (null != switchCDNListener) {
                            switchCDNListener.switchSuccess();
                            switchCDNListener = null;
                        }
                        if (livingControlVideo != null) {
                            livingControlVideo.release();
                        }
                        livingControlVideo = new LivingRtmpVideoView(livingCenterController.getLiView().getContextInstance());
                        livingControlVideo.setUp(LivingCDNInfo.getRtmpPlayUrl());
                        livingCenterController.getLiView().showBigViewByCDN(livingControlVideo);
                        livingControlVideo.startPlay();
                        livingControlVideo.setOnRtmpRetryListener(this);
                        livingControlVideo.setLivingCenterControl(livingCenterController);
                    }
                } else {
                    isStartCourse = false;
                    livingCenterController.getLiView().removeBigViewUser(0);
                }
            } else if (livingCenterController.getLiPresenter().isBroadcasterRole()) {
                livingCenterController.getLiView().showLoadingView("加载中请稍等...");
                reSetTranscoding();
                rtcEngine().addPublishStreamUrl(LivingCDNInfo.getPushUrl(), true);
            }
        }
    }


    @Override
    public void getCourseStatusResult(LivingCDNInfo LivingCDNInfo) {
        // A result that is not LIVING ends the course locally, while LIVING only points the
        // existing player at the new URL; no new player is made here.
        if (LivingCDNInfo != null) {
            if (!"LIVING".equals(LivingCDNInfo.getLiveStatus())) {
                isStartCourse = false;
                livingCenterController.getLiView().removeBigViewUser(0);
            } else {
                if (livingControlVideo != null) {
                    livingControlVideo.resetPlayUrl(LivingCDNInfo.getRtmpPlayUrl());
                }
            }
        }
    }


    @Override
    public LivingRtmpVideoView getCdnPlayVideoView() {
        return livingControlVideo;
    }


    @Override
    public int getLolineSum() {
        return viewPeopleCount;
    }


    @Override
    public void setSwitchBigUser(String swUid) {
        // Empty ids and the current big-screen user are ignored, so no redundant attribute write
        // is sent.
        if (TextUtils.isEmpty(swUid)) return;
        String currentBigUser = getSwitchBigUser();
        if (swUid.equals(currentBigUser)) {
            return;
        }

        ChatAttrModel model = new ChatAttrModel("big_screen_user");
        List<String> items = new ArrayList<>();
        items.add(swUid);
        model.setUpdate(items);
        model.setSystemAttr(false);
        sendMsg2BusinessChannel(null, model);
    }


    @Override
    public String getSwitchBigUser() {
        // The first id in big_screen_user wins; an empty or missing attribute falls back to the
        // broadcaster id.
        ChatAttrModel chatAttrModel = getAttrModel("big_screen_user");
        if (chatAttrModel != null) {
            List<String> items = chatAttrModel.getAttrValues();
            if (items != null) {
                if (items.size() > 0) {
                    return items.get(0);
                }
            }
        }
        return livingCenterController.getLiPresenter().getBroadcasterId();
    }


    /**
     * 频道属性更新失败回调
     */
    @Override
    public boolean signAttrUpdateFailed(String channelId, List<RtmChannelAttribute> attributes, int connection) {
        // Only connection codes 2, 5 and 7 are counted: the first such failure returns true and
        // the second shows the exit dialog and returns false. Other codes return false without
        // counting.
        if (connection == 2 || connection == 5 || connection == 7) {
            attrRetryCount += 1;
            if (attrRetryCount >= MAX_RETRY_COUNT) {
                showExitRoomDialog("0x01000" + connection);
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean signOnMessageSendFailed(boolean isChannelMsg, String command, int errorStatus) {
        // Non-chat failures show a toast. A failed assistant invite or accept also clears the
        // loading users, and force_kickout, banned_msg_states and report_status fail without a
        // toast.
        if (!"CHAT".equals(command)) {
            if ("assistant_accept_link".equals(command)
                    || "assistant_invite_link".equals(command)) {
                cleanLoaingUsers();
            }

            if (errorStatus == 2) {
                livingCenterController.getLiView().showToastText("网络异常,请稍后重试");
                LivingUtils.printLog("消息发送失败,请重试" + "0x20000" + errorStatus);
            } else {
                if ("force_kickout".equals(command) || "banned_msg_states".equals(command)) {
                    return false;
                } else if ("report_status".equals(command)) {
                    return false;
                } else {
                    livingCenterController.getLiView().showToastText("操作失败,请重试" + "0x20000" + errorStatus);
                }
            }
        }

        if (isChannelMsg) {
            // Status 101 or 102 shows the exit dialog for both channel and point-to-point
            // messages, with different code prefixes.
            if (101 == errorStatus || 102 == errorStatus) {
                showExitRoomDialog("0x00100" + errorStatus);
            }
            LivingUtils.printLog("频道消息发送失败错误码:" + errorStatus);
        } else {
            LivingUtils.printLog("点对点消息发送失败错误码:" + errorStatus);
            if (101 == errorStatus || 102 == errorStatus) {
                showExitRoomDialog("0x20000" + errorStatus);
            }
        }

        // Status 2 returns true for the first two failures, then resets the counter and shows the
        // exit dialog.
        if (2 == errorStatus) { //网络错误
            if (retryCount < MAX_RETRY_COUNT) { //重试次数内，需要重试
                ++retryCount;
                return true;
            } else { //需要退出
                retryCount = 0;
                showExitRoomDialog("408");
            }
        }

        return false;
    }



    @Override
    public boolean signOnLoginFailed(int errorCode) {
        // Error codes 1, 4, 5, 6 and 7 end at once. Other codes return true on the first failure
        // and show the exit dialog on the second.
        if (1 == errorCode
                || 4 == errorCode
                || 5 == errorCode
                || 6 == errorCode
                || 7 == errorCode) {
            showExitRoomDialog("0x10000" + errorCode);
            livingCenterController.getLiView().dismissLoadingView();
            return false;
        }
        loginRetryCount += 1;
        if (loginRetryCount >= MAX_RETRY_COUNT) { //超过重试次数
            showExitRoomDialog("0x10000" + errorCode);
            return false;
        }
        return true;
    }




    @Override
    public boolean signOnChannelJoinFailed(String channelId, int errorCode) {
        // Without a configured channel it returns false and does nothing else.
        if (config() != null && !TextUtils.isEmpty(config().getChannel())) {
            livingCenterController.getLiView().dismissLoadingView();

            // Codes 1, 3, 101 and 102 exit at once. Code 5 shows the dialog and then returns false
            // at the end, and other codes retry once before exiting.
            if (1 == errorCode
                    || 3 == errorCode
                    || 101 == errorCode
                    || 102 == errorCode) {
                showExitRoomDialog("0x1000" + errorCode);
                return false;
            } else if (5 == errorCode) {
                showExitRoomDialog("0x01000" + errorCode);
            } else {
                joinChannelRetryCount += 1;
                if (joinChannelRetryCount >= MAX_RETRY_COUNT) { //超过重试次数
                    showExitRoomDialog("0x1000" + errorCode);
                    return false;
                }

                return true;
            }
        }
        return false;
    }



    @Override
    public void signOnConnectionStateChanged(int status) {
        // Connection state 2 means connected again: the timeout dialog is hidden and status 1 is
        // reported. State 3 means reconnecting, and a touring student steps down. States 4 and 5
        // show the exit dialog, and any other state is ignored.
        switch (status) {
            case 5:
                showExitRoomDialog("0x00000");
                break;
            case 2: //连接成功
                sendLocalSystemMsg("消息服务器连接成功", null);
                livingCenterController.getLiView().hideRTMTimeOutDialog();
                reportCurrentStatus(1);
                break;
            case 3: //断开，正在重试中
                sendLocalSystemMsg("消息服务器断开，正在重试..", null);
                signOnDisconnected(status);
                break;
            case 4:
                showExitRoomDialog("0x000007");
                break;
        }
    }


    /**
     * Adds the given reason code to a fixed message and lets the view show the exit dialog.
     */
    private void showExitRoomDialog(String reason) {
        livingCenterController.getLiView().showExitRoomDialog("当前网络环境差，请退出直播间重新进入" + reason);
    }


    private void livePauseStatusChangeCallback(boolean isStart) {//暂停超过限制时间结束直播
        // Starting a pause replaces any earlier timer with a 20-minute one (1000*60*20 = 1,200,000
        // ms) on the common handler; ending a pause just cancels it.
        if (isStart) {
            cancelLivePauseHandler();
            mLivePauseHandler = new LivePauseHandler();
            livingCenterController.getCommonHandler().postDelayed(mLivePauseHandler, 1000 * 60 * 20);
        } else {
            cancelLivePauseHandler();
        }
    }

    private void courseStatusChangeCallback(boolean isFinish) {//下课后超时未上课则退出直播间
        // Finishing a course schedules the five-minute exit check (1000*60*5 = 300,000 ms),
        // replacing any earlier one; starting it cancels the check.
        if (isFinish) {
            cancelCourseHandler();
            courseEndHandler = new CourseEndHandler();
            livingCenterController.getCommonHandler().postDelayed(courseEndHandler, 1000 * 60 * 5);
        } else {
            cancelCourseHandler();
        }
    }

    /**
     * Removes and forgets the pending exit check; it is safe to call when none is pending.
     */
    private void cancelCourseHandler() {
        if (courseEndHandler != null) {
            livingCenterController.getCommonHandler().removeCallbacks(courseEndHandler);
            courseEndHandler = null;
        }
    }

    /**
     * Same pattern as cancelCourseHandler, for the pause timer.
     */
    private void cancelLivePauseHandler() {
        if (mLivePauseHandler != null) {
            livingCenterController.getCommonHandler().removeCallbacks(mLivePauseHandler);
            mLivePauseHandler = null;
        }
    }


    @Override
    public boolean checkTourRemoveByUserId(String account) {
        // True only for a user who is both in the tour list and currently rendered on RTC; that
        // user is then deleted from interactive_user_list.
        boolean isTourRemove = isInTourClass(account) && mAllLinkMap.containsKey(account);
        if (isTourRemove) {
            ChatAttrModel chatAttrModel = new ChatAttrModel("interactive_user_list");
            List<String> userIds = new ArrayList<>();
            userIds.add(account);
            chatAttrModel.setDelete(userIds);
            sendMsg2BusinessChannel(null, chatAttrModel);
        }
        return isTourRemove;
    }


    /**
     * Role 1 is the broadcaster or on-air role, and any other value is audience.
     */
    private boolean isBroadcaster(int role) {
        return role == 1;
    }


    @Override
    public void onUserJoined(int uid, int elapsed) {
    }

    /**
     * Runs 20 minutes after a pause began and asks the server to end the room, but only while the
     * view still exists and the local user is the broadcaster.
     */
    private class LivePauseHandler implements Runnable {
        @Override
        public void run() {
            if (livingCenterController.getLiView() != null && livingCenterController.getLiPresenter().isBroadcasterRole()) {
                livingCenterController.getLiPresenter().setEndRoom();
            }
        }
    }

    /**
     * Runs five minutes after the course ended and closes the room if no new start arrived in the
     * meantime, then clears its own reference.
     */
    private class CourseEndHandler implements Runnable {
        @Override
        public void run() {
            if (!isCourseStart() && livingCenterController.getLiView() != null) {
                livingCenterController.getLiView().finishActivity();
            }
            cancelCourseHandler();
        }
    }


    //防止用户一直处在loading，30秒后自动清理
    private class LoadingStatusRunnable implements Runnable {
        @Override
        public void run() {
            // Because a single timer is shared, firing clears every loading user at once and then
            // refreshes the member view.
            channelLoadingTimer();
            if (!loadingUserMap.isEmpty()) {
                cleanLoaingUsers();
                updateOnlineMemberView();
            }
        }
    }


    /**
     * Fires two minutes after a link request. If it is still pending (state 2) the student returns
     * to state 1, sees "no answer", is taken out of apply_users and sends a cancel to the
     * broadcaster.
     */
    private class UpTimeRunnable implements Runnable {
        @Override
        public void run() {
            if (currentStudentLinkStatus == 2) { //两分钟超时提示
                currentStudentLinkStatus = 1;
                livingCenterController.getLiView().setLinkStatusUI(currentStudentLinkStatus);
                livingCenterController.getLiView().showToastText("连线无应答");
                channelTimer();
                checkDeleteAttrByUid("" + config().getUserId());
                sendCancelRequestMsg();
            }
        }
    }

}
