/*
 * A school stage and subject pair for online courses, each as code and name; only the stage name
 * can be changed after loading.
 */
package com.open.face2facecommon.factory.resource;

import java.io.Serializable;

/**
 * 网络课程的学段-学科
 */
public class NetCourseGradeBean implements Serializable {
    private String schoolStageCode;
    private String schoolStageName;
    private String subjectCode;
    private String subjectName;

    public String getSchoolStageCode() {
        return schoolStageCode;
    }

    public String getSchoolStageName() {
        return schoolStageName;
    }

    public void setSchoolStageName(String schoolStageName) {
        this.schoolStageName = schoolStageName;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public String getSubjectName() {
        return subjectName;
    }}
