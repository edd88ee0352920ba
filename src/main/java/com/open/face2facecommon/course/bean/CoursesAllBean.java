/*
 * Serializable holder for a course count and a top-padding flag, each read and written through a
 * plain getter and setter with no other logic.
 */
package com.open.face2facecommon.course.bean;

import java.io.Serializable;

public class CoursesAllBean implements Serializable {
    private int courseCount;
    private boolean paddingTop;

    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public boolean isPaddingTop() {
        return paddingTop;
    }

    public void setPaddingTop(boolean paddingTop) {
        this.paddingTop = paddingTop;
    }
}
