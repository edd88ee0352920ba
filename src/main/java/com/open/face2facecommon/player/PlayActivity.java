/*
 * Plays one video resource in a player that can go fullscreen, reading what to play from intent
 * extras, and reports playback events to the shared LearningTimeManager singleton that tracks
 * study time. onCreate reads the extras, selects the ExoPlayer manager, may ask the presenter to
 * check the resource status, and builds the player in init(). It then asks the presenter for a
 * check-time value, and the presenter's reply calls initLearningTimeManager, so the tracker is
 * configured only after the player exists. Lifecycle callbacks pause and resume the player and the
 * tracker together, and onStop uploads the current position through the presenter. One lazily
 * created Handler runs the delayed preview prompt and the integral upload, and onDestroy clears
 * it.
 */
package com.open.face2facecommon.player;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.activeandroid.util.Log;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.renlarel.base.BaseActivity;
import com.renlarel.base.BaseApplication;
import com.renlarel.common.view.CustomDialog;
import com.renlarel.factory.bean.ImShareGlobalEntity;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ImShareUtils;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facecommon.R;
import com.open.face2facecommon.utils.CommonUtils;
import com.open.face2facecommon.utils.LearningTimeManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Reached through the router name "playActivity". For net courses it passes itself to
 * setNetCourseConfig as the PlayerStatusListener, and getPlaySeekOnStart is the method it
 * supplies.
 */
@Route("playActivity")
@RequiresPresenter(PlayPresenter.class)
public class PlayActivity extends BaseActivity<PlayPresenter> implements LearningTimeManager.PlayerStatusListener {
    /**
     * Remote URL from "params1". It is played only when no local file is usable, and it is also
     * put into the share payload.
     */
    private String mResUrl = "";
    SampleVideo videoPlayer;
    OrientationUtils orientationUtils;
    private Handler handler;

