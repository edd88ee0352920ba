/*
 * Draws a single row of seven day cells, starting on Sunday. Each cell has a weekday label and the
 * day number, a filled circle behind the selected day, and a small dot when CalendarUtils lists
 * task hints for that day. The selection lives in three ints with a 0-based month. A tap changes
 * it and notifies the listener through clickThisWeek, while the adapter changes it silently
 * through selectDate.
 */
package com.open.face2facecommon.calendar.week;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.open.face2facecommon.calendar.CalendarUtils;

import org.joda.time.DateTime;

import java.util.List;

/**
 * 一周七天（周日开始）：星期、日期、选中的圆圈及有课的小圆点。月份从0开始
 */
public class WeekView extends View {

    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    private final DateTime mWeekStart;
    private final OnWeekClickListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    /**
     * The selection is kept as year, 0-based month and day rather than as a DateTime; onDraw
     * compares every cell against all three.
     */
    private int mSelectYear;
    private int mSelectMonth;
    private int mSelectDay;

    public WeekView(Context context, DateTime weekStart, DateTime selectDate, OnWeekClickListener listener) {
        super(context);
        mWeekStart = weekStart;
        mListener = listener;
        mDensity = getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        // A selection outside this week falls back to the week's Sunday, so every page opens with
        // one of its own cells selected.
        DateTime select = isInWeek(selectDate) ? selectDate : weekStart;
        setSelect(select.getYear(), select.getMonthOfYear() - 1, select.getDayOfMonth());
    }

    private boolean isInWeek(DateTime date) {
        int days = CalendarUtils.getDaysAgo(mWeekStart, date);
        // Accepts day offsets 0 to 6 from the week's Sunday, which are the seven cells drawn.
        return days >= 0 && days < 7;
    }

    private void setSelect(int year, int month, int day) {
        mSelectYear = year;
        mSelectMonth = month;
        mSelectDay = day;
    }

    public int getSelectYear() {
        return mSelectYear;
    }

    /**
     * The month is 0-based; for example, March returns 2.
     */
    public int getSelectMonth() {
        return mSelectMonth;
    }

    public int getSelectDay() {
        return mSelectDay;
    }

    /** 选中本周的某天并通知监听者 */
    public void clickThisWeek(int year, int month, int day) {
        // There is no check that the date falls in this week; a date outside it matches no cell,
        // so no circle is drawn.
        setSelect(year, month, day);
        invalidate();
        if (mListener != null) {
            mListener.onClickDate(year, month, day);
        }
    }

    /** 只改选中的日子，不通知；日期不在本周时不变 */
    void selectDate(DateTime date) {
        if (isInWeek(date)) {
            setSelect(date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width follows the parent's size in any measure mode; the height is fixed at 64dp
        // (128px at density 2), which leaves room for the dot drawn at 58dp.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (64 * mDensity));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With a 700px width each cell is 100px wide, so column 3 is centred at 350px.
        float cell = getWidth() / 7f;
        for (int i = 0; i < 7; i++) {
            DateTime day = mWeekStart.plusDays(i);
            float cx = cell * i + cell / 2;
            // The shared Paint gets its colour and size reset at every step, because each element
            // needs different values.
            mPaint.setColor(Color.GRAY);
            mPaint.setTextSize(12 * mDensity);
            canvas.drawText(WEEK_NAMES[i], cx, 18 * mDensity, mPaint);
            boolean selected = day.getYear() == mSelectYear && day.getMonthOfYear() - 1 == mSelectMonth
                    && day.getDayOfMonth() == mSelectDay;
            // The circle (radius 14dp around 38dp) is drawn before the number, so the white text
            // at baseline 43dp lands on top of it.
            if (selected) {
                mPaint.setColor(Color.parseColor("#3A8CF0"));
                canvas.drawCircle(cx, 38 * mDensity, 14 * mDensity, mPaint);
            }
            mPaint.setColor(selected ? Color.WHITE : Color.DKGRAY);
            mPaint.setTextSize(15 * mDensity);
            canvas.drawText(String.valueOf(day.getDayOfMonth()), cx, 43 * mDensity, mPaint);
            // getTaskHints receives the 1-based month here, unlike the 0-based month in the
            // selection fields, and it is queried once per cell on each draw.
            List<Integer> hints = CalendarUtils.getInstance(getContext()).getTaskHints(day.getYear(), day.getMonthOfYear());
            // The int day autoboxes to Integer, so contains matches by value.
            if (hints.contains(day.getDayOfMonth())) {
                mPaint.setColor(Color.parseColor("#F26E12"));
                canvas.drawCircle(cx, 58 * mDensity, 2.5f * mDensity, mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finished tap selects a day; down and move events are consumed without action.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Dividing x by the cell width picks the column, and the result is clamped to 0..6 so
            // touches past either edge pick the first or last day; with width 700, x = 699 gives
            // 6.
            int index = (int) (event.getX() / (getWidth() / 7f));
            DateTime day = mWeekStart.plusDays(Math.max(0, Math.min(6, index)));
            clickThisWeek(day.getYear(), day.getMonthOfYear() - 1, day.getDayOfMonth());
        }
        // Returning true for every event, ACTION_DOWN included, is what lets this view receive the
        // later ACTION_UP.
        return true;
    }
}
