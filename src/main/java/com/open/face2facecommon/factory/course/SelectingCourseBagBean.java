/*
 * Holds one course-selection batch and derives the learner's status from it. initStudentStatus
 * overwrites studentCourseStatus using the selected flag and the open window, and getStatusRes
 * maps that status to an image. initStudentStatus should therefore run first; otherwise
 * getStatusRes sees whatever value was loaded, and null or unknown values fall back to the
 * open-for-selection image.
 */
package com.open.face2facecommon.factory.course;

import com.open.face2facecommon.R;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 一个选课批次：上课时间、选课开放时间及学员在该批次的选课状态
 */
public class SelectingCourseBagBean implements Serializable {
    private long id;
    private String courseDate;
    private String beginTime;
    private String endTime;
    /** 选课开放时间，格式 yyyy-MM-dd HH:mm */
    private String openBeginTime;
    private String openEndTime;
    private String description;
    /** 课程状态：WAITING 筹划中，END 已结束 */
    private String courseStatus;
    /** 学员是否已在本批次选过课，1 为已选 */
    private int selected;
    /** OVERDUE 已截止，NOTSTARTE 未开放，TOTSELECT 可选课，SELECTED 已选 */
    private String studentCourseStatus;
    /**
     * nor has a setter but no getter here.
     */
    private int nor;

    public long getId() {
        return id;
    }

    public String getCourseDate() {
        return courseDate;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getOpenBeginTime() {
        return openBeginTime;
    }

    public String getOpenEndTime() {
        return openEndTime;
    }

    public String getDescription() {
        return description;
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    public String getStudentCourseStatus() {
        return studentCourseStatus;
    }

    public void setNor(int nor) {
        this.nor = nor;
    }

    /**
     * 按当前时间和选课开放时间算出学员的选课状态
     */
    public void initStudentStatus() {
        // Reading the clock once keeps both window comparisons on the same instant.
        long now = System.currentTimeMillis();
        // An existing selection wins over the window, even after the window has closed.
        if (selected == 1) {
            studentCourseStatus = "SELECTED";
        } else if (now < parse(openBeginTime)) {
            studentCourseStatus = "NOTSTARTE";
        } else if (now > parse(openEndTime)) {
            studentCourseStatus = "OVERDUE";
        } else {
            // Reached when now lies between the bounds with the ends included, so at exactly
            // openEndTime the status is TOTSELECT.
            studentCourseStatus = "TOTSELECT";
        }
    }

    private static long parse(String time) {
        try {
            // The text is parsed in the device's default time zone, and anything not matching the
            // pattern counts as unparsable.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time);
            return date.getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** 选课状态对应的角标图片 */
    public int getStatusRes() {
        if ("SELECTED".equals(studentCourseStatus)) {
            return R.mipmap.img_chooseclass_success;
        } else if ("NOTSTARTE".equals(studentCourseStatus)) {
            return R.mipmap.img_waitstart_work;
        } else if ("OVERDUE".equals(studentCourseStatus)) {
            return R.mipmap.icon_transverse_classover;
        }
        // TOTSELECT, null and any other value all fall through to the open image.
        return R.mipmap.icon_curricula_variable_open;
    }
}
