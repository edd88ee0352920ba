/*
 * Holds one row of the group_forbib table through ActiveAndroid. The row records a user, class and
 * group, all as strings, together with a state and an expiry time. Each field is a public column
 * and also has a plain getter and setter.
 */
package com.renlarel.factory.cache;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "group_forbib")
public class GroupForbibBean extends Model {

    @Column(name = "user_id")
    public String userId;

    @Column(name = "clazz_id")
    public String clazzId;

    @Column(name = "group_id")
    public String groupId;

    @Column(name = "forbib_state")
    public int forbibState;

    /**
     * Stored as a long, and this class does not fix its unit or epoch.
     */
    @Column(name = "expire_time")
    public long expireTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getClazzId() {
        return clazzId;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getForbibState() {
        return forbibState;
    }

    public void setForbibState(int forbibState) {
        this.forbibState = forbibState;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
