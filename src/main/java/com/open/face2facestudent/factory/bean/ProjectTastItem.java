package com.open.face2facestudent.factory.bean;

import com.renlarel.common.view.recyclerview.entity.MultiItemEntity;
import com.renlarel.factory.bean.ActivityBean;

/**
 * A row of the project task list: a heading (type 1, itemTagName) or a task (type 0) with its
 * activity, 1-based index and whether it is first or last in its group.
 */
public class ProjectTastItem implements MultiItemEntity {
    private int itemType;
    private String itemTagName;
    private ActivityBean activityBean;
    private int index;
    private boolean first;
    private boolean last;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getItemTagName() {
        return itemTagName;
    }

    public void setItemTagName(String itemTagName) {
        this.itemTagName = itemTagName;
    }

    public ActivityBean getActivityBean() {
        return activityBean;
    }

    public void setActivityBean(ActivityBean activityBean) {
        this.activityBean = activityBean;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
