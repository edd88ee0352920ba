/*
 * Wraps a PLVideoTextureView player in a frame layout with a loading overlay and an error and
 * retry panel, and drives those overlays from the player's info and error callbacks. initView
 * inflates the layout, sets live-streaming options on the player and installs the listeners.
 * Callers then give a path with setUp, begin with startPlay, and call release when done. After
 * release the player field is null, so startPlay, setUp and isInPlayingState do nothing. Buffering
 * events show or hide the loading overlay, every error switches to the retry panel, and the retry
 * button replays the last stored URL. An optional LivingCenterController lets buffering and IO
 * errors consult the class state and the broadcaster's online status.
 */
package com.open.live.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renlarel.R;
import com.open.live.base.LivingCenterController;
import com.open.live.util.LivingUtils;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;

import rx.functions.Action2;

/**
 * @describe 直播视频界面
 *
 */

public class LivingRtmpVideoView extends FrameLayout {
    private PLVideoTextureView mVideoView;
    private View progressLayout, loadingViewLayout;
    private TextView errorHint, tryBtn, hintText;
    /**
     * Holds the last address given to setUp or resetPlayUrl. It stays null until one of them runs,
     * and while it is empty a retry click only notifies the listener.
     */
    private String playUrl;//执行播放的地址
    /**
     * Notified on every retry click, whether or not a replay was started. release clears it.
     */
    private OnRtmpRetryListener onRtmpRetryListener;
    /**
     * Optional. When it or its getLiController() is null, buffering always shows the loading
     * overlay and IO errors skip the online-status query.
     */
    private LivingCenterController livingCenterController;

    public interface OnRtmpRetryListener {
        void onRetryClick();
    }

    public void setOnRtmpRetryListener(OnRtmpRetryListener onRtmpRetryListener) {
        this.onRtmpRetryListener = onRtmpRetryListener;
    }

    public void setLivingCenterControl(LivingCenterController livingCenterController) {
        this.livingCenterController = livingCenterController;
    }

    public LivingRtmpVideoView(Context context) {
        super(context);
        initView();
    }

    public LivingRtmpVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 重新播放
     */
    public void startPlay() {
        // Starts only the path that setUp last gave the player and does not reload playUrl, so
        // resetPlayUrl alone does not change playback until setUp or a retry click runs.
        LivingUtils.printLog("RTMP_PLAY播放地址——"+playUrl);
        if (mVideoView != null) {
            mVideoView.start();
        }
    }

    /**
     * 重置播放地址
     *
     * @param playUrl
     */
    public void resetPlayUrl(String playUrl) {
        // Null or empty URLs are ignored, which keeps the previous address for the retry button.
        if (!TextUtils.isEmpty(playUrl)) {
            this.playUrl = playUrl;
        }
    }

