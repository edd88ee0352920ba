package com.renlarel.pvlib;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import java.io.File;

/** Plays the video file given as "video_path". */
public class PictureVideoPlayActivity extends PictureBaseActivity {
    private VideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(this);
        frame.addView(mVideoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(frame);
        String path = getIntent().getStringExtra("video_path");
        if (path != null) {
            mVideoView.setMediaController(new MediaController(this));
            mVideoView.setVideoURI(path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path)));
            mVideoView.setOnPreparedListener(mp -> mVideoView.start());
        }
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        mVideoView.stopPlayback();
        super.onDestroy();
    }
}
