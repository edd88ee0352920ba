/*
 * Pages a ViewPager through consecutive days, one page per day, each holding a vertical course
 * list for that day. Courses live in a shared map keyed by yyyy-MM-dd strings. setBetweenDate
 * fixes the first day and the page count, setDataMap installs the map, and updateDataMap and
 * deleteDataMap merge or remove courses in that same map before the pages are rebuilt. Pages are
 * inflated once per position and cached in recyclerViews; instantiateItem reattaches them and
 * refreshes their list from the map, and getView reads the cached list back. setBetweenDate and
 * setDataMap must run before the pager asks for pages, since instantiateItem reads both startDate
 * and mMapList.
 */
package com.open.face2facecommon.calendar.week;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;

import com.open.face2facecommon.R;
import com.open.face2facecommon.calendar.CalendarUtils;
import com.open.face2facecommon.calendar.OnListClickListener;
import com.open.face2facecommon.calendar.schedule.ScheduleRecyclerView;
import com.open.face2facecommon.course.bean.CoursesBean;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;

public class RecyclerPagerAdapter extends PagerAdapter {

    private Context mContext;

    private int mCount;

    private DateTime startDate;

    private DateTime endDate;

    /**
     * Maps a day key in yyyy-MM-dd form to that day's courses; the same key format is produced
     * from startDate plus a page index.
     */
    private Map<String, List<CoursesBean>> mMapList;

    private LayoutInflater inflater;

    /**
     * Maps a position to its inflated page view; entries are never removed, so each position is
     * inflated at most once while this adapter lives.
     */
    private Map<Integer, View> recyclerViews;

    private OnListClickListener OnListClickListener;

    public RecyclerPagerAdapter(Context context) {
        super();
        this.mContext = context;
        recyclerViews = new Hashtable<>();
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Index 0 is startDate itself and index 3 is the day three days later, formatted exactly like
     * the map keys.
     */
    public String getDataByIndex(int index) {
        return startDate.plusDays(index).toString("yyyy-MM-dd");
    }

    public void setListItemClickListener(OnListClickListener mOnListItemClickListener) {
        this.OnListClickListener = mOnListItemClickListener;
    }

    public void setBetweenDate(DateTime startDate, DateTime endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        mCount = CalendarUtils.getDaysAgo(startDate, endDate);
    }

    public void setDataMap(Map<String, List<CoursesBean>> mapList) {
        this.mMapList = mapList;
        // A null map is replaced by an empty one so that updateDataMap and deleteDataMap, which
        // return early on a null map, still accept later changes.
        if (this.mMapList == null) {
            mMapList = new Hashtable<>();
        }
    }

    /**
     * Merges incoming courses per day. A course already listed (by equals) replaces itself in
     * place, and a new one goes to the front of its day's list; the same course is then removed
     * from every other day. For example, a course stored under day A and sent under day B ends up
     * only under B, and if it was A's only course, A's entry and its task hint are dropped too.
     */
    public void updateDataMap(Map<String, List<CoursesBean>> map) {
        if (mMapList == null) {
            return;
        }
        if (map == null) {
            return;
        }
        Set<String> keySet = map.keySet();
        for (String key : keySet) {
            List<CoursesBean> tempList = mMapList.get(key);
            // Creating the list before the scan below makes the incoming day exist even when all
            // its courses are new.
            if (tempList == null) {
                tempList = new ArrayList<>();
                mMapList.put(key, tempList);
            }
            List<CoursesBean> coursesBeanList = map.get(key);
            for (CoursesBean courses : coursesBeanList) {
                int index = tempList.indexOf(courses);
                if (index >= 0) {
                    tempList.remove(index);
                    tempList.add(index, courses);

                } else {
                    tempList.add(0, courses);
                }


                // Removal goes through the iterator so the entry set can shrink mid-loop without
                // breaking the iteration.
                Iterator<Map.Entry<String, List<CoursesBean>>> iterator = mMapList.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, List<CoursesBean>> next = iterator.next();
                    if (!key.equals(next.getKey()) && (mMapList.get(next.getKey()).indexOf(courses) >= 0)) {
                        if (mMapList.get(next.getKey()) != null)
                            if (mMapList.get(next.getKey()).size() == 1) {
                                // Removing the last course empties that day, so its day-of-month
                                // is also cleared from that month's task hints before the whole
                                // entry is removed.
                                DateTime otherKey = new DateTime(next.getKey());
                                CalendarUtils.getInstance(mContext)
                                        .getTaskHints(otherKey.getYear(), otherKey.getMonthOfYear())
                                        .remove(Integer.valueOf(otherKey.getDayOfMonth()));
                                iterator.remove();
                            } else {
                                // Otherwise only this course leaves the other day, which keeps its
                                // remaining courses.
                                mMapList.get(next.getKey()).remove(courses);
                            }
                    }

                }
            }
        }
    }

