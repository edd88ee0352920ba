package com.open.face2facecommon.course.bean;

import java.io.Serializable;

/**
 * 课程关联的班级
 */
public class SelectClassBean implements Serializable {
}
