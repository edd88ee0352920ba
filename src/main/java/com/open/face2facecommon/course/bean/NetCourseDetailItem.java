/*
 * Describes one course resource item. Identity, name, directory, URL and lastTimeView are
 * read-only. Resource id and type, course id, breakPoint, finished, childSize and the two boolean
 * flags can be overwritten, so a loaded list can be updated in place.
 */
package com.open.face2facecommon.course.bean;

import java.io.Serializable;

/**
 * 网络课程的一个章节或课时
 */
public class NetCourseDetailItem implements Serializable {
    private String itemId;
    /**
     * Both ids are plain strings; nothing here checks that parentItemId names another item.
     */
    private String parentItemId;
    private String itemName;
    private int directory;
    private String resourceId;
    private String resourceType;
    private String resourceUrl;
    private String netCourseId;
    /**
     * breakPoint, finished and lastTimeView are ints that read 0 when absent.
     */
    private int breakPoint;
    private int finished;
    private int lastTimeView;
    private int childSize;
    /**
     * Both flags start false and change only through their setters.
     */
    private boolean select;
    private boolean reportStatus;

    public String getItemId() {
        return itemId;
    }

    public String getParentItemId() {
        return parentItemId;
    }

    public String getItemName() {
        return itemName;
    }

    public int getDirectory() {
        return directory;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public String getNetCourseId() {
        return netCourseId;
    }

    public void setNetCourseId(String netCourseId) {
        this.netCourseId = netCourseId;
    }

    public int getBreakPoint() {
        return breakPoint;
    }

    public void setBreakPoint(int breakPoint) {
        this.breakPoint = breakPoint;
    }

    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }

    public int getLastTimeView() {
        return lastTimeView;
    }

    public int getChildSize() {
        return childSize;
    }

    public void setChildSize(int childSize) {
        this.childSize = childSize;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isReportStatus() {
        return reportStatus;
    }

    public void setReportStatus(boolean reportStatus) {
        this.reportStatus = reportStatus;
    }}
