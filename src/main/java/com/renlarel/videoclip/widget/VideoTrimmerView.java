/*
 * A vertical layout that builds its views in code: a VideoView above a range label, a start
 * SeekBar and an end SeekBar, and cancel and finish buttons. The bars count milliseconds once the
 * prepared callback from initVideoByURI sets their max to the duration. After each user drag the
 * range is adjusted and clamped, written back to both bars and the label, and playback restarts at
 * the new start. Finish pauses the video and passes start and end to the VideoTrimListener.
 */
package com.renlarel.videoclip.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.renlarel.videoclip.trim.IVideoTrimmerView;
import com.renlarel.videoclip.trim.VideoTrimListener;

import java.util.Locale;

/**
 * Plays a video and lets a part of it be chosen with two bars (start and end, at most
 * {@link #MAX_LENGTH_MS} apart); "完成" reports the part in milliseconds, "取消" cancels.
 */
public class VideoTrimmerView extends LinearLayout implements IVideoTrimmerView {
    public static final int MAX_LENGTH_MS = 15_000;
    private final VideoView mVideoView;
    private final SeekBar mStartBar, mEndBar;
    private final TextView mRangeText;
    private VideoTrimListener mListener;
    /**
     * mPausedAt stays -1 until onVideoPause records a position. The other ints are milliseconds
     * and stay 0 until the video is prepared.
     */
    private int mDuration, mStartMs, mEndMs, mPausedAt = -1;
    private boolean mRestoreState;

    public VideoTrimmerView(Context context) {
        this(context, null);
    }

    public VideoTrimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.BLACK);
        FrameLayout videoFrame = new FrameLayout(context);
        mVideoView = new VideoView(context);
        videoFrame.addView(mVideoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(videoFrame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mRangeText = text("");
        addView(mRangeText);
        mStartBar = new SeekBar(context);
        mEndBar = new SeekBar(context);
        addView(mStartBar);
        addView(mEndBar);
        LinearLayout buttons = new LinearLayout(context);
        TextView cancel = text("取消"), finish = text("完成");
        cancel.setOnClickListener(v -> {
            if (mListener != null) mListener.onCancel();
        });
        finish.setOnClickListener(v -> {
            mVideoView.pause();
            if (mListener != null) mListener.onStartTrim(mStartMs, mEndMs);
        });
        buttons.addView(cancel, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(finish, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(buttons);
        SeekBar.OnSeekBarChangeListener change = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // clampAndShow's setProgress calls come back here with fromUser false. Returning
                // early stops them from running the clamp again.
                if (!fromUser) return;
                if (bar == mStartBar) {
                    // With the end at 20000, dragging the start to 3000 keeps start 3000, and the
                    // 17000 ms span pulls the end to 18000.
                    mStartMs = Math.min(progress, mEndMs - 1000);
                    if (mEndMs - mStartMs > MAX_LENGTH_MS) mEndMs = mStartMs + MAX_LENGTH_MS;
                } else {
                    // With the start at 2000 and a video of at least 25 s, dragging the end to
                    // 25000 pulls the start to 10000.
                    mEndMs = Math.max(progress, mStartMs + 1000);
                    if (mEndMs - mStartMs > MAX_LENGTH_MS) mStartMs = mEndMs - MAX_LENGTH_MS;
                }
                clampAndShow();
                mVideoView.seekTo(mStartMs);
                mVideoView.start();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        mStartBar.setOnSeekBarChangeListener(change);
        mEndBar.setOnSeekBarChangeListener(change);
    }

    private TextView text(String s) {
        TextView tv = new TextView(getContext());
        tv.setText(s);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private void clampAndShow() {
        mStartMs = Math.max(0, mStartMs);
        // Sets end to at least start and at most the duration. Before preparation the duration is
        // 0, so both values end up 0.
        mEndMs = Math.min(mDuration, Math.max(mEndMs, mStartMs));
        mStartBar.setProgress(mStartMs);
        mEndBar.setProgress(mEndMs);
        // Start 3000 and end 18000 show "3.0s - 18.0s（共15.0秒）".
        mRangeText.setText(String.format(Locale.CHINA, "%.1fs - %.1fs（共%.1f秒）", mStartMs / 1000f, mEndMs / 1000f, (mEndMs - mStartMs) / 1000f));
    }

    public void initVideoByURI(Uri uri) {
        mVideoView.setVideoURI(uri);
        mVideoView.setOnPreparedListener(mp -> {
            // Each prepare resets the range to the first MAX_LENGTH_MS, or to the whole video if
            // shorter: a 9000 ms video gives 0 to 9000.
            mDuration = mp.getDuration();
            mStartBar.setMax(mDuration);
            mEndBar.setMax(mDuration);
            mStartMs = 0;
            mEndMs = Math.min(mDuration, MAX_LENGTH_MS);
            clampAndShow();
            // Seeks to the position saved by onVideoPause only when restore is enabled. The range
            // above is reset either way.
            if (mRestoreState && mPausedAt >= 0) mVideoView.seekTo(mPausedAt);
            mVideoView.start();
        });
        // When playback ends it jumps back to the range start, so the preview loops.
        mVideoView.setOnCompletionListener(mp -> {
            mVideoView.seekTo(mStartMs);
            mVideoView.start();
        });
    }

    public void setOnTrimVideoListener(VideoTrimListener listener) {
        mListener = listener;
    }

    /** Whether playback resumes where it was paused when the screen comes back. */
    public void setRestoreState(boolean restoreState) {
        mRestoreState = restoreState;
    }

    public void onVideoPause() {
        // The position is recorded only while playing, so a second call while paused keeps the
        // first position.
        if (mVideoView.isPlaying()) {
            mPausedAt = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        mVideoView.stopPlayback();
    }
}
