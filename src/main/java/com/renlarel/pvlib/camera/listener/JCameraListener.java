package com.renlarel.pvlib.camera.listener;

import android.graphics.Bitmap;

/** A confirmed photo, or a confirmed video with its first frame. */
public interface JCameraListener {
    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame);
}
