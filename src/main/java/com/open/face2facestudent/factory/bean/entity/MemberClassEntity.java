package com.open.face2facestudent.factory.bean.entity;

/**
 * Public-field record holding a name, a description, a creation date, an organizationId and long
 * identification, orderList and memberListVersion values.
 */
public class MemberClassEntity {

    public String name;
    public long identification;
    public String createDate;
    public long orderList;
    public long memberListVersion;
    public String description;
    public int organizationId;

}
