/*
 * A subject for online courses; the code is write-only and the name can be read and written.
 */
package com.open.face2facecommon.factory.resource;

import java.io.Serializable;

/**
 * 网络课程的学科
 */
public class NetCourseSubjectBean implements Serializable {
    private String subjectCode;
    private String subjectName;

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }}
