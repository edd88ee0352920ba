/*
 * getCourses returns the stored list itself, which is null when nothing set it.
 */
package com.open.face2facestudent.factory.bean.courses;

import com.open.face2facecommon.course.bean.CoursesBean;

import java.io.Serializable;
import java.util.List;

/**
 * A class's courses as course/list answers them.
 */
public class CoursesListBean implements Serializable {
    private List<CoursesBean> courses;

    public List<CoursesBean> getCourses() {
        return courses;
    }
}
