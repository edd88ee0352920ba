/*
 * Records one change to a channel attribute as a key, an option code and the values it applies to.
 * Each of setAdd, setDelete, setDeleteAll and setUpdate writes the option code and the values
 * together, so the last one called decides both.
 */
package com.open.live.base.model;

import java.io.Serializable;
import java.util.List;

/**
 * 频道属性的一次变更：option 1 增加，2 删除，3 全部删除，4 更新
 */
public class ChatAttrModel implements Serializable {
    private String attrKey;
    private int option;
    private boolean systemAttr;
    private List<String> attrValues;

    public String getAttrKey() {
        return attrKey;
    }

    public int getOption() {
        return option;
    }

    public boolean isSystemAttr() {
        return systemAttr;
    }

    public void setSystemAttr(boolean systemAttr) {
        this.systemAttr = systemAttr;
    }

    public List<String> getAttrValues() {
        return attrValues;
    }

    public void setAttrValues(List<String> attrValues) {
        this.attrValues = attrValues;
    }

    /**
     * Only the key is set here. option stays 0 until one of the set methods runs, and 0 matches
     * none of the four codes.
     */
    public ChatAttrModel(String attrKey) {
        this.attrKey = attrKey;
    }

    public void setAdd(List<String> values) {
        option = 1;
        attrValues = values;
    }

    public void setDelete(List<String> values) {
        option = 2;
        attrValues = values;
    }

    /**
     * Clears attrValues to null, so code reading a delete-all change must not expect a list.
     */
    public void setDeleteAll() {
        option = 3;
        attrValues = null;
    }

    public void setUpdate(List<String> values) {
        option = 4;
        attrValues = values;
    }
}
