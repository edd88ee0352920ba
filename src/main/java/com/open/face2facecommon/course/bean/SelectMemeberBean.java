package com.open.face2facecommon.course.bean;

import java.io.Serializable;

/**
 * 课程的助教
 */
public class SelectMemeberBean implements Serializable {
}
