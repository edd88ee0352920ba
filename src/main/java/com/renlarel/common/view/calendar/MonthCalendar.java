/*
 * Draws the month of BaseCalendar's page date as a row of weekday labels over a grid of 7 columns
 * and 6 rows that starts on a Sunday, and turns touches into calendar actions. A GestureDetector
 * sends a tap through dateAt to onDateClick, and sends a mostly horizontal fling to toNextPager or
 * toLastPager, which move the page through jump without choosing a date. Only days of the shown
 * month are drawn or react to taps. Chosen days get a filled circle, days outside the start–end
 * interval are light grey, and today is orange.
 */
package com.renlarel.common.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import org.joda.time.LocalDate;

/**
 * One month as a grid of weeks starting on Sunday. Tapping a day chooses it (or, in multiple
 * mode, toggles it); swiping or the pager methods turn the month. Days outside the allowed
 * interval are greyed and cannot be chosen.
 */
public class MonthCalendar extends BaseCalendar {
    /**
     * Header labels in column order; column 0 is Sunday, matching the grid start computed in
     * firstCell.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mGesture;
    private final float mDensity;

    public MonthCalendar(Context context) {
        this(context, null);
    }

    public MonthCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down makes the detector keep following the gesture, so later
                // taps and flings are recognised.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                LocalDate date = dateAt(e.getX(), e.getY());
                // Cells of the neighbouring months are left blank, so the isOnPage check drops
                // taps on them.
                if (date != null && isOnPage(date)) onDateClick(date);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (Math.abs(vx) > Math.abs(vy)) {
                    // A negative x velocity is a leftward swipe, which turns to the next month.
                    if (vx < 0) toNextPager();
                    else toLastPager();
                    return true;
                }
                return false;
            }
        });
    }

    public void toLastPager() {
        // Nothing happens when the whole previous month ends before the start date. Otherwise the
        // page goes to that month's first day, or to the start date when the start falls inside
        // that month. For example, with the page in March and a start of Feb 10, the end of
        // February is not before the start but Feb 1 is, so the page jumps to Feb 10.
        LocalDate last = mPageDate.minusMonths(1).dayOfMonth().withMaximumValue();
        if (last.isBefore(mStartDate)) return;
        jump(mPageDate.minusMonths(1).withDayOfMonth(1).isBefore(mStartDate) ? mStartDate : mPageDate.minusMonths(1).withDayOfMonth(1), false);
    }

    public void toNextPager() {
        // If next month's first day is after the end date, the page stays where it is.
        LocalDate first = mPageDate.plusMonths(1).withDayOfMonth(1);
        if (first.isAfter(mEndDate)) return;
        jump(first, false);
    }

    @Override
    protected boolean isOnPage(LocalDate date) {
        return date.getYear() == mPageDate.getYear() && date.getMonthOfYear() == mPageDate.getMonthOfYear();
    }

    private LocalDate firstCell() {
        LocalDate first = mPageDate.withDayOfMonth(1);
        // Joda days of the week run from 1 (Monday) to 7 (Sunday), so % 7 counts back to the
        // preceding Sunday. A month that begins on a Wednesday (3) starts the grid 3 days earlier,
        // and one that begins on a Sunday (7 % 7 = 0) starts on its own first day.
        return first.minusDays(first.getDayOfWeek() % 7);
    }

    private float headerHeight() {
        return 30 * mDensity;
    }

    private LocalDate dateAt(float x, float y) {
        if (y < headerHeight()) return null;
        // Cells have equal sizes below the header, the same as in onDraw. For example, a width of
        // 700 gives 100-pixel columns, so x 250 falls in column 2. Positions outside the grid give
        // null.
        int col = (int) (x / (getWidth() / 7f));
        int row = (int) ((y - headerHeight()) / ((getHeight() - headerHeight()) / 6f));
        if (col < 0 || col > 6 || row < 0 || row > 5) return null;
        return firstCell().plusDays(row * 7 + col);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events that the detector does not report as handled fall through to the normal View
        // handling.
        return mGesture.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The width comes from the spec, while the height asks for the header plus six 44dp rows
        // and is fitted to the height spec by resolveSize.
        setMeasuredDimension(w, resolveSize((int) (headerHeight() + 6 * 44 * mDensity), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cw = getWidth() / 7f, ch = (getHeight() - headerHeight()) / 6f;
        mPaint.setTextSize(13 * mDensity);
        mPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) canvas.drawText(WEEK[i], cw * i + cw / 2, headerHeight() * 0.7f, mPaint);
        LocalDate date = firstCell();
        LocalDate today = new LocalDate();
        mPaint.setTextSize(15 * mDensity);
        // 42 cells always cover a month, because at most 6 leading days plus 31 days fit in six
        // weeks.
        for (int i = 0; i < 42; i++, date = date.plusDays(1)) {
            if (!isOnPage(date)) continue;
            float cx = cw * (i % 7) + cw / 2, cy = headerHeight() + ch * (i / 7) + ch / 2;
            boolean selected = mSelected.contains(date);
            if (selected) {
                mPaint.setColor(Color.parseColor("#FD7E23"));
                canvas.drawCircle(cx, cy, Math.min(cw, ch) * 0.4f, mPaint);
            }
            // Colour precedence is white for a chosen day, then light grey for an unavailable day,
            // then orange for today, and otherwise dark grey.
            mPaint.setColor(selected ? Color.WHITE : !isAvailable(date) ? Color.LTGRAY : date.equals(today) ? Color.parseColor("#FD7E23") : Color.DKGRAY);
            // Offsetting by half of (descent + ascent) centres the digits vertically on cy.
            canvas.drawText(String.valueOf(date.getDayOfMonth()), cx, cy - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        }
    }
}