    /**
     * 重新播放
     */
    public void setUp(String url) {
        // After release the player is null, so the URL is not even stored here.
        if (mVideoView != null) {
            playUrl = url;
            mVideoView.setVideoPath(url);
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        onRtmpRetryListener = null;
        if (mVideoView != null) {
            // Pauses and stops, then drops the reference, so the later null checks turn the public
            // player calls into no-ops.
            mVideoView.pause();
            mVideoView.stopPlayback();
            mVideoView = null;
        }
    }

    public boolean isInPlayingState() {
        if (mVideoView != null) {
            return mVideoView.isPlaying();
        }
        return false;
    }


    private void initView() {
        // Inflated with the application context and no parent, then added below with match-parent
        // params so the content fills this layout.
        View mainView = inflate(getContext().getApplicationContext(), R.layout.living_rtmp_videoview, null);
        loadingViewLayout = mainView.findViewById(R.id.loadingViewLayout);
        progressLayout = mainView.findViewById(R.id.progressLayout);
        tryBtn = (TextView) mainView.findViewById(R.id.tryBtn);
        errorHint = (TextView) mainView.findViewById(R.id.errorHint);
        mVideoView = (PLVideoTextureView) mainView.findViewById(R.id.VideoView);
        hintText = (TextView) mainView.findViewById(R.id.context);
        tryBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry order is to point the player at the stored URL again, start it, then
                // switch back to the loading state so the error panel hides while it reconnects.
                if (!TextUtils.isEmpty(playUrl)) {
                    setUp(playUrl);
                    startPlay();
                    showLodingNormal();
                }
                if (onRtmpRetryListener != null) {
                    onRtmpRetryListener.onRetryClick();
                }
            }
        });
        addView(mainView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AVOptions options = new AVOptions();
        // the unit of timeout is ms  设置timeout 为 20S
        options.setInteger("timeout", 20 * 1000);
        options.setInteger("live-streaming", 1);//是否开启直播优化，1 为开启，0 为关闭
        options.setInteger("log-level", 5);//设置日志等级
        mVideoView.setAVOptions(options);
        mVideoView.setOnInfoListener(mOnInfoListener);//监听视频信息回调
        mVideoView.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);//监听视频尺寸信息回调，可以读取到视频的分辨率
        mVideoView.setOnBufferingUpdateListener(mOnBufferingUpdateListener);//监听视频缓存情况回调
        mVideoView.setOnCompletionListener(mOnCompletionListener);//监听播放结束事件
        mVideoView.setOnErrorListener(mOnErrorListener);//监听音视频错误事件
        mVideoView.setDisplayAspectRatio(2);//视频比率
        mVideoView.setLooping(false);//不循环播放
        // The view starts in the loading state, and only a buffering-end or first-video-frame
        // event hides the overlay.
        showLodingNormal();
    }

    private PLOnInfoListener mOnInfoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra, Object obj) {
            switch (what) {
                // With a controller present, buffering while isCourseStart() is true shows the
                // overlay. Once it is false, removeBigViewUser(1) is called on the controller's
                // view instead, and the overlay is left as it was.
                case 701://开始缓冲
                    printLog("MEDIA_INFO_BUFFERING_START !");
                    if (livingCenterController == null || livingCenterController.getLiController() == null) {
                        showLodingNormal();
                    } else {
                        if (livingCenterController.getLiController().isCourseStart()) {//还没有下课,只要没有下课就显示缓冲
                            showLodingNormal();
                        } else {
                            LivingUtils.printLog("真正下课啦！");
                            livingCenterController.getLiView().removeBigViewUser(1);
                        }
                    }
                    break;
                case 702://缓冲结束
                    printLog("MEDIA_INFO_BUFFERING_END !");
                    dissLoadingView();
                    break;
                // Hides the overlay as soon as the first frame renders, even if no buffering-end
                // event has arrived.
                case 3://首帧视频渲染
                    printLog("First video render time: " + extra + "ms");
                    dissLoadingView();
                    break;
                // This and the remaining codes are only logged and leave the overlays unchanged.
                case 10002:
                    printLog("First audio render time: " + extra + "ms");
                    break;
                case 10003:
                    printLog("Gop Time: " + extra);
                    break;
                case 200:
                    printLog("Connected !");
                    break;
                case 10001:
                    printLog("Rotation changed: " + extra);
                    break;
                case 802:
                    printLog("Hardware decoding failure, switching software decoding!");
                    break;
                case 340:
                    printLog(mVideoView.getMetadata().toString());
                    break;
            }
        }
    };

    private PLOnErrorListener mOnErrorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode, Object obj) {
            // Every error, whatever its code, first switches to the retry panel with the network
            // message. The switch only adds extra handling and chooses the return value.
            printLog("Error happened, errorCode = " + errorCode);
            //弹出重试
            showErrorRetry();
            switch (errorCode) {
                case -3://IO 错误
                    // With no network, the generic network message stays and false is returned.
                    if (!NetworkUtils.isConnected(getContext())) {
                        return false;
                    }
                    if (livingCenterController != null && livingCenterController.getLiController() != null) {
                        // Queries the broadcaster account's online status. The Action2 callback
                        // posts to the controller's common handler before it touches views. The
                        // inner errorCode is the callback's own parameter, not the player's code.
                        // The hint becomes the offline text only when that code is 0 and online is
                        // false.
                        livingCenterController.getLiController().queryPeersOnlineStatus(livingCenterController.getLiPresenter().getBroadcasterAccount(), new Action2<Boolean, Integer>() {
                            @Override
                            public void call(Boolean online, Integer errorCode) {
                                if (livingCenterController != null && livingCenterController.getCommonHandler() != null) {
                                    livingCenterController.getCommonHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (errorCode == 0 && !online) {
                                                showRetryText("主播不在线");
                                            }

                                        }
                                    });
                                } else {
                                    printLog("finish : livingCenterController.getCommonHandler() = null");
                                }
                            }
                        });
                    }
                    // IO errors return false on every path, while the other codes fall through to
                    // return true.
                    return false;
                case -2:
                    printLog("failed to open player !");
                    break;
                case -4:
                    printLog("failed to seek !");
                    break;
                default:
                    printLog("unknown error !");
                    break;
            }
            return true;
        }
    };

    private PLOnCompletionListener mOnCompletionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            printLog("Play Completed !");
        }
    };

    private PLOnBufferingUpdateListener mOnBufferingUpdateListener = new PLOnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int precent) {
            printLog("onBufferingUpdate: " + precent);
        }
    };

    private PLOnVideoSizeChangedListener mOnVideoSizeChangedListener = new PLOnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            printLog("onVideoSizeChanged: width = " + width + ", height = " + height);
        }
    };

    /**
     * Forwards a touch to the retry button when the caller's own view would otherwise take it. The
     * event's x and y are compared directly with the rect from getGlobalVisibleRect, so they must
     * be in the same coordinate space. For example, a rect of (100,200)-(300,260) accepts
     * (150,230) and rejects (50,230).
     */
    public boolean clickTryBtn(MotionEvent ev) {
        if (tryBtn.getVisibility() == VISIBLE) {
            Rect rect = new Rect();
            tryBtn.getGlobalVisibleRect(rect);
            if (rect.contains((int) ev.getX(), (int) ev.getY())) {
                tryBtn.performClick();
                return true;
            }
        }
        return false;
    }


    /**
     * 正常加载
     */
    private void showLodingNormal() {
        // Loading state: spinner and overlay are visible, and the retry button and error text are
        // hidden.
        progressLayout.setVisibility(View.VISIBLE);
        loadingViewLayout.setVisibility(View.VISIBLE);
        tryBtn.setVisibility(View.GONE);
        errorHint.setVisibility(View.GONE);
    }

    /**
     * 加载重试
     */
    private void showLoadingRetry() {
        loadingViewLayout.setVisibility(View.VISIBLE);
        tryBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 错误重试
     */
    private void showErrorRetry() {
        showRetryText("网络异常，请重新加载");
    }

    private void showRetryText(String retryText) {
        // Hides only the spinner and shows the button with the given text. loadingViewLayout's
        // visibility is left as it was.
        progressLayout.setVisibility(View.GONE);
        tryBtn.setVisibility(View.VISIBLE);
        errorHint.setText(retryText);
        errorHint.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏加载框
     */
    private void dissLoadingView() {
        // INVISIBLE rather than GONE keeps the overlay's space in the layout.
        loadingViewLayout.setVisibility(View.INVISIBLE);
    }

    public void printLog(String log) {
    }
}
