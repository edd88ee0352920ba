/*
 * Carries a single id with a getter and no setter; the field stays null until something fills it.
 */
package com.open.live.base.model;

import java.io.Serializable;

/**
 * 发布答题卡的结果
 */
public class AnswerBeanForQuestion implements Serializable {
    private String id;

    public String getId() {
        return id;
    }
}
