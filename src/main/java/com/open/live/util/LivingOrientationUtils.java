/*
 * Tracks the requested screen orientation of one activity and applies it. mCurrentOrientation
 * starts as portrait and is the only input to isOrientationLand. setCurrentOrientation changes it
 * without applying it, while setOrientationLand and resolveByClick change it and then request it
 * from the activity.
 */
package com.open.live.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * 直播间的横竖屏切换
 */
public class LivingOrientationUtils {

    private final Activity mActivity;
    private int mCurrentOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public LivingOrientationUtils(Activity activity) {
        this.mActivity = activity;
    }

    public boolean isOrientationLand() {
        // Only these three constants count as landscape; any other value, such as SENSOR or
        // UNSPECIFIED, is treated as portrait when toggling.
        return mCurrentOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || mCurrentOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || mCurrentOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
    }

    public void setOrientationLand() {
        setCurrentOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        mActivity.setRequestedOrientation(mCurrentOrientation);
    }

    /** 点击全屏按钮：横竖屏互换 */
    public void resolveByClick() {
        // A toggle always lands on plain PORTRAIT or plain LANDSCAPE. For example, from
        // SENSOR_LANDSCAPE a click gives PORTRAIT, and from SENSOR it gives LANDSCAPE.
        setCurrentOrientation(isOrientationLand() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        mActivity.setRequestedOrientation(mCurrentOrientation);
    }

    public void setCurrentOrientation(int orientation) {
        mCurrentOrientation = orientation;
    }
}
