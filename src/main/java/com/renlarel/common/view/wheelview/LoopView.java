/*
 * Wheel view whose state is a fractional row offset, mOffset, and the settled index, mSelected. A
 * GestureDetector drives it: drags shift the offset, flings and taps pick a target row, and
 * settleTo animates the offset there over 200 ms. onSettled then fixes the selection and notifies
 * both listeners. onDraw lays out the rows around the vertical centre from the offset and draws
 * the row nearest the centre larger and darker, between two divider lines. setDataList and
 * setInitPosition jump straight to a row without calling the listeners.
 */
package com.renlarel.common.view.wheelview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items scrolled vertically; the middle row is the selected one. When the wheel
 * comes to rest it snaps to a row and tells the {@link LoopScrollListener} its index.
 */
public class LoopView extends View {
    public interface OnScrollStopListener {
        void onScrollStop();

        void onScrolling();
    }

    private static final int VISIBLE_ITEMS = 5;
    private List<String> mData = new ArrayList<>();
    private float mOffset; // scroll position in rows
    private int mSelected;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final GestureDetector mGesture;
    private ValueAnimator mAnimator;
    private LoopScrollListener mLoopListener;
    private OnScrollStopListener mStopListener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float sp = context.getResources().getDisplayMetrics().scaledDensity;
        mTextPaint.setColor(0xFFAFAFAF);
        mTextPaint.setTextSize(16 * sp);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mCenterPaint.setColor(0xFF313131);
        mCenterPaint.setTextSize(18 * sp);
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(0xFFDDDDDD);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                stopAnimation();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dy is positive when the finger moves up, which moves toward later rows; the
                // offset is clamped to 0..size-1.
                scrollByRows(dy / rowHeight());
                if (mStopListener != null) mStopListener.onScrolling();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // A fling projects a quarter second of travel in rows; e.g. with 100 px rows, vy
                // -1000 adds 2.5, so offset 3 settles on row 6 because 5.5 rounds up.
                settleTo(Math.round(mOffset - vy / rowHeight() * 0.25f));
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tapped row moves to the centre: the tap's distance from the centre, in rows,
                // is added to the offset.
                settleTo(Math.round(mOffset + (e.getY() - getHeight() / 2f) / rowHeight()));
                return true;
            }
        });
    }

    private float rowHeight() {
        // Before layout the height is zero, so the measured row height is used instead to avoid
        // dividing by zero.
        return getHeight() > 0 ? getHeight() / (float) VISIBLE_ITEMS : mCenterPaint.getTextSize() * 2.2f;
    }

    private void scrollByRows(float rows) {
        // For an empty list the upper bound is -1, and the max with 0 then pins the offset at 0.
        mOffset = Math.max(0, Math.min(mData.size() - 1, mOffset + rows));
        invalidate();
    }

    public void setDataList(List<String> list) {
        mData = list == null ? new ArrayList<String>() : list;
        // Keeps the current index if it still fits the new list; otherwise it moves to the last
        // row.
        setInitPosition(Math.min(mSelected, Math.max(0, mData.size() - 1)));
    }

    public void setInitPosition(int position) {
        stopAnimation();
        mSelected = Math.max(0, Math.min(position, Math.max(0, mData.size() - 1)));
        mOffset = mSelected;
        invalidate();
    }

    public int getSelectedItem() {
        return mSelected;
    }

    public void setLoopListener(LoopScrollListener listener) {
        mLoopListener = listener;
    }

    public void setOnScrollStopListener(OnScrollStopListener listener) {
        mStopListener = listener;
    }

    private void stopAnimation() {
        if (mAnimator != null) mAnimator.cancel();
    }

    private void settleTo(int index) {
        if (mData.isEmpty()) return;
        final int target = Math.max(0, Math.min(mData.size() - 1, index));
        stopAnimation();
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(a -> {
            mOffset = (float) a.getAnimatedValue();
            invalidate();
            // Only the update at fraction 1 finalizes the selection. A cancelled animation never
            // gets there, so the listeners fire only for completed settles.
            if (a.getAnimatedFraction() >= 1f) onSettled(target);
        });
        mAnimator.start();
    }

    private void onSettled(int index) {
        mOffset = mSelected = index;
        invalidate();
        if (mLoopListener != null) mLoopListener.onItemSelect(index);
        if (mStopListener != null) mStopListener.onScrollStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mGesture.onTouchEvent(event);
        int action = event.getActionMasked();
        // Skips the snap when a fling or tap has already started an animation, so that target is
        // not replaced by the nearest row.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && (mAnimator == null || !mAnimator.isRunning())) {
            settleTo(Math.round(mOffset));
        }
        // The parent may intercept only after the gesture ends, so a scrolling container does not
        // take vertical drags away from the wheel.
        getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred height is five rows of 2.2 times the centre text size, kept within the
        // parent's limits.
        int h = (int) (mCenterPaint.getTextSize() * 2.2f * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight(), cy = getHeight() / 2f, cx = getWidth() / 2f;
        canvas.drawLine(0, cy - row / 2, getWidth(), cy - row / 2, mLinePaint);
        canvas.drawLine(0, cy + row / 2, getWidth(), cy + row / 2, mLinePaint);
        // Draws one extra row past each visible edge so that partly shown rows appear while
        // scrolling; e.g. offset 7.4 draws rows 4 to 11.
        int first = (int) Math.floor(mOffset) - VISIBLE_ITEMS / 2 - 1;
        for (int i = Math.max(0, first); i < Math.min(mData.size(), first + VISIBLE_ITEMS + 3); i++) {
            float y = cy + (i - mOffset) * row;
            boolean center = Math.abs(i - mOffset) < 0.5f;
            Paint p = center ? mCenterPaint : mTextPaint;
            canvas.drawText(mData.get(i), cx, y - (p.descent() + p.ascent()) / 2, p);
        }
    }
}
