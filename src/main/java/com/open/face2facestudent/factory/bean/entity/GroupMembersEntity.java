package com.open.face2facestudent.factory.bean.entity;

/**
 * Holds one contact's easeid, name, group nickname and image URL as public strings, with no logic.
 */
public class GroupMembersEntity {

    /**
     * 环信ID
     */
    public String easeid;
    /**
     * 联系人名称
     */
    public String contactName;
    /**
     * 联系人群昵称
     */
    public String contactNick;
    public String contactImageUrl;
}
