// Stand-in for Tencent IM v2 (not served): video element; the URLs point at the local files.
package com.tencent.imsdk.v2;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class V2TIMVideoElem extends V2TIMElem {
    private final String videoPath, snapshotPath;
    private final int duration;

    V2TIMVideoElem(String videoPath, int duration, String snapshotPath) {
        super(V2TIM_ELEM_TYPE_VIDEO);
        this.videoPath = videoPath;
        this.duration = duration;
        this.snapshotPath = snapshotPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    public int getDuration() {
        return duration;
    }

    public int getVideoSize() {
        return (int) new File(videoPath).length();
    }

    public void getVideoUrl(V2TIMValueCallback<String> callback) {
        url(videoPath, callback);
    }

    public void getSnapshotUrl(V2TIMValueCallback<String> callback) {
        url(snapshotPath, callback);
    }

    /**
     * In this stub the answer is a file URI of the local path, given from a runnable posted
     * through V2TIMManager.post, not a download URL from the IM server.
     */
    private static void url(final String path, final V2TIMValueCallback<String> cb) {
        V2TIMManager.post(new Runnable() {
            public void run() {
                if (path != null && new File(path).exists()) cb.onSuccess(Uri.fromFile(new File(path)).toString());
                else cb.onError(6004, "file not found");
            }
        });
    }

    /** Copies the snapshot file to the given path. */
    public void downloadSnapshot(final String path, final V2TIMDownloadCallback callback) {
        V2TIMManager.post(new Runnable() {
            public void run() {
                try (InputStream in = new FileInputStream(snapshotPath); OutputStream out = new FileOutputStream(path)) {
                    byte[] b = new byte[8192];
                    long n = 0;
                    for (int r; (r = in.read(b)) > 0; n += r) out.write(b, 0, r);
                    // Progress is reported once, after the whole copy, with both values equal to
                    // the bytes copied, not step by step as a download goes.
                    callback.onProgress(new V2ProgressInfo(n, n));
                    callback.onSuccess();
                } catch (Exception e) {
                    callback.onError(6004, String.valueOf(e.getMessage()));
                }
            }
        });
    }
}
