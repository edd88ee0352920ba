/*
 * Keeps one process-wide map from month keys to the days that have courses, plus static Joda-Time
 * date helpers. Callers change the returned lists in place, and cleanData empties every month at
 * once.
 */
package com.open.face2facecommon.calendar;

import android.content.Context;

import org.joda.time.DateTime;
import org.joda.time.Days;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日历工具：两天之间的天数、月末，以及各月有课的日子（日历上的小圆点）
 */
public class CalendarUtils {

    private static CalendarUtils sUtils;
    /** key 为 年:月（月从1开始），value 为该月有课的日子 */
    private final Map<String, List<Integer>> mTaskHints = new HashMap<>();

    /**
     * context is not used; the same instance comes back for any context.
     */
    public static synchronized CalendarUtils getInstance(Context context) {
        if (sUtils == null) {
            sUtils = new CalendarUtils();
        }
        return sUtils;
    }

    /** 某月有课的日子，可直接增删 */
    public List<Integer> getTaskHints(int year, int month) {
        String key = year + ":" + month;
        List<Integer> hints = mTaskHints.get(key);
        // A missing month gets an empty list stored at once, so days the caller adds to it are
        // kept.
        if (hints == null) {
            hints = new ArrayList<>();
            mTaskHints.put(key, hints);
        }
        return hints;
    }

    public void cleanData() {
        mTaskHints.clear();
    }

    /** start 到 end 相隔的天数 */
    public static int getDaysAgo(DateTime start, DateTime end) {
        // Both ends are cut to midnight first, so the hours do not count; an end before the start
        // gives a negative count.
        return Days.daysBetween(start.withTimeAtStartOfDay(), end.withTimeAtStartOfDay()).getDays();
    }

    /** 该月最后一天是几号 */
    public static int getLastDay(DateTime date) {
        return date.dayOfMonth().getMaximumValue();
    }
}
