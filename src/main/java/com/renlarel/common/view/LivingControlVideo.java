/*
 * Extends the GSY standard player for stream playback, using its own layout with a loading
 * overlay, a progress area and a retry button. init looks up those views, turns off the built-in
 * touch gestures and sends a list of ijk player options to the GSYVideoManager singleton. The
 * changeUiTo overrides run on each player state change and choose, through three helpers, which
 * parts of the overlay are visible. Taps on the video surface go to the parent view, and a retry
 * starts prepareVideo again.
 */
package com.renlarel.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renlarel.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class LivingControlVideo extends StandardGSYVideoPlayer {
    private ProgressBar progressBar;
    private TextView contextHint;
    private View loadingViewLayout;
    private View progressLayout;
    private TextView tryBtn;

    public LivingControlVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public LivingControlVideo(Context context) {
        super(context);
    }

    public LivingControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.living_empcontrol_video;
    }


    @Override
    protected void init(Context context) {
        super.init(context);
        progressBar = findViewById(R.id.progress_bar);
        contextHint = findViewById(R.id.context);

        loadingViewLayout = findViewById(R.id.loadingViewLayout);
        progressLayout = findViewById(R.id.progressLayout);
        tryBtn = findViewById(R.id.tryBtn);



        // Forwards taps on the video surface to the parent's click handling, so the player itself
        // does not react to them.
        mTextureViewContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getParent() != null) {
                    ((View)getParent()).performClick();
                }
            }
        });
        // Retry prepares the stream again from the start instead of resuming playback.
        tryBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                prepareVideo();
            }
        });

        if (mTextureViewContainer != null) {
            // Removes the surface's own touch listener so the player's gesture handling does not
            // run; setOnTouchListener below can install a caller's listener in its place.
            mTextureViewContainer.setOnTouchListener(null);
        }

        // Disables the inherited touch gestures on the widget.
        setIsTouchWiget(false);
        VideoOptionModel timeout = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);

        VideoOptionModel rtp_transport = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "rtsp_transport", "tcp");
        VideoOptionModel rtp_flags = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "rtsp_flags", "prefer_tcp");

        VideoOptionModel sockettimeout = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "timeout",30000);


        VideoOptionModel pb_framedrop = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "packet-buffering", 0);
        VideoOptionModel fast = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-framedrop", 1);
        VideoOptionModel sss=new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "loop", 0);

        VideoOptionModel buffersize = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "buffer_size", 1316);

        VideoOptionModel ffinfbuf = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "infbuf",1);

        // Only the options added to this list reach the manager; options built above but not added
        // have no effect.
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(timeout);
        list.add(sockettimeout);
        list.add(pb_framedrop);
        list.add(sss);
        list.add(ffinfbuf);

        // The options go to the singleton manager, not to this view instance.
        GSYVideoManager.instance().setOptionModelList(list);
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        super.setOnTouchListener(onTouchListener);
        mTextureViewContainer.setOnTouchListener(onTouchListener);
    }

    /**
     * Lets a parent that intercepts touches pass a touch on to the retry button. It tests the
     * event's x and y against the button's global visible rectangle, so the caller must supply
     * coordinates in that same space. Returns true only when the button is visible and was hit,
     * and it has clicked it.
     */
    public boolean clickTryBtn(MotionEvent ev){
        if(tryBtn.getVisibility() == View.VISIBLE) {
            Rect rect = new Rect();
            tryBtn.getGlobalVisibleRect(rect);
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            if(rect.contains(x,y)){
                tryBtn.performClick();
                return true;
            }
        }
        return false;
    }

    /**
     * Left empty so that a double tap does nothing.
     */
    @Override
    protected void touchDoubleUp() {

    }

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        mChangePosition = false;
        mChangeVolume = false;
        mBrightness = false;
    }


    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        loadingViewLayout.setVisibility(INVISIBLE);
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        showLodingNormal();
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        loadingViewLayout.setVisibility(INVISIBLE);
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        loadingViewLayout.setVisibility(INVISIBLE);
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        loadingViewLayout.setVisibility(INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        showLoadingRetry();
    }

    @Override
    protected void changeUiToError() {
        // Hides the progress area and shows retry; the overlay keeps whatever visibility it had
        // before.
        super.changeUiToError();
        showErrorRetry();
    }

    @Override
    protected void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
        loadingViewLayout.setVisibility(INVISIBLE);
    }

    @Override
    protected void changeUiToClear() {
        super.changeUiToClear();
        loadingViewLayout.setVisibility(INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();
        showLodingNormal();
    }

    @Override
    protected void changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear();
        loadingViewLayout.setVisibility(INVISIBLE);
    }

    /**
     * Shows the progress area and the overlay and hides retry, so that a retry button from an
     * earlier error or stall disappears.
     */
    private void showLodingNormal() {
        progressLayout.setVisibility(VISIBLE);
        loadingViewLayout.setVisibility(VISIBLE);
        tryBtn.setVisibility(GONE);
    }
    private void showLoadingRetry(){
        loadingViewLayout.setVisibility(VISIBLE);
        tryBtn.setVisibility(VISIBLE);
    }
    private void showErrorRetry(){
        progressLayout.setVisibility(GONE);
        tryBtn.setVisibility(VISIBLE);
    }
}
