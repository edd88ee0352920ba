/*
 * Extends the standard GSY video player with its own layout, a share button, a readable
 * current-position label and a hook that fires when the player hides its controls. setUp accepts a
 * list of SwitchVideoModel sources and plays the entry at mSourcePosition. Going fullscreen
 * creates a second SampleVideo, so the source index, type and transform size are copied onto it
 * and copied back when normal view returns; any new state must be carried the same way or it is
 * lost across the switch.
 */
package com.open.face2facecommon.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.open.face2facecommon.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.File;
import java.util.List;

import rx.functions.Action1;

public class SampleVideo extends StandardGSYVideoPlayer {
    /**
     * Called with null each time hideAllWidget runs; it stays null until setHideAllViewAction is
     * called.
     */
    private Action1 hideAction;
    public SampleVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SampleVideo(Context context) {
        super(context);
    }

    public SampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int mType = 0;

    private int mTransformSize = 0;

    /**
     * Index into the source list given to setUp; it starts at 0 and only the copy-back in
     * resolveNormalVideoShow changes it.
     */
    private int mSourcePosition = 0;

    private ImageView mShare;

    private TextView mCurrentPosTv;

    @Override
    protected void init(Context context) {
        super.init(context);
        initView();
    }
    /**
     * The share button and the position label must exist under these ids in the layout from
     * getLayoutId; getCurrentPositionText allows for a missing label and returns null.
     */
    private void initView(){
        mShare = (ImageView)findViewById(R.id.share);
        mCurrentPosTv = (TextView)findViewById(R.id.current);
    }

    public String getCurrentPositionText(){
        if(null!=mCurrentPosTv){
           return mCurrentPosTv.getText().toString();
        }
        return null;
    }

    @Override
    public void onSurfaceSizeChanged(Surface surface, int width, int height) {
        super.onSurfaceSizeChanged(surface, width, height);
    }
    @Override
    public void onSurfaceAvailable(Surface surface) {
        super.onSurfaceAvailable(surface);
        // Reapplies the stored rotation once a new surface exists, so a recreated texture view
        // keeps its orientation.
        resolveRotateUI();
    }

    /**
     * With three sources and mSourcePosition 0, only the first URL reaches the base setUp; an
     * empty list fails in List.get.
     */
    public boolean setUp(List<SwitchVideoModel> url, boolean cacheWithPlay, String cachePath){
        return setUp(url.get(mSourcePosition).getUrl(), cacheWithPlay, cachePath);
    }
    public boolean setUp(List<SwitchVideoModel> url, boolean cacheWithPlay, File cachePath, String title){
        return setUp(url.get(mSourcePosition).getUrl(), cacheWithPlay, cachePath, title);
    }
    @Override
    public int getLayoutId() {
        return  R.layout.sample_video;
    }


    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The new instance starts with default field values, so the three values are copied onto
        // it before it is returned.
        SampleVideo sampleVideo = (SampleVideo) super.startWindowFullscreen(context, actionBar, statusBar);
        sampleVideo.mSourcePosition = mSourcePosition;
        sampleVideo.mType = mType;
        sampleVideo.mTransformSize = mTransformSize;
        return sampleVideo;
    }

    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        if (gsyVideoPlayer != null) {
            // gsyVideoPlayer is the fullscreen instance being closed; reading its values back
            // keeps changes made while fullscreen.
            SampleVideo sampleVideo = (SampleVideo) gsyVideoPlayer;
            mSourcePosition = sampleVideo.mSourcePosition;
            mType = sampleVideo.mType;
            mTransformSize = sampleVideo.mTransformSize;
        }
    }

    /**
     * Does nothing before playback has started; afterwards it turns the texture view by mRotate
     * and requests a layout pass so the new size takes effect.
     */
    private void resolveRotateUI() {
        if (!mHadPlay) {
            return;
        }
        mTextureView.setRotation(mRotate);
        mTextureView.requestLayout();
    }

    public void share(OnClickListener listener){
        mShare.setOnClickListener(listener);
    }
    public ImageView getShareButton(){
        return mShare;
    }
    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
    }

    @Override
    public int getShrinkImageRes() {
        return super.getShrinkImageRes();
    }

    @Override
    public int getEnlargeImageRes() {
        return R.drawable.img_video_enlarge;
    }

    @Override
    protected void hideAllWidget() {
        // The base class hides its widgets first, then the host is told through hideAction with
        // null as the Void argument.
        super.hideAllWidget();
        if(null!=hideAction){
            hideAction.call(null);
        }
    }
    public void setHideAllViewAction(Action1<Void> act){
        this.hideAction = act;
    }
}
