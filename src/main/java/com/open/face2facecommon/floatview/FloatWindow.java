/*
 * Keeps at most one floating overlay window for the app, built through Builder.build, which drops
 * any earlier window first. The window adds its view to the WindowManager on show and removes it
 * on dismiss, with mShowing guarding both. When moveType is not 0, dragging moves the window and
 * records its position in static sX and sY, so the last spot outlives the window.
 * destoryAllResource first lets a LivingFloatView release its live resources, then hides and drops
 * the window.
 */
package com.open.face2facecommon.floatview;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.open.face2facecommon.live.LivingFloatView;

/**
 * 全局唯一的悬浮窗（直播小窗口）：可拖动，记住最后的位置
 */
public class FloatWindow implements IFloatWindow {

    /**
     * The single current window; null before the first build and after destory.
     */
    private static FloatWindow sWindow;
    /**
     * Static and never reset by destory, so getCurrentX and getCurrentY still report the last
     * position after the window is gone.
     */
    private static int sX;
    private static int sY;

    private final WindowManager mWindowManager;
    private final View mView;
    private final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
    private final int mMoveType;
    /**
     * Guards addView and removeViewImmediate so neither runs twice for the same view.
     */
    private boolean mShowing;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static IFloatWindow get() {
        return sWindow;
    }

    public static int getCurrentX() {
        return sX;
    }

    public static int getCurrentY() {
        return sY;
    }

    /** 隐藏悬浮窗，窗口对象仍保留 */
    public static void dismiss() {
        if (sWindow != null) {
            sWindow.hide();
        }
    }

    /** 隐藏并丢弃悬浮窗 */
    public static void destory() {
        dismiss();
        // Hiding comes first because once the reference is dropped the view could no longer be
        // removed through it.
        sWindow = null;
    }

    /** 释放悬浮窗中直播的资源，再丢弃悬浮窗 */
    public static void destoryAllResource() {
        // The instanceof check makes this a plain destory for any other kind of view, including
        // null.
        if (sWindow != null && sWindow.mView instanceof LivingFloatView) {
            ((LivingFloatView) sWindow.mView).destoryAllRescource();
        }
        destory();
    }

    private FloatWindow(Builder builder) {
        mWindowManager = (WindowManager) builder.context.getSystemService(Context.WINDOW_SERVICE);
        mView = builder.view;
        mMoveType = builder.moveType;
        // TYPE_APPLICATION_OVERLAY needs Android 8.0 or later and the overlay permission that
        // FloatWindowManager checks; without it addView fails.
        mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        mParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE leaves key input with the app beneath and lets touches outside the
        // window pass through.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // With START and TOP gravity, x and y are offsets from the screen's top-left corner.
        mParams.gravity = Gravity.START | Gravity.TOP;
        mParams.width = builder.width;
        mParams.height = builder.height;
        mParams.x = builder.x;
        mParams.y = builder.y;
        sX = builder.x;
        sY = builder.y;
        // moveType 0 gets no listener, so the window stays where it was placed.
        if (mMoveType != 0) {
            mView.setOnTouchListener(new View.OnTouchListener() {
                private float downX, downY;
                private int startX, startY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downX = event.getRawX();
                            downY = event.getRawY();
                            // The window position at touch-down; later moves add the finger's
                            // travel to it instead of accumulating deltas.
                            startX = mParams.x;
                            startY = mParams.y;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // For example, pressed at rawX 100 with the window at x 50, a move to
                            // rawX 130 gives x 50 + 30 = 80.
                            mParams.x = startX + (int) (event.getRawX() - downX);
                            mParams.y = startY + (int) (event.getRawY() - downY);
                            sX = mParams.x;
                            sY = mParams.y;
                            // updateViewLayout throws if the view is not attached, so a hidden
                            // window only records the new position.
                            if (mShowing) {
                                mWindowManager.updateViewLayout(mView, mParams);
                            }
                            break;
                        default:
                            break;
                    }
                    // Returns false so the event also reaches the view's own touch handling.
                    return false;
                }
            });
        }
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void show() {
        // Adding the same view twice would throw, hence the mShowing check; a null view is never
        // added.
        if (!mShowing && mView != null) {
            mWindowManager.addView(mView, mParams);
            mShowing = true;
        }
    }

    private void hide() {
        if (mShowing) {
            // Removes the view synchronously, so it is off screen when this returns.
            mWindowManager.removeViewImmediate(mView);
            mShowing = false;
        }
    }

    public static class Builder {
        private final Context context;
        private View view;
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        private int x;
        private int y;
        /** 0 为固定位置，其余可拖动 */
        private int moveType = 2;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setX(int x) {
            this.x = x;
            return this;
        }

        public Builder setY(int y) {
            this.y = y;
            return this;
        }

        public Builder setMoveType(int moveType) {
            this.moveType = moveType;
            return this;
        }

        /** false 表示在所有界面上显示 */
        public Builder setFilter(boolean filter) {
            return this;
        }

        public Builder setMoveStyle(long duration, TimeInterpolator interpolator) {
            return this;
        }

        /** 创建悬浮窗，替换掉之前的那个 */
        public void build() {
            // Hides and drops the earlier window; the new one is not shown until get().show() is
            // called.
            destory();
            sWindow = new FloatWindow(this);
        }
    }
}
