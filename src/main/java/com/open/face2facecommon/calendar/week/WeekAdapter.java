/*
 * Feeds a ViewPager one WeekView per week over a date range, with page 0 being the week that
 * starts on the Sunday on or before the start date. setBetweenDate must run first, because
 * instantiateItem and getWeekPosition both depend on the first Sunday and the page count it fixes.
 * Created pages are kept in a position-keyed SparseArray so that setSelectDate can push the
 * selected day to each live page. Pages built later read the stored mSelectDate instead.
 */
package com.open.face2facecommon.calendar.week;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.open.face2facecommon.calendar.CalendarUtils;

import org.joda.time.DateTime;

/**
 * 按周翻页的日历：每页一个 WeekView，第0页为开始日期所在的一周
 */
public class WeekAdapter extends PagerAdapter {

    private final Context mContext;
    private final OnWeekClickListener mListener;
    /**
     * Pages currently created, keyed by pager position; instantiateItem adds entries and
     * destroyItem removes them.
     */
    private final SparseArray<WeekView> mViews = new SparseArray<>();
    private DateTime mStartDate;
    private int mCount;
    /**
     * Holds the current moment until setWeekCount or setSelectDate replaces it.
     */
    private DateTime mSelectDate = new DateTime();

    public WeekAdapter(Context context, TypedArray values, OnWeekClickListener listener) {
        mContext = context;
        mListener = listener;
        // The array is recycled here without being read, so the caller must not use it afterwards.
        if (values != null) {
            values.recycle();
        }
    }

    /** 开始日期所在周的周日 */
    static DateTime weekStart(DateTime date) {
        // Joda numbers Monday 1 to Sunday 7, so % 7 gives the days since Sunday: a Wednesday (3)
        // steps back 3 days, and a Sunday (7 % 7 = 0) stays put.
        return date.withTimeAtStartOfDay().minusDays(date.getDayOfWeek() % 7);
    }

    public void setBetweenDate(DateTime start, DateTime end) {
        mStartDate = weekStart(start);
        // Integer division counts the whole weeks after the first, and the + 1 adds the first
        // week; a difference of 20 days gives 20 / 7 + 1 = 3 pages.
        mCount = CalendarUtils.getDaysAgo(mStartDate, end) / 7 + 1;
    }

    /** 初始选中 year 年 startDate 所在月的 defaultSelectDay 号 */
    public void setWeekCount(int year, DateTime startDate, int defaultSelectDay) {
        // Joda throws if defaultSelectDay does not exist in that month.
        mSelectDate = startDate.withYear(year).withDayOfMonth(defaultSelectDay);
        // Pages already attached drop out of the registry, so they stop receiving setSelectDate
        // updates until they are recreated.
        mViews.clear();
    }

    public SparseArray<WeekView> getViews() {
        return mViews;
    }

    /** date 所在的一周是第几页 */
    public int getWeekPosition(DateTime date) {
        // Truncating division: a difference of 13 days maps to page 1.
        return CalendarUtils.getDaysAgo(mStartDate, date) / 7;
    }

    /** 改选中的日子，已创建的各周同步显示 */
    public void setSelectDate(DateTime date) {
        mSelectDate = date;
        for (int i = 0; i < mViews.size(); i++) {
            // Each page adopts the date only if it falls in that page's week.
            mViews.valueAt(i).selectDate(date);
        }
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page starts position weeks after mStartDate, so setBetweenDate must have set
        // mStartDate before the pager asks for pages.
        WeekView view = new WeekView(mContext, mStartDate.plusWeeks(position), mSelectDate, mListener);
        mViews.put(position, view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mViews.remove(position);
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }
}
