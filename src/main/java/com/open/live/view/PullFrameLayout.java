/*
 * Lets the content be dragged right to reveal a panel and dragged or flung back to hide it. It
 * does this by scrolling its own content between scrollX 0 (closed) and -measuredWidth (open).
 * Touches go to a GestureDetector whose onScroll makes the content follow the finger and whose
 * onFling sets direction flags. On ACTION_UP, onTouchEvent chooses open or close and starts a 200
 * ms Scroller animation. computeScroll steps that animation and reports isOpen to the listener
 * once the scroller is done. Touch handling stays off until setEnable(true), and disabling it
 * closes the panel.
 */
package com.open.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * describe: 侧划框架
 *
 */

public class PullFrameLayout extends FrameLayout {
    private Context mContext;
    /**
     * Cached in onMeasure. It is the full opening distance, and half of it is the snap threshold
     * on release.
     */
    private int measuredWidth;
    private float moveDistance;
    private GestureDetector mGestureDetector;
    private Scroller mNormalScroller;
    /**
     * Reset on each ACTION_DOWN and set only by onFling, so they describe the current gesture
     * alone.
     */
    private boolean onFlingLeft, onFlingRight;
    /**
     * Set as soon as an animation starts, not when it ends.
     */
    private boolean isOpen;//是否处于打开状态
    private boolean enable;
    private OnPullStatusListener onPullStatusListener;

    public interface OnPullStatusListener {
        void onStatusListener(boolean isOpen);

        void onSingleTapUp(MotionEvent ev);

        void onDoubleTap();
    }

    public void setOnPullStatusListener(OnPullStatusListener onPullStatusListener) {
        this.onPullStatusListener = onPullStatusListener;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
        if (!enable) {
            closeLayout();
        }
        invalidate();
    }

    public PullFrameLayout(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    public PullFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    public void openLayout() {
        // Does nothing if already open, and animates from the current scroll position rather than
        // from 0.
        if (!isOpen) {
            int scrollX = getScrollX();
            openLayoutView(scrollX);
        }
    }

    public void closeLayout() {
        if (isOpen) {
            int scrollX = getScrollX();
            closeLayoutView(scrollX);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
    }

    private void init(Context context) {
        mGestureDetector = new GestureDetector(context, new GestureListener());
        mNormalScroller = new Scroller(mContext, new LinearInterpolator());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enable) {
            return super.onTouchEvent(ev);
        }
        // The detector sees every event first, so onScroll and onFling run before the release
        // decision below.
        mGestureDetector.onTouchEvent(ev);
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                onFlingLeft = false;
                onFlingRight = false;
                // Returning true on down keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
                int scrollX = getScrollX();
                // A fling toward the other state takes priority. Otherwise the position decides:
                // with width 1000, scrollX -600 opens because 600 > 500, and -400 closes.
                if (onFlingRight && !isOpen) {
                    openLayoutView(scrollX);
                } else if (onFlingLeft && isOpen) {
                    closeLayoutView(scrollX);
                } else {
                    if (Math.abs(scrollX) > (measuredWidth / 2)) {
                        openLayoutView(scrollX);
                    } else {
                        closeLayoutView(scrollX);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startBounceAnim(int startX, int dx, int duration) {
        mNormalScroller.startScroll(startX, 0, dx, 0, duration);
        invalidate();
    }

    private void openLayoutView(int scrollX) {
        // Always ends at -measuredWidth. From scrollX -300 with width 1000, dx = -1000 - (-300) =
        // -700.
        startBounceAnim(scrollX, -measuredWidth - scrollX, 200);
        isOpen = true;
    }

    private void closeLayoutView(int scrollX) {
        // A dx of -scrollX always ends the animation at 0.
        startBounceAnim(scrollX, -scrollX, 200);
        isOpen = false;
    }

    /**
     * 滑动「划」的时候回调
     */
    @Override
    public void computeScroll() {
        // 先判断mScroller滚动是否完成
        if (mNormalScroller.computeScrollOffset()) {
            // 这里调用View的scrollTo()完成实际的滚动
            scrollTo(mNormalScroller.getCurrX(), mNormalScroller.getCurrY());
            // 必须调用该方法否则不一定能看到滚动效果
            postInvalidate();
        } else {
            // Runs whenever computeScroll finds the scroller finished, which can be more than once
            // per animation.
            if (onPullStatusListener != null) {
                onPullStatusListener.onStatusListener(isOpen);
            }
        }
    }


    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (PullFrameLayout.this.onPullStatusListener != null) {
                PullFrameLayout.this.onPullStatusListener.onDoubleTap();
            }
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (PullFrameLayout.this.onPullStatusListener != null) {
                PullFrameLayout.this.onPullStatusListener.onSingleTapUp(e);
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Uses the distance from the down point, not the incremental distanceX, so the content
            // tracks the finger absolutely. When closed, a 250 px drag right gives scrollX -250.
            // When open with width 1000, a 250 px drag left (moveDistance -250) gives -(1000 -
            // 250) = -750.
            float mDownX = e1.getX();
            float mMoveX = e2.getX();
            moveDistance = mMoveX - mDownX;
            // Leftward drags while closed match neither branch and are ignored.
            if (moveDistance > 0 && !isOpen) {//向右滑动到完全展开，呼出功能面板
                scrollTo((int) (-moveDistance), 0);
            } else if (isOpen) {//向左滑动收回功能面板
                scrollTo((int) (-(measuredWidth + moveDistance)), 0);
            }
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float mDownX = e1.getX();
            float mMoveX = e2.getX();
            // A fling counts only with more than 300 px of horizontal travel and more than 300
            // px/s of horizontal speed (GestureDetector velocities are in pixels per second).
            if (((mDownX - mMoveX) > 300) && Math.abs(velocityX) > 300) {
                onFlingLeft = true;
            } else if (((mMoveX - mDownX) > 300) && Math.abs(velocityX) > 300) {
                onFlingRight = true;
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

}
