/*
 * One video tile. The uid and SurfaceView are final and set once in the constructor, while status,
 * volume and the two close flags are public fields changed in place.
 */
package com.open.live.base.model;

import android.view.SurfaceView;

/**
 * 一路视频画面：用户、画面及音视频状态
 */
public class VideoStatusData {

    public final String mUid;
    public final SurfaceView mView;
    public int mStatus;
    public int mVolume;
    /** 麦克风被关闭 */
    public boolean closeMicrophone;
    /** 画面被隐藏 */
    public boolean closePicture;

    public VideoStatusData(String uid, SurfaceView view, int status, int volume) {
        this.mUid = uid;
        this.mView = view;
        this.mStatus = status;
        this.mVolume = volume;
    }
}
