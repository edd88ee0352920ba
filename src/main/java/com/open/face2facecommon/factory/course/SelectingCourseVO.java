/*
 * List row model for a course-selection screen. Each row carries either a package (courseElective)
 * or one item inside a package (selectingCourseBagItemBean), plus a status and an elective id.
 * Through MultiItemEntity, the row tells a multi-type adapter which layout to use.
 */
package com.open.face2facecommon.factory.course;

import com.renlarel.common.view.recyclerview.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 选课大类Vo
 */
public class SelectingCourseVO implements Serializable, MultiItemEntity {

    /**
     * Status is kept as a raw string and this class never interprets it.
     */
    private String status;

    private String electiveId;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getElectiveId() {
        return electiveId;
    }

    public void setElectiveId(String electiveId) {
        this.electiveId = electiveId;
    }

    /**
     * Default view type that getItemType reports to a multi-type adapter. Call setItemType to give
     * a row a different layout.
     */
    private int itemType = 212;

    /**
     * 大类
     */
    private SelectingCourseBagBean courseElective;

    /**
     * 大类里面的子项
     */
    private SelectingCourseBagItemBean selectingCourseBagItemBean;

    /**
     * Returns 212 unless setItemType changed it.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public SelectingCourseBagBean getCourseElective() {
        return courseElective;
    }

    public void setCourseElective(SelectingCourseBagBean courseElective) {
        this.courseElective = courseElective;
    }

    public SelectingCourseBagItemBean getSelectingCourseBagItemBean() {
        return selectingCourseBagItemBean;
    }

    public void setSelectingCourseBagItemBean(SelectingCourseBagItemBean selectingCourseBagItemBean) {
        this.selectingCourseBagItemBean = selectingCourseBagItemBean;
    }
}
