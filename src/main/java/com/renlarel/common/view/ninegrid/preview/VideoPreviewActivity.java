/*
 * Plays a video full screen. onCreate builds a black frame with a centred VideoView and reads a
 * VideoBean from the VIDEO_INFO extra. If the bean has a URL, it adds playback controls, loads the
 * video and starts it once prepared. The screen finishes when playback completes or the frame is
 * tapped. onPause pauses playback and onDestroy stops it.
 */
package com.renlarel.common.view.ninegrid.preview;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.renlarel.base.BaseActivity;
import com.renlarel.base.VideoBean;

/** Plays the video passed as VIDEO_INFO full screen; a tap outside the controls closes it. */
public class VideoPreviewActivity extends BaseActivity {
    public static final String VIDEO_INFO = "VIDEO_INFO";
    public static final String VIDEO_BEAN_INFO = "VIDEO_BEAN_INFO";
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(this);
        frame.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(frame);
        VideoBean video = (VideoBean) getIntent().getSerializableExtra(VIDEO_INFO);
        // With no bean or no URL nothing is loaded, and the screen stays black until tapped.
        if (video != null && video.getVideoUrl() != null) {
            videoView.setMediaController(new MediaController(this));
            videoView.setVideoURI(Uri.parse(video.getVideoUrl()));
            videoView.setOnPreparedListener(mp -> videoView.start());
        }
        videoView.setOnCompletionListener(mp -> finish());
        frame.setOnClickListener(v -> finish());
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a playing video is paused; a paused or unprepared one is left alone.
        if (videoView.isPlaying()) videoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Stops playback before the activity's own teardown.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
