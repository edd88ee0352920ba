package com.open.face2facestudent.factory.bean;

/**
 * All fields are public Strings and stay null until assigned.
 */
public class GroupMembersEntity {
    public String contactName;//	string	联系人真实姓名
    public String contactNick;//	string	联系人昵称
    public String contactImageUrl;//	string	联系人头像
    public String easeid;//	string	联系人环信id
}
