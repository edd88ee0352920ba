/*
 * Serializable holder of two strings, todaySing and allSign, read and written through plain
 * accessors with no checks.
 */
package com.open.face2facecommon.factory.sign;

import java.io.Serializable;

public class SignLabelBean implements Serializable {
    private String todaySing;
    private String allSign;


    public String getTodaySing() {
        return todaySing;
    }

    public void setTodaySing(String todaySing) {
        this.todaySing = todaySing;
    }

    public String getAllSign() {
        return allSign;
    }

    public void setAllSign(String allSign) {
        this.allSign = allSign;
    }
}
