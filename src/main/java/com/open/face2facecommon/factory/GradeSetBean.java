/*
 * Holds one read-only grade change. grade is a String rather than a number, and operateType reads
 * 0 when absent, which is not the adding value 1.
 */
package com.open.face2facecommon.factory;

import java.io.Serializable;

/**
 * 一条成绩调整记录：operateType 1 为加分
 */
public class GradeSetBean implements Serializable {
    private String createDate;
    private String grade;
    private String operateReason;
    private int operateType;

    public String getCreateDate() {
        return createDate;
    }

    public String getGrade() {
        return grade;
    }

    public String getOperateReason() {
        return operateReason;
    }

    public int getOperateType() {
        return operateType;
    }}
