/*
 * Serializable, mutable description of the item a shared message points at, filled field by field
 * through setters and read back through getters. Every field is a String, including ids and time
 * limits, so callers convert values as needed.
 */
package com.renlarel.factory.bean;

import java.io.Serializable;

/**
 * What a shared IM message points at (an activity, resource, notice, live...).
 */
public class ImShareEntity implements Serializable {

    /**
     * A String id, unlike the long ids in the other beans; the activity id is held separately in
     * the next field.
     */
    private String identification;
    private String activityId;
    private String type;
    private String title;
    private String courseId;
    private String courseName;
    private String resourceUrl;
    /**
     * This field and resourceType can be set through their setters, but the class offers no getter
     * for either.
     */
    private String linkUrl;
    private String resourceType;
    private String userName;
    /**
     * These five learning limits have getters but no setters, so no method of this class assigns
     * them and they stay null unless set some other way.
     */
    private String minRequiredCourseLearnTime;
    private String minOptionalCourseLearnTime;
    private String onlineCourseEndTime;
    private String userLogMinCountLimit;
    private String userLogEndDate;

    public String getIdentification() {
        return identification;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getMinRequiredCourseLearnTime() {
        return minRequiredCourseLearnTime;
    }

    public String getMinOptionalCourseLearnTime() {
        return minOptionalCourseLearnTime;
    }

    public String getOnlineCourseEndTime() {
        return onlineCourseEndTime;
    }

    public String getUserLogMinCountLimit() {
        return userLogMinCountLimit;
    }

    public String getUserLogEndDate() {
        return userLogEndDate;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

}
