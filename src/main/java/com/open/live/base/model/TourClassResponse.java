/*
 * Patrol results grouped by class: a list of ClassDetail, each with its own patrol records,
 * exposed through a getter only.
 */
package com.open.live.base.model;

import java.io.Serializable;
import java.util.List;

/**
 * 各班级的巡课情况
 */
public class TourClassResponse implements Serializable {
    private List<ClassDetail> classDetail;

    public List<ClassDetail> getClassDetail() {
        return classDetail;
    }
}
