/*
 * Serializable holder for a logged-in user's name and id, their student, class and
 * multi-live-course counts, an IM app id, and a list of UserBean entries. Each field has only a
 * plain getter and setter.
 */
package com.renlarel.factory.bean;

import java.io.Serializable;
import java.util.List;

public class UserListBean implements Serializable {
    private String loginUserId;
    private String name;
    /**
     * The counts are stored as given; none is computed from userClazzList, so they can differ from
     * its size.
     */
    private int studentCount;
    private int clazzCount;
    private List<UserBean> userClazzList;
    private int totalMultiLiveCourseCount;
    private int imAppId;

    public int getImAppId() {
        return imAppId;
    }

    public void setImAppId(int imAppId) {
        this.imAppId = imAppId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public int getClazzCount() {
        return clazzCount;
    }

    public void setClazzCount(int clazzCount) {
        this.clazzCount = clazzCount;
    }

    /**
     * Returns the held list itself, so changes made through it show up in this bean.
     */
    public List<UserBean> getUserClazzList() {
        return userClazzList;
    }

    public void setUserClazzList(List<UserBean> userClazzList) {
        this.userClazzList = userClazzList;
    }

    public int getTotalMultiLiveCourseCount() {
        return totalMultiLiveCourseCount;
    }

    public void setTotalMultiLiveCourseCount(int totalMultiLiveCourseCount) {
        this.totalMultiLiveCourseCount = totalMultiLiveCourseCount;
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }
}
