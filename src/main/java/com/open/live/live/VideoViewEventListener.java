/*
 * Callbacks the small-video adapter fires for tile taps; each gets the tapped view and the tile's
 * VideoStatusData, passed as Object for double taps.
 */
package com.open.live.live;

import android.view.View;

import com.open.live.base.model.VideoStatusData;

public interface VideoViewEventListener {

    /**
     * 删除用户回调
     */
    void onDeleteUserClick(View view, VideoStatusData userStatusData);

    /**
     * 麦克风点击回调
     */
    void onMicrophoneClick(View view, VideoStatusData userStatusData);

    /**
     * 双击小屏幕回调
     */
    void onItemDoubleClick(View view, Object object);

    /**
     * 转到大屏幕
     */
    void onBigViewClick(View view, VideoStatusData userStatusData);
}
