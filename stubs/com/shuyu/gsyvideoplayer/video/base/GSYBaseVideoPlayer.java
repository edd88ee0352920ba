// Stand-in for GSYVideoPlayer's player view (not served): inflates the layout of getLayoutId(), finds its parts by the library's id names (surface_container, start, title, back, fullscreen, current, total, progress, layout_top, layout_bottom) and drives the player core, showing the position and duration.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;

import java.io.File;

public abstract class GSYBaseVideoPlayer extends FrameLayout implements SystemPlayerManager.Listener {
    public static final int CURRENT_STATE_NORMAL = 0, CURRENT_STATE_PREPAREING = 1, CURRENT_STATE_PLAYING = 2,
            CURRENT_STATE_PAUSE = 5, CURRENT_STATE_AUTO_COMPLETE = 6, CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected ViewGroup mTextureViewContainer;
    protected TextureView mTextureView;
    protected boolean mHadPlay, mChangePosition, mChangeVolume, mBrightness, mIsTouchWiget = true, mIfCurrentIsFullscreen;
    protected int mRotate;
    protected String mUrl, mTitle;
    protected long mSeekOnStart;
    private int dismissTime = 2500;
    private SystemPlayerManager core;
    private GSYSampleCallBack callBack;
    private GSYVideoProgressListener progressListener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            showProgress();
            if (mCurrentState == CURRENT_STATE_PLAYING) postDelayed(this, 1000);
        }
    };
    private final Runnable dismiss = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING) hideAllWidget();
        }
    };

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * This is 0 here, so nothing is inflated unless a subclass supplies a layout, and part() then
     * finds nothing; the library's standard player supplies its own layout.
     */
    public int getLayoutId() {
        return 0;
    }

    protected void init(Context context) {
        if (getLayoutId() != 0) LayoutInflater.from(context).inflate(getLayoutId(), this);
        View container = part("surface_container");
        mTextureViewContainer = container instanceof ViewGroup ? (ViewGroup) container : this;
        // Nothing ever draws into this view in this stub because the core has no decoder, so it
        // stays blank where the library shows the video frames.
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture st, int w, int h) {
                onSurfaceAvailable(new Surface(st));
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture st, int w, int h) {
                onSurfaceSizeChanged(new Surface(st), w, h);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture st) {
            }
        });
        mTextureViewContainer.addView(mTextureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTextureViewContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showWidgets();
            }
        });
        View start = part("start");
        if (start != null) start.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStartIcon();
            }
        });
    }

    /** The child view with the given id name in the app's resources, or null. */
    protected View part(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    /**
     * cacheWithPlay is ignored here, and the overload below drops cachePath too; in the library,
     * true makes it cache the media while it plays.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitle = title;
        if (getTitleTextView() != null) getTitleTextView().setText(title);
        if (getFullscreenButton() != null && getEnlargeImageRes() != 0) getFullscreenButton().setImageResource(getEnlargeImageRes());
        mCurrentState = CURRENT_STATE_NORMAL;
        changeUiToNormal();
        return true;
    }

    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        return setUp(url, cacheWithPlay, title);
    }

    public void startPlayLogic() {
        prepareVideo();
    }

    protected void prepareVideo() {
        if (core != null) core.release();
        core = PlayerFactory.getPlayManager();
        GSYVideoManager.instance().setCurrent(core);
        mCurrentState = CURRENT_STATE_PREPAREING;
        changeUiToPreparingShow();
        core.prepare(mUrl == null ? "" : mUrl, this);
    }

    @Override
    public void onPrepared() {
        mHadPlay = true;
        if (mSeekOnStart > 0) core.seekTo(mSeekOnStart);
        play();
        if (callBack != null) callBack.onPrepared(mUrl, mTitle, this);
    }

    @Override
    public void onCompletion() {
        onAutoCompletion();
    }

    @Override
    public void onError(String message) {
        mCurrentState = CURRENT_STATE_ERROR;
        changeUiToError();
        if (callBack != null) callBack.onPlayError(mUrl, mTitle, this);
    }

    private void play() {
        core.start();
        mCurrentState = CURRENT_STATE_PLAYING;
        changeUiToPlayingShow();
        removeCallbacks(tick);
        post(tick);
    }

    public void onAutoCompletion() {
        if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) return;
        if (core != null) core.pause();
        mCurrentState = CURRENT_STATE_AUTO_COMPLETE; // before the last progress, whose listener may call this again
        showProgress();
        changeUiToCompleteShow();
        if (callBack != null) callBack.onAutoComplete(mUrl, mTitle, this);
    }

    public void onVideoPause() {
        if (mCurrentState != CURRENT_STATE_PLAYING) return;
        core.pause();
        mCurrentState = CURRENT_STATE_PAUSE;
        changeUiToPauseShow();
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) play();
    }

    protected void clickStartIcon() {
        switch (mCurrentState) {
            case CURRENT_STATE_PLAYING:
                onVideoPause();
                if (callBack != null) {
                    if (mIfCurrentIsFullscreen) callBack.onClickStopFullscreen(mUrl, mTitle, this);
                    else callBack.onClickStop(mUrl, mTitle, this);
                }
                break;
            case CURRENT_STATE_PAUSE:
                onVideoResume();
                if (callBack != null) {
                    if (mIfCurrentIsFullscreen) callBack.onClickResumeFullscreen(mUrl, mTitle, this);
                    else callBack.onClickResume(mUrl, mTitle, this);
                }
                break;
            case CURRENT_STATE_PREPAREING:
                break;
            default:
                prepareVideo();
        }
    }

    private void showProgress() {
        int position = getCurrentPositionWhenPlaying(), duration = getDuration();
        View current = part("current"), total = part("total"), progress = part("progress");
        if (current instanceof TextView) ((TextView) current).setText(stringForTime(position));
        if (total instanceof TextView) ((TextView) total).setText(stringForTime(duration));
        int percent = duration > 0 ? (int) (position * 100L / duration) : 0;
        if (progress instanceof ProgressBar) ((ProgressBar) progress).setProgress(percent);
        // secProgress is always 0 here because nothing buffers; the library passes the buffered
        // percentage.
        if (progressListener != null) progressListener.onProgress(percent, 0, position, duration);
    }

    static String stringForTime(int ms) {
        int s = ms / 1000;
        return s >= 3600 ? String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60) : String.format("%02d:%02d", s / 60, s % 60);
    }

    public int getDuration() {
        return core == null ? 0 : (int) core.getDuration();
    }

    public int getCurrentPositionWhenPlaying() {
        return core == null || mCurrentState == CURRENT_STATE_PREPAREING || mCurrentState == CURRENT_STATE_NORMAL
                ? 0 : (int) core.getCurrentPosition();
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public void setSpeed(float speed) {
        if (core != null) core.setSpeed(speed);
    }

    public void setDismissControlTime(int ms) {
        dismissTime = ms;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    /**
     * Ignored here; the library, when this is true, asks before playing over a mobile network.
     */
    public void setNeedShowWifiTip(boolean need) {
    }

    /**
     * Ignored here; the library shows a lock button in fullscreen when this is true.
     */
    public void setNeedLockFull(boolean need) {
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        this.callBack = callBack;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        progressListener = listener;
    }

    public TextView getTitleTextView() {
        return (TextView) part("title");
    }

    public View getBackButton() {
        return part("back");
    }

    public ImageView getFullscreenButton() {
        return (ImageView) part("fullscreen");
    }

    public int getShrinkImageRes() {
        return 0;
    }

    /**
     * This is a fixed 0 here, so setUp leaves the fullscreen icon unchanged; the library falls
     * back to its own enlarge drawable when none was set.
     */
    public int getEnlargeImageRes() {
        return 0;
    }

    public void onSurfaceAvailable(Surface surface) {
    }

    public void onSurfaceSizeChanged(Surface surface, int width, int height) {
    }

    /** Opens a copy of this player over the whole activity; it plays the same URL. */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // actionBar and statusBar are ignored here, whereas the library hides those bars as asked;
        // the copy also prepares the media anew and seeks to the current position, instead of
        // carrying on the running playback.
        try {
            GSYBaseVideoPlayer full = getClass().getConstructor(Context.class, Boolean.class).newInstance(context, true);
            ((ViewGroup) ((Activity) context).findViewById(android.R.id.content)).addView(full,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            full.setUp(mUrl, false, mTitle);
            full.setSeekOnStart(getCurrentPositionWhenPlaying());
            full.setVideoAllCallBack(callBack);
            full.startPlayLogic();
            return full;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (vp != null && oldF != null) vp.removeView(oldF);
    }

    protected void touchDoubleUp() {
        clickStartIcon();
    }

    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        mChangePosition = mIsTouchWiget && absDeltaX > absDeltaY;
        mChangeVolume = mIsTouchWiget && !mChangePosition;
        mBrightness = false;
    }

    private void showWidgets() {
        for (String name : new String[]{"layout_top", "layout_bottom", "start"}) {
            View v = part(name);
            if (v != null) v.setVisibility(VISIBLE);
        }
        removeCallbacks(dismiss);
        if (mCurrentState == CURRENT_STATE_PLAYING) postDelayed(dismiss, dismissTime);
    }

    protected void hideAllWidget() {
        for (String name : new String[]{"layout_top", "layout_bottom", "start"}) {
            View v = part(name);
            if (v != null) v.setVisibility(INVISIBLE);
        }
    }

    protected void changeUiToNormal() {
        showWidgets();
    }

    protected void changeUiToPreparingShow() {
        showWidgets();
    }

    protected void changeUiToPlayingShow() {
        showWidgets();
    }

    protected void changeUiToPauseShow() {
        showWidgets();
    }

    protected void changeUiToCompleteShow() {
        showWidgets();
    }

    protected void changeUiToError() {
        showWidgets();
    }

    protected void changeUiToPlayingBufferingShow() {
        showWidgets();
    }

    protected void changeUiToClear() {
        hideAllWidget();
    }

    protected void changeUiToCompleteClear() {
        hideAllWidget();
    }

    protected void changeUiToPlayingBufferingClear() {
        hideAllWidget();
    }

    protected void changeUiToPrepareingClear() {
        hideAllWidget();
    }
}
