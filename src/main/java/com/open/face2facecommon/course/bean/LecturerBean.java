/*
 * Holds a lecturer's six public profile fields; accessors exist only for identification and name,
 * plus a getter for role, and the other fields are reached directly.
 */
package com.open.face2facecommon.course.bean;

import java.io.Serializable;

/**
 * 主讲人
 */
public class LecturerBean implements Serializable {
    public String identification;
    public String name;
    public String role;
    public String photo;
    public String title;
    public String workPlace;

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRole() {
        return role;
    }}
