/*
 * Stacks a week strip of fixed height above a day pager that fills the rest, and keeps both on one
 * selected date. When an outside listener is set, week taps, day swipes, setDateInitData and
 * forwardDate only report the date to it; the layout itself moves only when clickOnDate runs. With
 * no listener, week taps and swipes report nothing, while setDateInitData and forwardDate call
 * clickOnDate directly. Course maps keyed by date strings feed both the pager and the shared
 * CalendarUtils month lists that mark days with courses.
 */
package com.open.face2facecommon.calendar.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.open.face2facecommon.calendar.CalendarUtils;
import com.open.face2facecommon.calendar.OnCalendarClickListener;
import com.open.face2facecommon.calendar.OnListClickListener;
import com.open.face2facecommon.calendar.week.RecyclerPagerView;
import com.open.face2facecommon.calendar.week.WeekAdapter;
import com.open.face2facecommon.calendar.week.WeekCalendarView;
import com.open.face2facecommon.course.bean.CoursesBean;

import org.joda.time.DateTime;

import java.util.List;
import java.util.Map;

/**
 * 课程日历：上面按周翻页选日子，下面按天翻页显示当天的课程，两者保持同步。月份从0开始
 */
public class ScheduleLayout extends LinearLayout {

    private final WeekCalendarView mWeekCalendar;
    private final RecyclerPagerView mDayPager;
    private OnCalendarClickListener mListener;
    /**
     * Held at midnight, and clickOnDate also builds it at 00:00, so equality with a pager date
     * compares the day alone.
     */
    private DateTime mSelectDate = new DateTime().withTimeAtStartOfDay();

    public ScheduleLayout(Context context) {
        this(context, null);
    }

    public ScheduleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mWeekCalendar = new WeekCalendarView(context);
        addView(mWeekCalendar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (64 * getResources().getDisplayMetrics().density)));
        mDayPager = new RecyclerPagerView(context);
        // Zero height with weight 1 makes the pager take all the height left under the week strip.
        addView(mDayPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mWeekCalendar.setOnCalendarClickListener(new OnCalendarClickListener() {
            @Override
            public void onClickDate(int year, int month, int day) {
                if (mListener != null) {
                    mListener.onClickDate(year, month, day);
                }
            }

            @Override
            public void onPageChange(int year, int month, int day) {
                if (mListener != null) {
                    mListener.onPageChange(year, month, day);
                }
            }
        });
        mDayPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                DateTime date = mDayPager.getDataByIndex(position);
                // A page reached through clickOnDate's setClickDate matches mSelectDate, which is
                // already updated, so it is not reported back; only a swipe to another day reaches
                // the listener, which stops a report-and-select loop.
                if (mListener != null && !date.equals(mSelectDate)) {
                    // Joda months run from 1 to 12, so 1 is subtracted to give the 0-based month
                    // this class uses.
                    mListener.onClickDate(date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());
                }
            }
        });
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        mListener = listener;
    }

    public void setListItemClickListener(OnListClickListener listener) {
        mDayPager.setListItemClickListener(listener);
    }

    /**
     * 设置日历的范围（yyyy-MM-dd）、今天的日期与各天的课程，并选中今天
     */
    public void setDateInitData(String minDate, String maxDate, String nowDate, Map<String, List<CoursesBean>> map) {
        // The range starts on day 1 of minDate's month, whatever day minDate names.
        DateTime start = new DateTime(minDate).withDayOfMonth(1);
        DateTime end = new DateTime(maxDate);
        DateTime now = new DateTime(nowDate).withTimeAtStartOfDay();
        // Adds the course days to the shared month lists; a null map is skipped there.
        addHints(map);
        mDayPager.setBetweenDate(start, end);
        mDayPager.setPagerRecycleDatMap(map);
        mWeekCalendar.setBetweenDate(start, end);
        mWeekCalendar.setWeekCount(now.getYear(), now, now.getDayOfMonth());
        // With a listener, the listener gets today's date and selecting it is left to that
        // listener; otherwise today is selected here.
        if (mListener != null) {
            mListener.onClickDate(now.getYear(), now.getMonthOfYear() - 1, now.getDayOfMonth());
        } else {
            clickOnDate(now.getYear(), now.getMonthOfYear() - 1, now.getDayOfMonth());
        }
    }

    /** 选中某天：周历翻到那一周，下面翻到那一天 */
    public void clickOnDate(int year, int month, int day) {
        // month + 1 turns the 0-based month back into Joda's 1 to 12; for example, month 0 and day
        // 15 build the 15th of January at 00:00.
        mSelectDate = new DateTime(year, month + 1, day, 0, 0);
        mDayPager.setClickDate(mSelectDate);
        WeekAdapter weekAdapter = mWeekCalendar.getWeekAdapter();
        weekAdapter.setSelectDate(mSelectDate);
        // The strip is moved without animation, and only when the chosen day falls in a week other
        // than the one shown.
        int weekPosition = weekAdapter.getWeekPosition(mSelectDate);
        if (mWeekCalendar.getCurrentItem() != weekPosition) {
            mWeekCalendar.setCurrentItem(weekPosition, false, false);
        }
        mWeekCalendar.setLaunchEnable(true);
    }

    /** 跳到某天（yyyy-M-d） */
    public void forwardDate(String date) {
        // A two-part string such as year-"3" selects day 1 at month index 2; a part that is
        // missing or not a number throws.
        String[] arr = date.split("-");
        int year = Integer.parseInt(arr[0]);
        int month = Integer.parseInt(arr[1]) - 1;
        int day = arr.length > 2 ? Integer.parseInt(arr[2]) : 1;
        if (mListener != null) {
            mListener.onClickDate(year, month, day);
        } else {
            clickOnDate(year, month, day);
        }
    }

    /** 新增或修改了课程 */
    public void updateCourse(Map<String, List<CoursesBean>> map) {
        addHints(map);
        mDayPager.updatePagerRecycleDataMap(map);
        // Applies the kept selection again once the pager's data has changed.
        mDayPager.setClickDate(mSelectDate);
        mWeekCalendar.updateWeekView();
    }

    /** 删除了课程：没有课的日子去掉小圆点 */
    public void deleteCourse(Map<String, List<CoursesBean>> map) {
        // The pager drops the deleted courses first, so its remaining map shows which dates still
        // have courses.
        mDayPager.deletePagerRecycleDataMap(map);
        Map<String, List<CoursesBean>> left = mDayPager.getDataMap();
        for (String key : map.keySet()) {
            // A date loses its dot only when no courses remain for it in the pager's map.
            if (!left.containsKey(key)) {
                DateTime date = new DateTime(key);
                // remove(Integer) removes by value; a plain int would pick the overload that
                // removes by index.
                CalendarUtils.getInstance(getContext()).getTaskHints(date.getYear(), date.getMonthOfYear())
                        .remove(Integer.valueOf(date.getDayOfMonth()));
            }
        }
        mDayPager.setClickDate(mSelectDate);
        mWeekCalendar.updateWeekView();
    }

    private void addHints(Map<String, List<CoursesBean>> map) {
        if (map == null) {
            return;
        }
        for (String key : map.keySet()) {
            DateTime date = new DateTime(key);
            List<Integer> hints = CalendarUtils.getInstance(getContext()).getTaskHints(date.getYear(), date.getMonthOfYear());
            // The day is boxed for contains, so the check is by value and each day is stored once
            // per month list.
            if (!hints.contains(date.getDayOfMonth())) {
                hints.add(date.getDayOfMonth());
            }
        }
    }
}
