/*
 * Receives a date tap and a calendar page turn as year, month and day.
 */
package com.open.face2facecommon.calendar;

/**
 * 日历的点击与翻页
 */
public interface OnCalendarClickListener {

    void onClickDate(int year, int month, int day);

    void onPageChange(int year, int month, int day);
}
