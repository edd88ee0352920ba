/*
 * Lists the patrol records of one class. Each ClazzPatrolsBean carries an id and a status, and
 * neither class has setters, so the values come only from deserialization.
 */
package com.open.live.base.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一个班级及其巡课记录
 */
public class ClassDetail implements Serializable {
    private List<ClazzPatrolsBean> clazzPatrols;

    public List<ClazzPatrolsBean> getClazzPatrols() {
        return clazzPatrols;
    }

    /** 一次巡课：status 1 为进行中 */
    public static class ClazzPatrolsBean implements Serializable {
        private String id;
        private int status;

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }
    }
}
