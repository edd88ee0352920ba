/*
 * Callback that receives a chosen date as separate year, month and day values.
 */
package com.open.face2facecommon.calendar.week;

public interface OnWeekClickListener {
    void onClickDate(int year, int month, int day);
}
