/*
 * A group chat with public mutable fields: id, IM id, name, title, avatar path, end time, course
 * id, members and three flags for do-not-disturb, enquiries and forbidding.
 */
package com.open.face2facecommon.factory.subgroup;

import com.renlarel.factory.bean.UserBean;
import java.io.Serializable;
import java.util.List;

/**
 * 一个群聊
 */
public class ChatGroupItem implements Serializable {
    public long identification;
    public String imId;
    public String name;
    public String title;
    public String avatarpath;
    public String endTime;
    public long courseId;
    public List<UserBean> userList;
    public boolean isDisturb;
    public boolean isEnquiries;
    public boolean isForbib;
}
