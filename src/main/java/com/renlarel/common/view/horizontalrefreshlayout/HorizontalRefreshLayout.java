/*
 * A pull-to-refresh for sideways lists: it intercepts a horizontal drag only when the content can
 * scroll no further that way, moves the content by half the finger's travel, and on release either
 * springs back or starts a refresh. A refresh shows that side's header, holds the content open and
 * blocks new drags until onRefreshComplete resets the state. Headers must be added through
 * setRefreshHeader; every other child is treated as the content.
 */
package com.renlarel.common.view.horizontalrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.renlarel.common.view.horizontalrefreshlayout.refreshhead.MaterialRefreshHeader;

/**
 * Wraps a horizontally scrolling view (e.g. a ViewPager). Pulling it further left at its start
 * or further right at its end, past a threshold, shows that side's header and calls
 * onLeftRefreshing / onRightRefreshing until {@link #onRefreshComplete()}.
 */
public class HorizontalRefreshLayout extends FrameLayout {
    public static final int START = 0;
    public static final int END = 1;
    /**
     * Indexed by START or END; a slot stays null until a header is set for that side.
     */
    private final View[] mHeaders = new View[2];
    private RefreshCallBack mCallBack;
    private final int mTouchSlop;
    private final int mThreshold;
    private float mDownX, mDownY;
    /**
     * -1 while no edge drag is going on, otherwise START or END.
     */
    private int mDragSide = -1;
    /**
     * While true, onInterceptTouchEvent returns false, so a second pull cannot start until the
     * refresh is completed.
     */
    private boolean mRefreshing;

    public HorizontalRefreshLayout(Context context) {
        this(context, null);
    }

    public HorizontalRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Release distance for a refresh, 64 dp in pixels.
        mThreshold = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    public void setRefreshCallback(RefreshCallBack callBack) {
        mCallBack = callBack;
    }

    public void setRefreshHeader(MaterialRefreshHeader header, int startOrEnd) {
        if (mHeaders[startOrEnd] != null) removeView(mHeaders[startOrEnd]);
        View view = header.getView(getContext());
        // Headers stay hidden until a refresh on their side starts.
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL | (startOrEnd == START ? Gravity.START : Gravity.END)));
        mHeaders[startOrEnd] = view;
    }

    /**
     * The content is the first child that is neither header; with no such child, touches are left
     * alone.
     */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v != mHeaders[0] && v != mHeaders[1]) return v;
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || mRefreshing) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragSide = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // The drag must pass the touch slop and be more sideways than vertical; for
                // example, with a slop of 8, moving 20 px across and 5 px down counts.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    // A rightward drag counts only when the content cannot scroll back any
                    // further; a leftward one only when it cannot scroll forward.
                    if (dx > 0 && !content.canScrollHorizontally(-1)) mDragSide = START;
                    else if (dx < 0 && !content.canScrollHorizontally(1)) mDragSide = END;
                }
                break;
        }
        // Once a side is chosen, the rest of the gesture comes to onTouchEvent instead of the
        // content.
        return mDragSide >= 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || mDragSide < 0) return super.onTouchEvent(ev);
        // Halving the travel gives resistance: 200 px of finger movement moves the content 100 px.
        float dx = (ev.getX() - mDownX) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Clamping keeps the content from crossing back past its rest position during the
                // same drag.
                content.setTranslationX(mDragSide == START ? Math.max(0, dx) : Math.min(0, dx));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // At density 2 the threshold is 128 px, so the finger must travel 256 px; a side
                // without a header always springs back.
                if (Math.abs(content.getTranslationX()) >= mThreshold && mHeaders[mDragSide] != null) {
                    startRefresh(mDragSide);
                } else {
                    content.animate().translationX(0).setDuration(200).start();
                }
                mDragSide = -1;
                return true;
        }
        return true;
    }

    private void startRefresh(int side) {
        mRefreshing = true;
        View header = mHeaders[side];
        header.setVisibility(VISIBLE);
        // Keeps the content open wide enough to show the header: with a 128 px threshold and a 48
        // px header, max(128, 48 + 64) gives 128.
        int offset = Math.max(mThreshold, header.getWidth() + mThreshold / 2);
        content().animate().translationX(side == START ? offset : -offset).setDuration(150).start();
        if (mCallBack != null) {
            if (side == START) mCallBack.onLeftRefreshing();
            else mCallBack.onRightRefreshing();
        }
    }

    /** Hides the header and puts the content back. */
    public void onRefreshComplete() {
        mRefreshing = false;
        for (View h : mHeaders) if (h != null) h.setVisibility(GONE);
        View content = content();
        if (content != null) content.animate().translationX(0).setDuration(200).start();
    }
}
