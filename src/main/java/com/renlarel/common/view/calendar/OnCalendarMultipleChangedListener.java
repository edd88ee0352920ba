package com.renlarel.common.view.calendar;

import org.joda.time.LocalDate;

import java.util.List;

/** The calendar page or the chosen dates changed. */
public interface OnCalendarMultipleChangedListener {
    /**
     * @param currPagerSelectDateList chosen dates on the shown month
     * @param allSelectDateList       all chosen dates
     */
    void onCalendarChange(BaseCalendar baseCalendar, int year, int month, List<LocalDate> currPagerSelectDateList, List<LocalDate> allSelectDateList);
}
