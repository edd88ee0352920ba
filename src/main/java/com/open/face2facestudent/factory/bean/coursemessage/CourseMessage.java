/*
 * Serializable message record with public fields: its content, its author as both a UserBean and a
 * userId, the activityId it belongs to, and date and ordering values.
 */
package com.open.face2facestudent.factory.bean.coursemessage;

import com.renlarel.factory.bean.UserBean;

import java.io.Serializable;

public class CourseMessage implements Serializable {

    public UserBean user;
    public String createDate;
    public long orderList;
    public int identification;
    public int activityId;
    public int userId;
    public String messageContent;
}
