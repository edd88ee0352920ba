/*
 * Serializable holder for the personal-information page, with public string fields for identity,
 * contact, workplace and education details, so it can go into an Intent or Bundle as one extra.
 */
package com.open.face2facecommon.privacy;

import java.io.Serializable;

/**
 * 个人信息查看页的数据
 */
public class MyInforMationModel implements Serializable {
    public String name;
    public String username;
    public String phone;
    public String avatar;
    public String miniAvatar;
    public String role;
    public String IDNumber;
    public String nation;
    public String region;
    public String workPlace;
    public String title;
    public String graduateSchool;
    public String major;
    public String degree;
}
