/*
 * Static helpers for live-screen animations: a 300 ms slide of a view in from its top edge or out
 * to it, and an endless blink of a reminder icon. The slide helpers also set the view's tag to a
 * Boolean, so callers can read the last requested state from it.
 */
package com.open.live.util;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * 直播界面的动画。顶部栏的tag记录其是否展开（true 展开）
 */
public class LivingAnimationUtil {

    private static final long DURATION = 300;

    /** 从顶部滑入 */
    public static void toTopOpen(View view) {
        // Y offsets are relative to the view's own height, running from -1 (one full height above)
        // to 0 (its laid-out position).
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(DURATION);
        // Visibility is set before the animation starts, so the slide is drawn from the first
        // frame.
        view.setVisibility(View.VISIBLE);
        view.setTag(true);
        view.startAnimation(animation);
    }

    /** 向顶部滑出并隐藏 */
    public static void toTopClose(final View view) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        animation.setDuration(DURATION);
        view.setTag(false);
        view.startAnimation(animation);
        // GONE is set in the same call, right after startAnimation, with no end listener.
        view.setVisibility(View.GONE);
    }

    /** 有新的连麦申请时让提醒图标闪烁，否则停止闪烁 */
    public static void startCellmindAnim(Context context, ImageView view, boolean remind) {
        // When remind is false, any running animation is cleared and the method returns. The
        // context argument is not used on either path.
        if (!remind) {
            view.clearAnimation();
            return;
        }
        // Alpha runs from 1 to 0.2 over 500 ms and reverses on each repeat forever, so one fade
        // out and back takes 1000 ms.
        AlphaAnimation animation = new AlphaAnimation(1f, 0.2f);
        animation.setDuration(500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }
}
