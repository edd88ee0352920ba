// Stand-in for the Pili (PLDroid) live player view (not served): no decoder; it takes the stream URL, asks the stream's address and reports buffering, connection and first frame (then plays), error -2 when there is no URL, -3 when the stream does not answer; while playing it keeps asking every 3 s and reports buffering (701) once the stream stops.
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

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PLVideoTextureView extends FrameLayout {
    private String path;
    private boolean playing;
    private PLOnInfoListener infoListener;
    private PLOnErrorListener errorListener;
    private static final OkHttpClient HTTP = new OkHttpClient();
    private final Runnable check = this::check;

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
        check();
    }

    /** Asks the stream's address in the background; the answer comes back on the main Looper. */
    private void check() {
        final String p = path;
        if (p == null) return;
        HTTP.newCall(new Request.Builder().url(p).head().build()).enqueue(new Callback() {
            public void onFailure(Call call, IOException e) {
                post(() -> onStream(p, false));
            }

            public void onResponse(Call call, Response response) {
                response.close();
                post(() -> onStream(p, response.isSuccessful()));
            }
        });
    }

    private void onStream(String p, boolean live) {
        if (!p.equals(path)) return;
        boolean was = playing;
        playing = live;
        if (live || was) postDelayed(check, 3000);
        if (live && !was && infoListener != null) {
            infoListener.onInfo(200, 0, null);
            infoListener.onInfo(702, 0, null);
            infoListener.onInfo(3, 0, null);
        } else if (!live && was && infoListener != null) infoListener.onInfo(701, 0, null); // the stream stopped
        else if (!live && !was && errorListener != null) errorListener.onError(-3, null);
    }

    public void pause() {
        playing = false;
    }

    public void stopPlayback() {
        removeCallbacks(check);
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
