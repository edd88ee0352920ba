/*
 * Wraps one result string, exposed read-only; nothing here sets or interprets it.
 */
package com.open.face2facecommon.factory.live;

import java.io.Serializable;

/**
 * 班级是否在直播
 */
public class LivingBean implements Serializable {
    private String result;

    public String getResult() {
        return result;
    }}