    private String mResName;
    private String mResType;
    /**
     * From "params5", and 0 when absent. Zero switches the learning-time id to the "liveId" extra
     * when a roomCode is present, skips the integral upload and the resource-detail check, and
     * sends a null resourceId with the progress upload.
     */
    private long mResId;
    private String mLocalPath;
    private String mNetCourseId;
    private boolean isNetCourseType;
    private boolean isNetCourseFinish;
    private boolean isReportLearnTime;
    /**
     * Start offset in seconds from "netCourseSeek"; init() multiplies it by 1000 before passing it
     * to the player.
     */
    private int mStartSeek;
    private String recordingId;
    private String courseId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        setContentView(R.layout.activity_play);
        // Set before init() calls setUp on the player, so playback on this screen goes through
        // ExoPlayerManager.
        PlayerFactory.setPlayManager(ExoPlayerManager.class);//EXO模式
        // The status check runs only when "params6" is true and a real resource id exists; the
        // presenter closes this screen when the server returns status 205 or 900.
        if (getIntent().getBooleanExtra("params6", false) && mResId != 0) {
            getPresenter().getResourceDetail(mResId);
        }
        init();
        // getCatTime returns without sending a request when the app settings are null, and in that
        // case initLearningTimeManager is never called.
        getPresenter().getCatTime();
    }

    /**
     * Called by PlayPresenter with the server's check-time value, or with 0 after a server error.
     * The tracked id is chosen like this: mResId 0 with a roomCode present uses the "liveId"
     * extra; mResId 42 gives "42". The tracker is given the time first, then the listener, and
     * only then the resource, with net-course settings added last.
     */
    public void initLearningTimeManager(int catTime) {
        String roomCode = getIntent().getStringExtra("roomCode");
        String resourceId;
        if (mResId == 0 && !TextUtils.isEmpty(roomCode)) {
            // 通过直播回放
            resourceId = getIntent().getStringExtra("liveId");
        } else {
            // 普通资源
            resourceId = mResId + "";
        }
        // 初始化cat
        LearningTimeManager.getInstance().onViewCreateWithTime(catTime);

        LearningTimeManager.getInstance().setOnValidateListener(new LearningTimeManager.ValidateListener() {
            @Override
            public void notifyValidate() {
              // The dialog and player calls are posted to the main thread, whatever thread
              // LearningTimeManager uses to invoke this callback.
              runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (videoPlayer != null) {
                            videoPlayer.onVideoPause();
                        }
                        // Kept in the validateDialog field so that notifyOtherLogin can close it
                        // if that notice arrives while this check is open.
                        validateDialog = DialogManager.builderCommonDialog(PlayActivity.this, "观看验证", "我出现的时候你在看我吗？")
                                .setModel(1)
                                .setOrientationLandAuto()
                                .setRightBtnListener("确认我在", new CustomDialog.DialogListener() {
                                    @Override
                                    public void doClickButton(Button button, CustomDialog dialog) {
                                        // Confirming marks the check as passed, schedules the next
                                        // reminder and resumes playback.
                                        LearningTimeManager.getInstance().setValidatePass();
                                        LearningTimeManager.getInstance().scheduleRemindTask();
                                        videoPlayer.onVideoResume();
                                    }
                                });
                        validateDialog.show();
                    }
                });


            }

            @Override
            public void notifyOtherLogin(boolean offLine) {
                if (videoPlayer != null) {
                    videoPlayer.onVideoPause();
                }
                String title = null;
                String confirmStr = null;
                // offLine true gives a notice whose button closes the screen. false gives a notice
                // after which playback continues, with setNotifyFinish called first.
                if (offLine) {
                    title = "已在其他端查看资源，无法继续观看";
                    confirmStr = "确认";
                } else {
                    title = "抱歉，您已进入客户端进行课程学习，电脑端观看的将不计时";
                    confirmStr = "我知道了";
                }
                // A pending presence check is marked as passed before it is dismissed, so the two
                // prompts are not stacked.
                if (validateDialog != null && validateDialog.isShowing() && !isFinishing()) {
                    LearningTimeManager.getInstance().setValidatePass();
                    validateDialog.dismiss();
                }
                DialogManager.builderCommonDialog(PlayActivity.this, "温馨提示", title).setModel(1).setOrientationLandAuto().setRightBtnListener(confirmStr, new CustomDialog.DialogListener() {
                    @Override
                    public void doClickButton(Button button, CustomDialog dialog) {
                        if (offLine) {
                            PlayActivity.this.finish();
                        } else {
                            LearningTimeManager.getInstance().setNotifyFinish();
                            videoPlayer.onVideoResume();
                        }

                    }
                }).show();
            }
        });

        // Called after the listener is registered, so callbacks raised during set-up find a
        // listener.
        LearningTimeManager.getInstance().initResoutceManager(resourceId, roomCode, isReportLearnTime, true,"");
        if (isNetCourseType) {
            // 网络课程业务
            LearningTimeManager.getInstance().setNetCourseConfig(mNetCourseId, true, isNetCourseFinish, this);
        }
    }



    /**
     * Runs only when the clip lasts at least 120 s. For example, getDuration 300000 ms gives 300,
     * so 120 s after onPrepared the player pauses and a one-button note appears, and cancelling
     * that note closes the screen. The delay counts elapsed time, not playback position.
     */
    private void isShowPreviewPromptDialog() {
        int totalTime = videoPlayer.getDuration() / 1000;
        Log.d("视频播放时长：" + totalTime);
        if (totalTime >= 120) {
            // This Handler is shared with integral(), and onDestroy removes the callbacks of both.
            if (handler == null) {
                handler = new Handler();
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DialogManager.showNoteOnlyOneButton(PlayActivity.this, getString(R.string.prompt_for_play), getString(R.string.preview_video_prompt), new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dialog.dismiss();
                            PlayActivity.this.finish();
                        }
                    });
                    if (videoPlayer != null) {
                        videoPlayer.onVideoPause();
                    }
                }
            }, 1000 * 120);
        }
    }

    private Transition transition;
    private boolean isTransition;
    public static final String IMG_TRANSITION = "IMG_TRANSITION";
    public static final String TRANSITION = "TRANSITION";
    /**
     * Set to true by PlayPresenter.uploadVideoProgress when progress for a resource is sent;
     * nothing in this class resets it.
     */
    public static boolean NEED_REFRESH = false;
    /**
     * Must run before init() and initLearningTimeManager, because both read these fields. The
     * net-course id and finish flag are read only when isNetCourseType is true.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        isTransition = intent.getBooleanExtra(TRANSITION, false);
        mResUrl = intent.getStringExtra("params1");
        mResName = intent.getStringExtra("params2");
        mResType = intent.getStringExtra("params4");
        mResId = intent.getLongExtra("params5", 0);
        mLocalPath = intent.getStringExtra("intent_local_path");
        isNetCourseType = intent.getBooleanExtra("isNetCourseType", false);
        isReportLearnTime = intent.getBooleanExtra("params7", false);
        if (isNetCourseType) {
            isNetCourseFinish = intent.getBooleanExtra("isNetCourseFinish", false);
            mNetCourseId = intent.getStringExtra("netCourseId");
        }
        mStartSeek = intent.getIntExtra("netCourseSeek", 0);
        recordingId = intent.getStringExtra("recordingId");
        courseId = intent.getStringExtra("courseId");
    }

    /**
     * Lists speeds from fastest to slowest. Only the 1.0X entry passes true as its third argument.
     */
    private List<SpeedBean> buildOptions() {
        List<SpeedBean> list = new ArrayList<>();
        SpeedBean speed1=new SpeedBean("2.0X",2.0F,false);
        SpeedBean speed2=new SpeedBean("1.75X",1.75F,false);
        SpeedBean speed3=new SpeedBean("1.5X",1.5F,false);
        SpeedBean speed4=new SpeedBean("1.25X",1.25F,false);
        SpeedBean speed5=new SpeedBean("1.0X",1.0F,true);
        SpeedBean speed6=new SpeedBean("0.75X",0.75F,false);

        list.add(speed1);
        list.add(speed2);
        list.add(speed3);
        list.add(speed4);
        list.add(speed5);
        list.add(speed6);
        return list;
    }
    private PlaySpeedPopUtil speedPopUtil;
    private void init() {
        videoPlayer = (SampleVideo) findViewById(R.id.video_player);
        // Controls hide after 10_000 ms without interaction.
        videoPlayer.setDismissControlTime(10_000);
        System.out.println("跳过："+mStartSeek);
        if (mStartSeek > 0) {
            // Seconds are turned into milliseconds here, so 90 becomes 90000.
            videoPlayer.setSeekOnStart(mStartSeek * 1000);//跳过
        }
        // Picking a speed applies it to the player and closes the popup. The hide-all-views action
        // below also closes the popup, so it does not stay open after the controls are hidden.
        speedPopUtil = new PlaySpeedPopUtil(PlayActivity.this, buildOptions(), new Action1<SpeedBean>() {
            @Override
            public void call(SpeedBean speedBean) {
                videoPlayer.setSpeed(speedBean.getSpeed());
                speedPopUtil.hidePop();
            }
        });
        View speedView=videoPlayer.findViewById(R.id.speed);
        speedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                speedPopUtil.showPop(speedView);
            }
        });
        videoPlayer.setHideAllViewAction(new Action1<Void>() {
            @Override
            public void call(Void unused) {
                speedPopUtil.hidePop();
            }
        });
        // A local copy is preferred when its path is set and the file exists; otherwise the remote
        // URL is streamed.
        if(!TextUtils.isEmpty(mLocalPath) && new File(mLocalPath).exists()){
            File file = new File(mLocalPath);
            videoPlayer.setUp(Uri.fromFile(file).toString(), false, mResName);
        }else {
            videoPlayer.setUp(mResUrl, false, mResName);
        }

        videoPlayer.setNeedShowWifiTip(true);
        videoPlayer.setNeedLockFull(true);
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        //设置旋转
        orientationUtils = new OrientationUtils(PlayActivity.this, videoPlayer);
        // Automatic rotation is turned off, so only the fullscreen button changes orientation,
        // through resolveByClick. onBackPressed reads the resulting screen type.
        orientationUtils.setEnable(false);
        //设置全屏按键功能
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
            }
        });

        videoPlayer.setIsTouchWiget(true);

        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ImageView shareImage = videoPlayer.getShareButton();
        BaseApplication.AppSettingOption option = BaseApplication.getInstance().getAppSettingOption();
        String userRole = null;
        if(option != null) {
            userRole = option.getUserRole();
        }
        // Hidden for the ORGADMIN role. checkShowShareBtn then runs and can only hide the button,
        // so the "notShowShareBtn" extra overrides the visible case.
        if(!TextUtils.isEmpty(userRole) && userRole.equals("ORGADMIN")){
            shareImage.setVisibility(View.GONE);
        }else {
            shareImage.setVisibility(View.VISIBLE);
        }
        checkShowShareBtn(shareImage);
        videoPlayer.share(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TongjiUtil.tongJiOnEvent(PlayActivity.this, PlayActivity.this.getResources().getString(R.string.id_share_resource));
                // Shares the resource as type "RESOURCE" with its id, type, name and remote URL,
                // and opens the chat group list with that bundle.
                ImShareGlobalEntity entity = ImShareUtils.builderShareBean("RESOURCE", "" + mResId, mResType, mResName, "", "", mResUrl);
                Bundle bundle = new Bundle();
                bundle.putSerializable("shareBean", entity);
                Router.build("ChatGropuListActivity").with(bundle).go(PlayActivity.this);
            }
        });

        initTransition();

        // The integral upload is scheduled only for real resources that are not net courses.
        if (mResId != 0 && !isNetCourseType) {
            integral();
        }

        videoPlayer.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                // Calls the completion path directly once the reported position reaches the
                // duration.
                if (currentPosition >= duration) {// 播放完成
                    videoPlayer.onAutoCompletion();
                }
            }
        });
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                // The tracker starts counting at prepare time. Stop and resume clicks, in both
                // normal and fullscreen mode, are forwarded the same way below.
                LearningTimeManager.getInstance().onVideoStartPlay();// 统计用
                // The preview cutoff applies only when learning time is not being reported.
                if (!isReportLearnTime) { // 不上报学时时才做预览提示
                    isShowPreviewPromptDialog();
                }
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                super.onClickStop(url, objects);
                LearningTimeManager.getInstance().onVideoStop();
            }

            @Override
            public void onClickStopFullscreen(String url, Object... objects) {
                super.onClickStopFullscreen(url, objects);
                LearningTimeManager.getInstance().onVideoStop();
            }

            @Override
            public void onClickResume(String url, Object... objects) {
                super.onClickResume(url, objects);
                LearningTimeManager.getInstance().onVideoResume();
            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {
                super.onClickResumeFullscreen(url, objects);
                LearningTimeManager.getInstance().onVideoResume();
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                LearningTimeManager.getInstance().onVideoComplete();
            }
        });

    }

    /**
     * Reschedules the reminder when the screen comes back from the background.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        //继续开始学习
        LearningTimeManager.getInstance().scheduleRemindTask();
    }

    private void configPLmediaPlay(int startPosition) {
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(new VideoOptionModel(10086, "accurate-seek", 1));// 精准seek
        list.add(new VideoOptionModel(10086, "fast-open", 1));// 快速打开
        list.add(new VideoOptionModel(10086, "max-cache-buffer-duration", 8000));// 最大 8s 数据缓存
        list.add(new VideoOptionModel(10086, "cache-buffer-duration", 1000));// 数据达到 1s 时，开始播放
        list.add(new VideoOptionModel(10086, "open-retry-times", 3));// 播放失败，重试 3 次
        list.add(new VideoOptionModel(10086, "timeout", 15*1000));// 15s 内获取 数据超时
        if (startPosition >= 0)list.add(new VideoOptionModel(10086, "start-position", startPosition));// 设置播放开始时间
        GSYVideoManager.instance().setOptionModelList(list);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player and the tracker are paused together here and resumed together in onResume.
        videoPlayer.onVideoPause();
        LearningTimeManager.getInstance().onViewPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
        LearningTimeManager.getInstance().onViewResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 上传播放进度
        getPresenter().uploadVideoProgress(mResId == 0 ? null : mResId + "", recordingId, courseId, getPlaySeekOnStart());
        LearningTimeManager.getInstance().onViewStop();
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }

    @Override
    protected boolean isBlackFontStatusEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending preview prompt and integral upload, so neither runs after the screen
        // is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (orientationUtils != null)orientationUtils.releaseListener();
        LearningTimeManager.getInstance().onViewDestroy();
        // The callback is detached so that later player events no longer reach
        // LearningTimeManager, and then all GSY players are released.
        videoPlayer.setVideoAllCallBack(null);
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Can only hide the share view; it never makes it visible.
     */
    private void checkShowShareBtn(View shareView) {
        boolean notShowShareBtn = getIntent().getBooleanExtra("notShowShareBtn", false);
        if (notShowShareBtn) {
            shareView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the read-task report for mResId 30 s after the screen opens, unless onDestroy removes
     * it first.
     */
    private void integral() {
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getPresenter().uploadIntegral(String.valueOf(mResId));
            }
        }, 30_000);
    }

    @Override
    public void onBackPressed() {
        // In landscape, back leaves fullscreen through the fullscreen button instead of closing
        // the screen.
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            videoPlayer.getFullscreenButton().performClick();
            return;
        }

        // The default back path, which runs the shared-element return, is used only when the
        // screen was opened with TRANSITION on Lollipop or later.
        if (isTransition && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    /**
     * With a transition, starting playback is left to the listener added in addTransitionListener;
     * without one, playback starts at once.
     */
    private void initTransition() {
        if (isTransition && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            postponeEnterTransition();

            ViewCompat.setTransitionName(videoPlayer, IMG_TRANSITION);
            addTransitionListener();
            startPostponedEnterTransition();
        } else {
            videoPlayer.startPlayLogic();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean addTransitionListener() {
        // Returns true only when a shared-element enter transition exists. Its listener starts
        // playback once and then removes itself.
        transition = getWindow().getSharedElementEnterTransition();
        if (transition != null) {
            transition.addListener(new OnTransitionListener() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    super.onTransitionEnd(transition);
                    videoPlayer.startPlayLogic();
                    transition.removeListener(this);
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public long getPlaySeekOnStart() {
        long seek = videoPlayer.getCurrentPositionWhenPlaying();
        if (seek==0){
            String tortoisePositionText=videoPlayer.getCurrentPositionText();
            if (!TextUtils.isEmpty(tortoisePositionText)){
                seek=CommonUtils.praseTimeforTime(tortoisePositionText)*1000;
            }
        }
        return seek;
    }

    /**
     * Holds the most recent presence-check dialog; it stays null until the first check fires.
     */
    private CustomDialog validateDialog;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }



}
