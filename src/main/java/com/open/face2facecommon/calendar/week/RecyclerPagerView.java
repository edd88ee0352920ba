/*
 * A ViewPager that owns one RecyclerPagerAdapter and passes date range, course map and listener
 * calls through to it. Each data change (set, update or delete) sets the adapter again, so the
 * pager rebuilds its pages from the current map. The date range must be set before any data call,
 * because setAdapter makes the adapter build pages from startDate.
 */
package com.open.face2facecommon.calendar.week;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.open.face2facecommon.calendar.CalendarUtils;
import com.open.face2facecommon.calendar.OnListClickListener;
import com.open.face2facecommon.calendar.schedule.ScheduleRecyclerView;
import com.open.face2facecommon.course.bean.CoursesBean;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class RecyclerPagerView extends ViewPager {

    public RecyclerPagerView(Context context) {
        this(context, null);
    }

    public RecyclerPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    private DateTime startDate;

    private DateTime endDate;

    private RecyclerPagerAdapter mPagerAdapter;

    private void initAttrs(Context context, AttributeSet attrs) {
        mPagerAdapter = new RecyclerPagerAdapter(context);
    }

    public void setBetweenDate
            (DateTime startDate, DateTime endDate) {
        // The fields hold the range widened to whole months, which setClickDate uses. The adapter
        // receives the arguments as passed, since the parameters shadow the fields here.
        this.startDate = startDate.withDayOfMonth(1);
        this.endDate = endDate.withDayOfMonth(CalendarUtils.getLastDay(endDate));
        mPagerAdapter.setBetweenDate(startDate, endDate);
    }

    public void setPagerRecycleDatMap(Map<String, List<CoursesBean>> map) {
        mPagerAdapter.setDataMap(map);
        // Setting the adapter again, rather than calling notifyDataSetChanged, makes the pager
        // instantiate its pages anew; with PagerAdapter's default getItemPosition the old pages
        // would be kept as they are.
        setAdapter(mPagerAdapter);
    }

    public void updatePagerRecycleDataMap(Map<String, List<CoursesBean>> map) {
        mPagerAdapter.updateDataMap(map);
        setAdapter(mPagerAdapter);
    }

    public void deletePagerRecycleDataMap(Map<String, List<CoursesBean>> map) {
        mPagerAdapter.deleteDataMap(map);
        setAdapter(mPagerAdapter);
    }

    public void setClickDate(DateTime dateTime) {
        // The page index is the day offset from the month-aligned start, and the jump is not
        // animated.
        setCurrentItem(CalendarUtils.getDaysAgo(startDate, dateTime), false);
    }

    public Map<String, List<CoursesBean>> getDataMap() {
        // Callers never get null from here, though the fallback map is not the adapter's own map.
        if (mPagerAdapter.getDataMap() != null) {
            return mPagerAdapter.getDataMap();
        } else {
            return new Hashtable<>();
        }
    }

    public DateTime getDataByIndex(int index) {
        String data = mPagerAdapter.getDataByIndex(index);
        // The adapter returns a yyyy-MM-dd string that is parsed back; the current moment is used
        // only if that string is empty.
        if (!TextUtils.isEmpty(data)) {
            return new DateTime(data);
        }
        return new DateTime();
    }

    public ScheduleRecyclerView getCurrentView() {
        // Works only once the current page has been instantiated.
        return mPagerAdapter.getView(getCurrentItem());
    }

    public void setListItemClickListener(OnListClickListener OnListClickItemListener) {
        if (mPagerAdapter != null) {
            // Only pages inflated after this call pick up the listener.
            mPagerAdapter.setListItemClickListener(OnListClickItemListener);
        }
    }
}
