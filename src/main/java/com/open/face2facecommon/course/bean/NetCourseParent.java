/*
 * Pairs one NetCourseDetailItem shown as a group header with the NetCourseDetailItem children
 * under it. isInitiallyExpanded returns true, so every group starts open. getChildList returns the
 * stored list itself, which is null until setChildListData is called.
 */
package com.open.face2facecommon.course.bean;

import com.renlarel.common.view.expandablerecyclerview.Parent;

import java.util.List;

/**
 * 创建自己的Parent
 */
public class NetCourseParent implements Parent<NetCourseDetailItem> {
    private List<NetCourseDetailItem> childListData;
    private NetCourseDetailItem lessonsBean;

    @Override
    public List<NetCourseDetailItem> getChildList() {
        return childListData;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return true;
    }

    public NetCourseDetailItem getParentData() {
        return lessonsBean;
    }

    public void setParentData(NetCourseDetailItem lessonsBean) {
        this.lessonsBean = lessonsBean;
    }

    public void setChildListData(List<NetCourseDetailItem> childListData) {
        this.childListData = childListData;
    }
}
