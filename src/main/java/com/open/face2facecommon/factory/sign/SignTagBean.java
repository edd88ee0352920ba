/*
 * Holds one sign-in tag string, read-only; nothing here checks it against the two tag values.
 */
package com.open.face2facecommon.factory.sign;

import java.io.Serializable;

/**
 * 签到标记：comeLate 迟到，leaveEarly 早退
 */
public class SignTagBean implements Serializable {
    private String signTag;

    public String getSignTag() {
        return signTag;
    }}
