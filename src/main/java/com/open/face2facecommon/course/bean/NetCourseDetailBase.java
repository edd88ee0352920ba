/*
 * Holds read-only details of one network course plus its resource item list; there are no setters
 * or constructor, so the fields are filled from outside and otherwise stay null or 0.
 */
package com.open.face2facecommon.course.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 网络课程详情
 */
public class NetCourseDetailBase implements Serializable {
    private String name;
    private String introduction;
    private String teacher;
    private int reportLearnTime;
    private int selectedInOptional;
    private int selectedInRequired;
    private List<NetCourseDetailItem> resourceItemList;

    public String getName() {
        return name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getTeacher() {
        return teacher;
    }

    public int getReportLearnTime() {
        return reportLearnTime;
    }

    public int getSelectedInOptional() {
        return selectedInOptional;
    }

    public int getSelectedInRequired() {
        return selectedInRequired;
    }

    public List<NetCourseDetailItem> getResourceItemList() {
        // Returns the stored list itself, not a copy.
        return resourceItemList;
    }}
