/*
 * ActiveAndroid row in table "un_notify" that pairs a user id with a group id and a notify type,
 * which defaults to "group"; toString only renders these three fields as text.
 */
package com.renlarel.factory.cache;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "un_notify")
public class UnnotifyBean extends Model{
    @Column(name="user_id")
    public long userId;
    @Column(name = "group_id")
    public String groupId;
    @Column(name = "notify_type")
    public String notifyType="group";

    @Override
    public String toString() {
        return "UnnotifyBean{" +
                "userId='" + userId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", notifyType='" + notifyType + '\'' +
                '}';
    }
}
