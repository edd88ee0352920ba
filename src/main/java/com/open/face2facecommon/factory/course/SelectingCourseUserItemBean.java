package com.open.face2facecommon.factory.course;

import java.io.Serializable;

/**
 * 选课的学员
 */
public class SelectingCourseUserItemBean implements Serializable {
}
