/*
 * ActiveAndroid table model for group unread notices, keyed by the current user's id and a group
 * id, with a type tag.
 */
package com.open.face2facestudent.factory.cache;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 小组未读的保存
 */

@Table(name = "un_notify")
public class UnnotifyBean extends Model {

    @Column(name = "user_id")
    public long userId;//自己的id

    @Column(name = "group_id")
    public String groupId;//小组id

    /**
     * Rows created through this class are tagged "group" unless the caller sets another type
     * before saving.
     */
    @Column(name = "notify_type")
    public String notifyType = "group";

    /**
     * ActiveAndroid builds rows read from the table through this public no-argument constructor.
     */
    public UnnotifyBean() {

    }

    @Override
    public String toString() {
        return "UnnotifyBean{" +
                "userId='" + userId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", notifyType='" + notifyType + '\'' +
                '}';
    }

}
