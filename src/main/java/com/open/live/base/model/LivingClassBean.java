/*
 * One class in a combined live session, exposing only its id and name through getters.
 */
package com.open.live.base.model;

import java.io.Serializable;

/**
 * 合班直播中的一个班级
 */
public class LivingClassBean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
