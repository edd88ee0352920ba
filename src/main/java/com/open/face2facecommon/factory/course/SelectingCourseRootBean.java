/*
 * Pairs one elective package (courseElective) with its detail items. Both fields are plain holders
 * and stay null until their setters run, so readers should check for null before iterating the
 * detail list.
 */
package com.open.face2facecommon.factory.course;

import java.io.Serializable;
import java.util.List;

/**
 * 选课数据
 */
public class SelectingCourseRootBean implements Serializable {

    /**
     * 选课列表基本信息
     */
    private SelectingCourseBagBean courseElective;
    /**
     * 选课子项列表
     */
    private List<SelectingCourseBagItemBean> courseElectiveDetailList;

    public SelectingCourseBagBean getCourseElective() {
        return courseElective;
    }

    public void setCourseElective(SelectingCourseBagBean courseElective) {
        this.courseElective = courseElective;
    }

    /**
     * Returns the stored list reference as is, or null when the setter was never called.
     */
    public List<SelectingCourseBagItemBean> getCourseElectiveDetailList() {
        return courseElectiveDetailList;
    }

    public void setCourseElectiveDetailList(List<SelectingCourseBagItemBean> courseElectiveDetailList) {
        this.courseElectiveDetailList = courseElectiveDetailList;
    }
}
