/*
 * Holds the int hasNew with a getter and setter; it reads 0 until set.
 */
package com.open.face2facestudent.factory.bean;

public class NoticeNewBean {

    int hasNew; //是否有新通告

    public int getHasNew() {
        return hasNew;
    }

    public void setHasNew(int hasNew) {
        this.hasNew = hasNew;
    }
}
