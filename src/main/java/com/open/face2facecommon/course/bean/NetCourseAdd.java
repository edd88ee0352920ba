package com.open.face2facecommon.course.bean;

/**
 * 新的课程
 */
public class NetCourseAdd {
}
