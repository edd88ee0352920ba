// Stand-in for the Pili (PLDroid) live player view (not served): no decoder; it takes the stream URL and reports buffering, connection and first frame (then plays), or error -2 when there is no URL.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

import java.util.HashMap;

public class PLVideoTextureView extends FrameLayout {
    private String path;
    private boolean playing;
    private PLOnInfoListener infoListener;
    private PLOnErrorListener errorListener;

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAVOptions(AVOptions options) {
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
    }

    public void setDisplayAspectRatio(int ratio) {
    }

    public void setLooping(boolean looping) {
    }

    public void setVideoPath(String path) {
        this.path = path;
        start();
    }

    public void start() {
        if (TextUtils.isEmpty(path)) {
            if (errorListener != null) errorListener.onError(-2, null);
            return;
        }
        if (infoListener != null) infoListener.onInfo(701, 0, null);
        post(new Runnable() {
            @Override
            public void run() {
                if (path == null) return;
                playing = true;
                if (infoListener != null) {
                    infoListener.onInfo(200, 0, null);
                    infoListener.onInfo(702, 0, null);
                    infoListener.onInfo(3, 0, null);
                }
            }
        });
    }

    public void pause() {
        playing = false;
    }

    public void stopPlayback() {
        playing = false;
        path = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public HashMap<String, String> getMetadata() {
        HashMap<String, String> m = new HashMap<>();
        if (path != null) m.put("url", path);
        return m;
    }
}
