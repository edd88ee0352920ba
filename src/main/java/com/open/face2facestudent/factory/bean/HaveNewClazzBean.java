/*
 * Carries an int flag and a long timestamp, each with its own getter and setter; both read 0 until
 * they are set.
 */
package com.open.face2facestudent.factory.bean;

public class HaveNewClazzBean {

    private int isHaveNewClazz;
    private long timestamp;

    public int getIsHaveNewClazz() {
        return isHaveNewClazz;
    }

    public void setIsHaveNewClazz(int isHaveNewClazz) {
        this.isHaveNewClazz = isHaveNewClazz;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
