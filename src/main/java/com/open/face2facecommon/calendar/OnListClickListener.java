/*
 * Callbacks for tapping or long-pressing a course row, given its position, view and course bean.
 */
package com.open.face2facecommon.calendar;

import android.view.View;

import com.open.face2facecommon.course.bean.CoursesBean;

/**
 * 课程列表项的点击与长按
 */
public interface OnListClickListener {

    void onItemClick(int position, View view, CoursesBean bean);

    void onItemLongClick(int position, View view, CoursesBean bean);
}
