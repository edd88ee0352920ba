package com.renlarel.common.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * Calendar state shared by the calendar views: the shown page, the dates that may be chosen
 * (between start and end), and the chosen dates (one, or several in multiple mode).
 */
public abstract class BaseCalendar extends View {
    protected LocalDate mPageDate = new LocalDate();
    protected LocalDate mStartDate = new LocalDate(1901, 1, 1);
    protected LocalDate mEndDate = new LocalDate(2099, 12, 31);
    protected final List<LocalDate> mSelected = new ArrayList<>();
    protected boolean mMultiple;
    protected boolean mDefaultSelect = true;
    private OnCalendarMultipleChangedListener mListener;

    public BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Dates as "yyyy-MM-dd". */
    public void setDateInterval(String startFormatDate, String endFormatDate) {
        mStartDate = new LocalDate(startFormatDate);
        mEndDate = new LocalDate(endFormatDate);
        if (mPageDate.isBefore(mStartDate)) mPageDate = mStartDate;
        if (mPageDate.isAfter(mEndDate)) mPageDate = mEndDate;
        notifyChanged();
    }

    public LocalDate getStartDate() {
        return mStartDate;
    }

    public void setMultipleSelset(boolean multiple) {
        mMultiple = multiple;
    }

    public void setMultipleDefaultDateList(List<LocalDate> dates) {
        mSelected.clear();
        if (dates != null) mSelected.addAll(dates);
        notifyChanged();
    }

    /** Whether turning to a page chooses a date on it when nothing is chosen (single mode). */
    public void setDefaultSelect(boolean defaultSelect) {
        mDefaultSelect = defaultSelect;
    }

    public void setOnCalendarMultipleChangedListener(OnCalendarMultipleChangedListener listener) {
        mListener = listener;
        notifyChanged();
    }

    protected boolean isAvailable(LocalDate date) {
        return !date.isBefore(mStartDate) && !date.isAfter(mEndDate);
    }

    /** Chooses or un-chooses a date. */
    protected void onDateClick(LocalDate date) {
        if (!isAvailable(date)) return;
        if (mMultiple) {
            if (!mSelected.remove(date)) mSelected.add(date);
        } else {
            mSelected.clear();
            mSelected.add(date);
        }
        notifyChanged();
    }

    /** Shows the page of the date; with select it is also chosen. */
    public void jump(LocalDate date, boolean select) {
        if (date.isBefore(mStartDate)) date = mStartDate;
        if (date.isAfter(mEndDate)) date = mEndDate;
        mPageDate = date;
        if ((select && !(mMultiple && mSelected.contains(date)))
                || (!mMultiple && mDefaultSelect && mSelected.isEmpty())) {
            onDateClick(date);
        } else {
            notifyChanged();
        }
    }

    protected abstract boolean isOnPage(LocalDate date);

    protected void notifyChanged() {
        invalidate();
        if (mListener == null) return;
        List<LocalDate> page = new ArrayList<>();
        for (LocalDate d : mSelected) if (isOnPage(d)) page.add(d);
        mListener.onCalendarChange(this, mPageDate.getYear(), mPageDate.getMonthOfYear(), page, new ArrayList<>(mSelected));
    }
}
