/*
 * Public-field, Serializable record for one class context: organization, project and class
 * identifiers and names, training dates, the user's identification code and counts. The four
 * string constants name kinds of class and are not read in this file. toString prints only a
 * subset of the fields.
 */
package com.renlarel.factory.bean;

import java.io.Serializable;

public class ClassEntity implements Serializable {
    //普通班级，项目班级，机构无班级，直播指导班
    public static final String CLAZZ = "clazz";
    public static final String PROJECT = "project";
    public static final String ORGANIZATION = "organization";
    public static final String LIVING_GUIDE = "livingGuide";
    public long organizationId;
    public String organizationName;
    public long projectId;
    public String projectName;
    public long clazzId;
    public long userid;
    public String logo;
    public String trainingBeginDate;
    public String trainingEndDate;
    public String name;//班级名称
    public String description;
    public long identification;//0无班级身份，1班主任 ，2教师，3学员
    public long memberListVersion;
    public String rank;
    /**
     * Starts at -1 rather than 0, so an instance whose integral was never assigned can be told
     * apart from one that holds a real 0.
     */
    public double integral = -1;//机构获取学分
    public String clazzName;//机构名称
    public String createDate;//班级创建时间
    public int studentCount;//学员人数
    public String clazzGroupImid;

    @Override
    public String toString() {
        // Leaves out trainingBeginDate, trainingEndDate, clazzName, createDate and studentCount,
        // so log output does not show them.
        return "ClassEntity{" +
                "organizationId=" + organizationId +
                ", memberListVersion=" + memberListVersion +
                ", logo='" + logo + '\'' +
                ", name='" + name + '\'' +
                ", userid=" + userid +
                ", projectName='" + projectName + '\'' +
                ", projectId=" + projectId +
                ", clazzId=" + clazzId +
                ", description='" + description + '\'' +
                ", identification=" + identification +
                ", organizationName='" + organizationName + '\'' +
                ", rank='" + rank + '\'' +
                ", integral=" + integral +
                ", clazzGroupImid='" + clazzGroupImid + '\'' +
                '}';
    }
}
