/*
 * Lets a row be dragged sideways to show a menu laid out under its right edge.
 * onInterceptTouchEvent records the down point and the content's starting translation. It takes
 * over the gesture once horizontal travel exceeds both the touch slop and the vertical travel.
 * onTouchEvent then moves the content by translationX within [-menu width, 0], and on release
 * animates it fully open or fully closed. Rows with no second child are left to FrameLayout's own
 * handling.
 */
package com.renlarel.common.view.swipeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Row with a menu behind its right edge: the first child is the content, the second (if any) the
 * menu. Dragging the content left uncovers the menu; it settles open or closed when released.
 */
public class SwipeMenuLayout extends FrameLayout {
    private final int mTouchSlop;
    private float mDownX, mDownY, mStartTranslation;
    private boolean mDragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View content() {
        return getChildAt(0);
    }

    private View menu() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View menu = menu();
        if (menu != null) {
            int w = menu.getMeasuredWidth();
            // Pins the menu to the right edge at its measured size, replacing the placement
            // FrameLayout gave it.
            menu.layout(getWidth() - w, 0, getWidth(), menu.getMeasuredHeight());
            content().setTranslationZ(1); // drawn over the menu, keeping the children's order
        }
    }

    private int menuWidth() {
        View menu = menu();
        return menu == null ? 0 : menu.getWidth();
    }

    public void smoothOpenMenu() {
        if (content() != null) content().animate().translationX(-menuWidth()).setDuration(200).start();
    }

    public void smoothCloseMenu() {
        if (content() != null) content().animate().translationX(0).setDuration(200).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (menu() == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mStartTranslation = content().getTranslationX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    // Stops the parent list from taking over the horizontal drag for its own
                    // scrolling.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (menu() == null) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                // Clamped to [-menuWidth, 0]; e.g. with a 200 px menu, a start of -200 and a 50 px
                // drag to the right give -150, while a 300 px drag to the right stops at 0.
                float x = Math.max(-menuWidth(), Math.min(0, mStartTranslation + ev.getX() - mDownX));
                content().setTranslationX(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Opens when more than half the menu is showing; with a 200 px menu, a translation
                // of -101 opens and -100 closes.
                if (-content().getTranslationX() > menuWidth() / 2f) smoothOpenMenu();
                else smoothCloseMenu();
                mDragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
