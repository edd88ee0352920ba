/*
 * Week-by-week calendar pager. The constructor builds a WeekAdapter from the WeekCalendarView
 * styled attributes and registers a page listener, but no weeks appear until setWeekCount gives
 * the adapter its range and attaches it. Date taps come back from the adapter through onClickDate
 * and are passed on to the external listener. Each page selection replays the new week's stored
 * selection as a page change plus clickThisWeek, unless the launch flag is off.
 */
package com.open.face2facecommon.calendar.week;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.viewpager.widget.ViewPager;

import com.open.face2facecommon.R;
import com.open.face2facecommon.calendar.OnCalendarClickListener;

import org.joda.time.DateTime;

public class WeekCalendarView extends ViewPager implements OnWeekClickListener {
    private DateTime startDate;
    private WeekAdapter mWeekAdapter;
    private OnCalendarClickListener mOnCalendarClickListener;
    /**
     * Gates the page-selected replay. It starts true and keeps whatever value the last
     * setCurrentItem(pos, anim, launch) or setLaunchEnable call gave it, so a false stays in
     * effect until it is set back.
     */
    private boolean launch=true;

    public WeekCalendarView(Context context) {
        this(context, null);
    }

    public WeekCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The adapter is created before the listener is added, so onPageSelected can read
        // mWeekAdapter.
        initAttrs(context, attrs);
        addOnPageChangeListener(mOnPageChangeListener);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.WeekCalendarView);
        initWeekAdapter(context, values);
    }

    private void initWeekAdapter(Context context, TypedArray values) {
        mWeekAdapter = new WeekAdapter(context, values, this);
    }

    public void setBetweenDate(DateTime startTime, DateTime endTime) {
        this.startDate = startTime;
        if (mWeekAdapter != null){
            mWeekAdapter.setBetweenDate(startTime,endTime);
        }
    }

    public void setWeekCount(int year, DateTime startDate, int defaultSelectDay) {
        if (mWeekAdapter != null){
            mWeekAdapter.setWeekCount(year,startDate,defaultSelectDay);
            // The adapter is attached only here, so the pager shows no weeks until this has run.
            setAdapter(mWeekAdapter);
        }
    }

    @Override
    public void onClickDate(int year, int month, int day) {
        if (mOnCalendarClickListener != null){
            mOnCalendarClickListener.onClickDate(year,month,day);
        }
    }

    public void setCurrentItem(int pos,boolean needAnim,boolean launch){
        // Set before paging because super.setCurrentItem may fire onPageSelected straight away,
        // and that callback reads this flag.
        this.launch=launch;
        setCurrentItem(pos,needAnim);
    }

    public void setLaunchEnable(boolean launch){
        this.launch=launch;
    }
    @Override
    public void setCurrentItem(int pos,boolean needAnim){
        super.setCurrentItem(pos,needAnim);
    }

    public void setOnCalendarClickListener(OnCalendarClickListener mOnCalendarClickListener) {
        this.mOnCalendarClickListener = mOnCalendarClickListener;
    }

    private OnPageChangeListener mOnPageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            if (!launch) return;
            // Views are kept by position in the adapter's SparseArray; a page that has not been
            // created yet reads as null.
            WeekView weekView = mWeekAdapter.getViews().get(position);
            if (weekView != null){
                if (mOnCalendarClickListener != null){
                    // The listener gets onPageChange first, then the week sends its own selected
                    // date again through clickThisWeek.
                    mOnCalendarClickListener.onPageChange(weekView.getSelectYear(), weekView.getSelectMonth(), weekView.getSelectDay());
                }
                weekView.clickThisWeek(weekView.getSelectYear(),weekView.getSelectMonth(),weekView.getSelectDay());
            }else {
                // 页面尚未创建，稍后重试
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Retries after 50 ms; launch is checked again on each retry.
                        onPageSelected(position);
                    }
                },50);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    public SparseArray<WeekView> getWeekViews() {
        return mWeekAdapter.getViews();
    }

    public WeekAdapter getWeekAdapter(){
        return mWeekAdapter;
    }

    /**
     * 当前选中WeekView
     */
    public WeekView getCurrentWeekView(){
        // Returns null when the current page's view is not in the adapter's array yet.
        return getWeekViews().get(getCurrentItem());
    }

    /**
     * 更新当前WeekView
     */
    public void updateWeekView(){
        WeekView weekView = getCurrentWeekView();
        if (weekView != null){
            weekView.invalidate();
        }
    }
}
