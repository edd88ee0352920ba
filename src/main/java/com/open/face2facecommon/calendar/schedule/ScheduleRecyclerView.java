/*
 * A RecyclerView subclass that adds no behaviour: both constructors only forward to the
 * superclass, and the attribute-set one lets it be inflated from a layout.
 */
package com.open.face2facecommon.calendar.schedule;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 日程中一天的课程列表
 */
public class ScheduleRecyclerView extends RecyclerView {

    public ScheduleRecyclerView(Context context) {
        super(context);
    }

    public ScheduleRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