    /**
     * 删除已有数据
     */
    public void deleteDataMap(Map<String, List<CoursesBean>> map) {
        if (this.mMapList == null) {
            return;
        }
        if (map == null) {
            return;
        }

        Set<String> keySet = map.keySet();
        for (String key : keySet) {
            List<CoursesBean> tempList = mMapList.get(key);
            // Days not in the current map are skipped. Courses are matched with equals, and a day
            // left empty is removed so its page shows the no-task view.
            if (tempList != null) {
                List<CoursesBean> coursesBeanList = map.get(key);
                for (CoursesBean courses : coursesBeanList) {
                    tempList.remove(courses);
                }
                if (tempList.isEmpty()) {
                    mMapList.remove(key);
                }
            }
        }
    }

    public Map<String, List<CoursesBean>> getDataMap() {
        return mMapList;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page's day key is built the same way as in getDataByIndex so it matches the map
        // keys.
        String st = startDate.plusDays(position).toString("yyyy-MM-dd");
        List<CoursesBean> coursesBeans = mMapList.get(st);
        // A cached view for this position is reused. The list, its adapter and the click listener
        // are set up only on first inflation, so a listener set later does not reach pages built
        // earlier.
        View contentView = recyclerViews.get(position);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.layout_course_list, null);
            ScheduleRecyclerView rvScheduleList = contentView.findViewById(R.id.rvScheduleList);
            SearchCourseAdapter scheduleAdapter = new SearchCourseAdapter(mContext);
            scheduleAdapter.setListItemClickListener(OnListClickListener);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvScheduleList.setLayoutManager(linearLayoutManager);
            DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
            itemAnimator.setSupportsChangeAnimations(false);//去掉默认的动画
            rvScheduleList.setItemAnimator(itemAnimator);
            rvScheduleList.setAdapter(scheduleAdapter);
            recyclerViews.put(position, contentView);
        }

        // The view is attached on every call, since destroyItem only detaches it.
        container.addView(contentView);
        View rlNoTask = contentView.findViewById(R.id.rlNoTask);
        // When the day has courses, the cached adapter receives them and sorts this same list in
        // place; when it has none, only the no-task view is made visible.
        if (coursesBeans != null) {
            ScheduleRecyclerView rvScheduleList = contentView.findViewById(R.id.rvScheduleList);
            SearchCourseAdapter adapter = (SearchCourseAdapter) rvScheduleList.getAdapter();
            adapter.setAllNewData(coursesBeans);
            rlNoTask.setVisibility(View.GONE);
        } else {
            rlNoTask.setVisibility(View.VISIBLE);
        }
        return contentView;
    }

    /**
     * Only positions that instantiateItem has already built have a cached view here.
     */
    public ScheduleRecyclerView getView(int position) {
        View v = recyclerViews.get(position);
        return v.findViewById(R.id.rvScheduleList);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays in recyclerViews, so the same instance returns when the page is needed
        // again.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return arg0 == arg1;
    }
}
