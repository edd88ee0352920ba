/*
 * Builds the shake animation for the sign-in prompt; callers start the returned animator
 * themselves.
 */
package com.open.face2facecommon.live;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * 签到提醒的动画
 */
public class SignAnimationUtil {

    /** 左右摇晃一次（未开始播放） */
    public static ObjectAnimator nope(View view) {
        // Amplitude is 8dp in pixels, e.g. 24px at density 3.
        float delta = 8 * view.getResources().getDisplayMetrics().density;
        // Keyframes alternate left and right every 16% of the run and start and end at rest,
        // giving three swings each way over the 500 ms duration.
        PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                Keyframe.ofFloat(0f, 0),
                Keyframe.ofFloat(.1f, -delta),
                Keyframe.ofFloat(.26f, delta),
                Keyframe.ofFloat(.42f, -delta),
                Keyframe.ofFloat(.58f, delta),
                Keyframe.ofFloat(.74f, -delta),
                Keyframe.ofFloat(.90f, delta),
                Keyframe.ofFloat(1f, 0));
        return ObjectAnimator.ofPropertyValuesHolder(view, holder).setDuration(500);
    }
}
