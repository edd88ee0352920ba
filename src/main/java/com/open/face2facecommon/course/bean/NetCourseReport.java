/*
 * Both ints are read-only and default to 0, so an unfilled report reads as continueFlag 0.
 */
package com.open.face2facecommon.course.bean;

import java.io.Serializable;

/**
 * 上报网络课程学习后的结果：code 103 表示被踢出，continueFlag 0 表示不能继续
 */
public class NetCourseReport implements Serializable {
    private int code;
    private int continueFlag;

    public int getCode() {
        return code;
    }

    public int getContinueFlag() {
        return continueFlag;
    }}
