/*
 * A container that holds two full-size frames: the menu frame ("behind") and, above it, the
 * content frame ("above"). Opening or closing moves the content frame with translationX, either
 * through a 250 ms animation or at once. Each offset change runs onOffsetChanged, which works out
 * how open the menu is (0 to 1) and fades, shows and shifts the menu frame to match. Touch
 * handling decides in onInterceptTouchEvent whether a gesture is a horizontal drag, follows it in
 * onTouchEvent, and on release opens or closes from the speed and position. mMenuShowing changes
 * only in settle, after a slide ends.
 */
package com.renlarel.common.view.jeremyfeinstein.slidingmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu view lying behind the content view. Opening slides the content aside (to the right for
 * LEFT mode, to the left for RIGHT mode) until only the behind offset of it stays visible; the
 * menu fades in by the fade degree. With TOUCHMODE_FULLSCREEN a horizontal drag anywhere on the
 * content (outside ignored views) moves it; with TOUCHMODE_MARGIN only from the edge.
 */
public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    public interface OnOpenedListener {
        void onOpened();
    }

    /**
     * Added before mAbove, so the menu frame is drawn under the content.
     */
    private final FrameLayout mBehind;
    private final FrameLayout mAbove;
    private int mMode = LEFT;
    private int mTouchMode = TOUCHMODE_MARGIN;
    /**
     * Pixels of content left visible when the menu is fully open.
     */
    private int mBehindOffset;
    private int mShadowWidth;
    private Drawable mShadowDrawable;
    private float mFadeDegree;
    /**
     * Fraction of the content's travel the menu frame moves, which makes it trail the content.
     */
    private float mBehindScrollScale = 0.33f;
    private boolean mSlidingEnabled = true;
    private boolean mMenuShowing;
    private OnOpenedListener mOnOpenedListener;
    private final List<View> mIgnoredViews = new ArrayList<>();
    private final int mTouchSlop;
    private float mDownX, mDownY, mLastX;
    /**
     * Per-gesture state set on ACTION_DOWN: mUnableToDrag ends a gesture that cannot or did not
     * turn into a horizontal drag.
     */
    private boolean mDragging, mUnableToDrag;
    private VelocityTracker mVelocityTracker;

    public SlidingMenu(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mBehind = new FrameLayout(context);
        mAbove = new FrameLayout(context);
        addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The menu stays hidden until the content moves off it.
        mBehind.setVisibility(INVISIBLE);
        setWillNotDraw(false);
    }

    public void setContent(View view) {
        mAbove.removeAllViews();
        mAbove.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // New content starts with the menu closed, without animation.
        showContent(false);
    }

    public void setMenu(View view) {
        mBehind.removeAllViews();
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        mBehind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        // Only LEFT and RIGHT are accepted.
        if (mode != LEFT && mode != RIGHT) throw new IllegalStateException("SlidingMenu mode must be LEFT or RIGHT");
        mMode = mode;
    }

    public void setTouchModeAbove(int touchMode) {
        mTouchMode = touchMode;
    }

    public void setShadowWidthRes(int resId) {
        mShadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setShadowDrawable(Drawable d) {
        mShadowDrawable = d;
        invalidate();
    }

    public void setBehindOffsetRes(int resId) {
        setBehindOffset(getResources().getDimensionPixelSize(resId));
    }

    public void setBehindOffset(int offset) {
        mBehindOffset = offset;
        // An open menu is moved at once to the new open position.
        if (mMenuShowing) showMenu(false);
    }

    public void setFadeDegree(float degree) {
        if (degree > 1f || degree < 0f) throw new IllegalStateException("The FadeDegree must be between 0.0f and 1.0f");
        mFadeDegree = degree;
    }

    public void setBehindScrollScale(float scale) {
        if (scale < 0 || scale > 1) throw new IllegalStateException("ScrollScale must be between 0 and 1");
        mBehindScrollScale = scale;
    }

    public void setSlidingEnabled(boolean enabled) {
        mSlidingEnabled = enabled;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        mOnOpenedListener = listener;
    }

    public void addIgnoredView(View v) {
        // Keeps each view at most once.
        if (!mIgnoredViews.contains(v)) mIgnoredViews.add(v);
    }

    public void removeIgnoredView(View v) {
        mIgnoredViews.remove(v);
    }

    public boolean isMenuShowing() {
        return mMenuShowing;
    }

    public void toggle() {
        if (mMenuShowing) showContent();
        else showMenu();
    }

    public void showMenu() {
        showMenu(true);
    }

    public void showMenu(boolean animate) {
        slideTo(menuOpenX(), animate);
    }

    public void showContent() {
        showContent(true);
    }

    public void showContent(boolean animate) {
        slideTo(0, animate);
    }

    /** Content offset when the menu is fully open (negative in RIGHT mode). */
    private int menuOpenX() {
        // Falls back to the screen width before the first layout. A width of 1080 with an offset
        // of 200 gives 880 in LEFT mode and -880 in RIGHT mode; an offset wider than the view
        // gives 0.
        int w = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int x = Math.max(0, w - mBehindOffset);
        return mMode == LEFT ? x : -x;
    }

    private void slideTo(final int x, boolean animate) {
        // Any non-zero target counts as open.
        final boolean open = x != 0;
        // Stops a running slide so two animations never move the content at once.
        mAbove.animate().cancel();
        // Slides only while the view is on screen; otherwise it jumps, and settle still runs so
        // mMenuShowing is updated.
        if (animate && isShown()) {
            // The update listener keeps the menu's fade and shift in step with each frame of the
            // slide.
            mAbove.animate().translationX(x).setDuration(250)
                    .setUpdateListener(a -> onOffsetChanged())
                    .withEndAction(() -> settle(open)).start();
        } else {
            mAbove.setTranslationX(x);
            onOffsetChanged();
            settle(open);
        }
    }

    private void settle(boolean open) {
        onOffsetChanged();
        boolean changed = open != mMenuShowing;
        mMenuShowing = open;
        // The listener is told only when the menu goes from closed to open, not when it is set
        // open again.
        if (changed && open && mOnOpenedListener != null) mOnOpenedListener.onOpened();
    }

    private void onOffsetChanged() {
        // How open the menu is, from 0 to 1: a translation of 440 against 880 gives 0.5. In RIGHT
        // mode both values are negative, so the result is still positive.
        float open = menuOpenX() == 0 ? 0 : mAbove.getTranslationX() / menuOpenX();
        mBehind.setVisibility(open > 0 ? VISIBLE : INVISIBLE);
        // With fade degree 0.5 the menu is at alpha 0.5 when closed and 1 when fully open.
        mBehind.setAlpha(1f - mFadeDegree * (1f - open));
        // The menu sits shifted by menuOpenX times the scroll scale when closed and reaches 0 when
        // fully open: 880 × 0.33 ≈ 290 px to the left at the start in LEFT mode.
        mBehind.setTranslationX((1f - open) * -menuOpenX() * mBehindScrollScale);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The shadow is drawn just outside the content's moved edge: left of its left edge in LEFT
        // mode, right of its right edge in RIGHT mode.
        if (mShadowDrawable != null && mShadowWidth > 0 && mAbove.getTranslationX() != 0) {
            int left = (int) mAbove.getTranslationX();
            if (mMode == LEFT) mShadowDrawable.setBounds(left - mShadowWidth, 0, left, getHeight());
            else mShadowDrawable.setBounds(left + getWidth(), 0, left + getWidth() + mShadowWidth, getHeight());
            mShadowDrawable.draw(canvas);
        }
    }

    /**
     * Compares screen positions, so views nested at any depth can be ignored.
     */
    private boolean inIgnoredView(MotionEvent ev) {
        Rect rect = new Rect();
        int[] loc = new int[2];
        for (View v : mIgnoredViews) {
            if (!v.isShown()) continue;
            v.getLocationOnScreen(loc);
            rect.set(loc[0], loc[1], loc[0] + v.getWidth(), loc[1] + v.getHeight());
            if (rect.contains((int) ev.getRawX(), (int) ev.getRawY())) return true;
        }
        return false;
    }

    private boolean canStartDrag(MotionEvent ev) {
        if (!mSlidingEnabled) return false;
        // An open menu can always be dragged closed, whatever the touch mode.
        if (mMenuShowing) return true;
        if (mTouchMode == TOUCHMODE_NONE || inIgnoredView(ev)) return false;
        if (mTouchMode == TOUCHMODE_MARGIN) {
            // In margin mode a drag must start within 48 dp of the edge the menu opens from.
            int margin = (int) (48 * getResources().getDisplayMetrics().density);
            return mMode == LEFT ? ev.getX() < margin : ev.getX() > getWidth() - margin;
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                mUnableToDrag = !canStartDrag(ev);
                // a tap on the visible strip of the content closes an open menu
                if (mMenuShowing && touchOnContent(ev)) return true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mUnableToDrag) break;
                float dx = ev.getX() - mDownX, dy = ev.getY() - mDownY;
                // A drag starts when the horizontal move passes the touch slop and is more than
                // 1.5 times the vertical one: with a slop of 24, dx 30 and dy 10 starts a drag,
                // while dy 30 first gives up the gesture.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy) * 1.5f) {
                    mDragging = true;
                    mLastX = ev.getX();
                    // Stops parents such as scrolling lists from taking the gesture once the drag
                    // has begun.
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else if (Math.abs(dy) > mTouchSlop) {
                    mUnableToDrag = true;
                }
                break;
        }
        // Returning true takes the rest of the gesture from the child views and sends it to
        // onTouchEvent.
        return mDragging;
    }

    private boolean touchOnContent(MotionEvent ev) {
        float left = mAbove.getTranslationX();
        // In LEFT mode the content begins at its translation; in RIGHT mode it ends at the width
        // plus a negative translation.
        return mMode == LEFT ? ev.getX() >= left : ev.getX() <= getWidth() + left;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the down when no child did, but only if a drag could follow or the menu
                // is open.
                return mMenuShowing || canStartDrag(ev);
            case MotionEvent.ACTION_MOVE:
                // A drag can also begin here when the gesture came straight to this view instead
                // of through interception.
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) mDragging = true;
                if (mDragging) {
                    mAbove.animate().cancel();
                    float x = mAbove.getTranslationX() + ev.getX() - mLastX;
                    int open = menuOpenX();
                    // Keeps the content between closed (0) and fully open, on whichever side the
                    // mode uses.
                    x = open > 0 ? Math.max(0, Math.min(open, x)) : Math.min(0, Math.max(open, x));
                    mAbove.setTranslationX(x);
                    onOffsetChanged();
                }
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    // Velocity in pixels per second, with the sign flipped in RIGHT mode so that
                    // positive always means toward open.
                    float v = mVelocityTracker.getXVelocity() * (mMode == LEFT ? 1 : -1);
                    float frac = mAbove.getTranslationX() / menuOpenX();
                    // A fling faster than 600 px/s decides the result; slower releases open past
                    // halfway, so frac 0.6 at rest opens and 0.4 closes.
                    if (v > 600 || (v > -600 && frac > 0.5f)) showMenu();
                    else showContent();
                } else if (mMenuShowing && touchOnContent(ev)) {
                    showContent();
                }
                mDragging = false;
                // The tracker is released after each gesture and obtained again on the next event.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                return true;
        }
        return true;
    }
}
