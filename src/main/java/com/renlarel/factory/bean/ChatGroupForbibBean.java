/*
 * Serializable holder for a chat restriction in a class group: an IM id, a class id, an expiry
 * time and a banned code, with plain getters and setters only.
 */
package com.renlarel.factory.bean;

import java.io.Serializable;

public class ChatGroupForbibBean implements Serializable{

    private String imId;
    private long clazzId;
    private long expireTime;//截止时间，TimeUnit.SECONDS的绝对时间戳,当固定时长为0时是截止的实际时间
    private int banned;//0正常 1 禁言 2 踢出 3 强制踢出

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public long getClazzId() {
        return clazzId;
    }

    public void setClazzId(long clazzId) {
        this.clazzId = clazzId;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public int getBanned() {
        return banned;
    }

    /**
     * Accepts any int; nothing here limits it to the codes listed beside the field.
     */
    public void setBanned(int banned) {
        this.banned = banned;
    }
}
