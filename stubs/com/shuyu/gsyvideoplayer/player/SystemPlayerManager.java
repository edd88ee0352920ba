// Stand-in for GSYVideoPlayer's player core (not served): no decoder; the duration is worked out from the media's length in bytes (a local file's size, or the HTTP length from a one-byte range request) at 1 Mbit/s, and the position runs with the clock while playing, ending in completion.
package com.shuyu.gsyvideoplayer.player;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

public class SystemPlayerManager {
    public interface Listener {
        void onPrepared();

        void onCompletion();

        void onError(String message);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private Listener listener;
    private long duration, offset, startedAt;
    private float speed = 1;
    private boolean playing;
    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            offset = duration;
            playing = false;
            if (listener != null) listener.onCompletion();
        }
    };

    public void prepare(final String url, Listener l) {
        listener = l;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long bytes = length(url);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) return;
                        if (bytes <= 0) {
                            listener.onError("cannot open " + url);
                            return;
                        }
                        // With no decoder, the duration is estimated from the length at 1 Mbit/s,
                        // unlike the library, which reads it from the media; for example,
                        // 1,250,000 bytes gives 1,250,000 × 8 / 1000 = 10,000 ms, with a floor of
                        // one second.
                        duration = Math.max(1000, bytes * 8 / 1000);
                        listener.onPrepared();
                    }
                });
            }
        }).start();
    }

    static long length(String url) {
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setRequestProperty("Range", "bytes=0-0"); // the first byte; the total is in Content-Range
                int code = c.getResponseCode();
                String range = c.getHeaderField("Content-Range");
                long n = code == 206 && range != null && range.contains("/") ? Long.parseLong(range.substring(range.lastIndexOf('/') + 1).trim())
                        : code < 300 ? c.getContentLengthLong() : -1;
                c.disconnect();
                return n;
            }
            File f = new File(url.startsWith("file:") ? Uri.parse(url).getPath() : url);
            return f.isFile() ? f.length() : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    public void start() {
        if (playing) return;
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        main.postDelayed(complete, (long) ((duration - offset) / speed));
    }

    public void pause() {
        offset = getCurrentPosition();
        playing = false;
        main.removeCallbacks(complete);
    }

    public void seekTo(long position) {
        boolean was = playing;
        pause();
        offset = Math.max(0, Math.min(position, duration));
        if (was) start();
    }

    public void setSpeed(float speed) {
        boolean was = playing;
        pause();
        this.speed = speed;
        if (was) start();
    }

    public long getCurrentPosition() {
        long p = offset + (playing ? (long) ((SystemClock.uptimeMillis() - startedAt) * speed) : 0);
        return Math.min(p, duration);
    }

    public long getDuration() {
        return duration;
    }

    public void release() {
        pause();
        listener = null;
    }
}
