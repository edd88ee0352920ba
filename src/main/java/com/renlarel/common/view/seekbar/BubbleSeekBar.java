/*
 * Draws a horizontal track from min to max with a round thumb at progress, and lets the user drag
 * the thumb. A touch's x position goes through valueAt to become a value, snapped to section steps
 * when seekBySection is set, and each change redraws the bar and reports to the
 * OnProgressChangedListener. ConfigBuilder copies the settings fields, edits them and writes them
 * back in build, which also keeps max above min and progress inside the range, so the position
 * formulas never divide by zero.
 */
package com.renlarel.common.view.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar from min to max split into sections: the part before the thumb is drawn in the
 * second track color, section values may be written under the marks and the value on the thumb.
 * With seekBySection the value snaps to whole sections. Set up through {@link #getConfigBuilder()}.
 */
public class BubbleSeekBar extends View {
    /**
     * onProgressChanged fires on each value change, getProgressOnActionUp when a touch ends, and
     * getProgressOnFinally both at touch end and after setProgress.
     */
    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    float min = 0, max = 100, progress;
    int sectionCount = 10;
    int trackColor = Color.LTGRAY, secondTrackColor = Color.BLUE, thumbColor = Color.WHITE, sectionTextColor = Color.GRAY;
    int thumbTextSize = 14;
    boolean showSectionText, showThumbText, touchToSeek, seekBySection;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private OnProgressChangedListener mListener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public ConfigBuilder getConfigBuilder() {
        return new ConfigBuilder(this);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        mListener = listener;
    }

    /**
     * Rounds half up, so a progress of 37.5 reports 38.
     */
    public int getProgress() {
        return Math.round(progress);
    }

    /**
     * Clamped to the range but not snapped to sections; both listener calls fire with fromUser
     * false.
     */
    public void setProgress(float value) {
        progress = Math.max(min, Math.min(max, value));
        if (mListener != null) {
            mListener.onProgressChanged(this, getProgress(), progress, false);
            mListener.getProgressOnFinally(this, getProgress(), progress, false);
        }
        invalidate();
    }

    /**
     * 10dp. left and right keep 1.5 radii inside the padding, so a thumb at either end still fits
     * within the view.
     */
    private float thumbRadius() {
        return 10 * mDensity;
    }

    private float left() {
        return getPaddingLeft() + thumbRadius() * 1.5f;
    }

    private float right() {
        return getWidth() - getPaddingRight() - thumbRadius() * 1.5f;
    }

    private float valueAt(float x) {
        // Clamps x to the track, then takes its fraction of the track length; max(1, …) keeps a
        // zero-width track from dividing by zero. With left 30, right 330 and x 180 the fraction
        // is 0.5, giving 50 on 0..100.
        float f = (Math.max(left(), Math.min(right(), x)) - left()) / Math.max(1, right() - left());
        float v = min + f * (max - min);
        if (seekBySection && sectionCount > 0) {
            // Rounds to the nearest section: 10 sections on 0..100 give a step of 10, so 53
            // becomes 50 and 56 becomes 60.
            float step = (max - min) / sectionCount;
            v = min + Math.round((v - min) / step) * step;
        }
        return v;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Without touchToSeek, a press counts only within two radii of the thumb's center
                // along x. Returning false from ACTION_DOWN means the rest of that gesture is not
                // delivered to this view.
                if (!touchToSeek) {
                    float thumbX = left() + (progress - min) / (max - min) * (right() - left());
                    if (Math.abs(event.getX() - thumbX) > thumbRadius() * 2) return false;
                }
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            // ACTION_DOWN has no break and falls through to here, so an accepted press moves the
            // thumb to the touch point at once.
            case MotionEvent.ACTION_MOVE:
                float v = valueAt(event.getX());
                // Reports only real changes; with seekBySection, moving within one step reports
                // nothing.
                if (v != progress) {
                    progress = v;
                    invalidate();
                    if (mListener != null) mListener.onProgressChanged(this, getProgress(), progress, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.getProgressOnActionUp(this, getProgress(), progress);
                    mListener.getProgressOnFinally(this, getProgress(), progress, true);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the thumb diameter plus 24dp for each text row shown, plus padding: at density
        // 2 with both rows that is 40 + 48 + 48 = 136 px before padding.
        int h = (int) (thumbRadius() * 2 + (showSectionText ? 24 * mDensity : 0) + (showThumbText ? 24 * mDensity : 0)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = thumbRadius(), l = left(), rt = right();
        // The track's center line sits below the thumb-text row when that row is shown, and one
        // radius lower so the thumb fits.
        float cy = getPaddingTop() + (showThumbText ? 24 * mDensity : 0) + r;
        // The reverse of valueAt: progress 25 on 0..100 with a track from 30 to 330 puts the thumb
        // at x 105.
        float x = l + (progress - min) / (max - min) * (rt - l);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(3 * mDensity);
        mPaint.setColor(trackColor);
        canvas.drawLine(l, cy, rt, cy, mPaint);
        mPaint.setColor(secondTrackColor);
        canvas.drawLine(l, cy, x, cy, mPaint);
        mPaint.setTextAlign(Paint.Align.CENTER);
        if (showSectionText && sectionCount > 0) {
            mPaint.setTextSize(12 * mDensity);
            mPaint.setColor(sectionTextColor);
            for (int i = 0; i <= sectionCount; i++) {
                float sx = l + i * (rt - l) / sectionCount;
                float value = min + i * (max - min) / sectionCount;
                // Whole values drop the fraction, so 0..1 in four sections is labeled 0, 0.25,
                // 0.5, 0.75, 1.
                canvas.drawText(value == (int) value ? String.valueOf((int) value) : String.valueOf(value), sx, cy + r + 16 * mDensity, mPaint);
            }
        }
        mPaint.setColor(thumbColor);
        mPaint.setStyle(Paint.Style.FILL);
        // A filled circle in thumbColor, then a 1dp ring in secondTrackColor over it; the style
        // goes back to FILL for the thumb text.
        canvas.drawCircle(x, cy, r, mPaint);
        mPaint.setColor(secondTrackColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mDensity);
        canvas.drawCircle(x, cy, r, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        if (showThumbText) {
            // thumbTextSize is in sp, so scaledDensity makes it follow the user's font size. The
            // text keeps the ring's color and the centered alignment.
            mPaint.setTextSize(thumbTextSize * getResources().getDisplayMetrics().scaledDensity);
            canvas.drawText(String.valueOf(getProgress()), x, cy - r - 6 * mDensity, mPaint);
        }
    }

    /** Settings of a {@link BubbleSeekBar}; build() applies them. */
    public static class ConfigBuilder {
        private final BubbleSeekBar bar;
        private float min, max, progress;
        private int sectionCount, trackColor, secondTrackColor, thumbColor, sectionTextColor, thumbTextSize;
        private boolean showSectionText, showThumbText, touchToSeek, seekBySection;

        /**
         * Starts from the bar's current settings, so a builder only changes what its setters
         * touch.
         */
        ConfigBuilder(BubbleSeekBar bar) {
            this.bar = bar;
            min = bar.min;
            max = bar.max;
            progress = bar.progress;
            sectionCount = bar.sectionCount;
            trackColor = bar.trackColor;
            secondTrackColor = bar.secondTrackColor;
            thumbColor = bar.thumbColor;
            sectionTextColor = bar.sectionTextColor;
            thumbTextSize = bar.thumbTextSize;
            showSectionText = bar.showSectionText;
            showThumbText = bar.showThumbText;
            touchToSeek = bar.touchToSeek;
            seekBySection = bar.seekBySection;
        }

        public ConfigBuilder min(float v) {
            min = v;
            return this;
        }

        public ConfigBuilder max(float v) {
            max = v;
            return this;
        }

        public ConfigBuilder progress(float v) {
            progress = v;
            return this;
        }

        public ConfigBuilder sectionCount(int v) {
            sectionCount = v;
            return this;
        }

        public ConfigBuilder trackColor(int v) {
            trackColor = v;
            return this;
        }

        public ConfigBuilder secondTrackColor(int v) {
            secondTrackColor = v;
            return this;
        }

        public ConfigBuilder thumbColor(int v) {
            thumbColor = v;
            return this;
        }

        public ConfigBuilder showSectionText() {
            showSectionText = true;
            return this;
        }

        public ConfigBuilder sectionTextColor(int v) {
            sectionTextColor = v;
            return this;
        }

        public ConfigBuilder showThumbText() {
            showThumbText = true;
            return this;
        }

        public ConfigBuilder touchToSeek() {
            touchToSeek = true;
            return this;
        }

        public ConfigBuilder thumbTextSize(int sp) {
            thumbTextSize = sp;
            return this;
        }

        /** The value is shown on the thumb only; there is no floating bubble. */
        public ConfigBuilder hideBubble() {
            return this;
        }

        public ConfigBuilder seekBySection() {
            seekBySection = true;
            return this;
        }

        /** Section marks always fall on whole sections here. */
        public ConfigBuilder autoAdjustSectionMark() {
            return this;
        }

        /** Section values are drawn below the track. */
        public ConfigBuilder sectionTextPosition(int position) {
            return this;
        }

        public void build() {
            bar.min = min;
            // A max that is not above min becomes min + 1, so min 5 with max 5 gives 5..6.
            // progress is clamped into the range without snapping or listener calls.
            bar.max = max > min ? max : min + 1;
            bar.progress = Math.max(bar.min, Math.min(bar.max, progress));
            bar.sectionCount = sectionCount;
            bar.trackColor = trackColor;
            bar.secondTrackColor = secondTrackColor;
            bar.thumbColor = thumbColor;
            bar.sectionTextColor = sectionTextColor;
            bar.thumbTextSize = thumbTextSize;
            bar.showSectionText = showSectionText;
            bar.showThumbText = showThumbText;
            bar.touchToSeek = touchToSeek;
            bar.seekBySection = seekBySection;
            // requestLayout because the shown text rows change the measured height.
            bar.requestLayout();
            bar.invalidate();
        }
    }
}
