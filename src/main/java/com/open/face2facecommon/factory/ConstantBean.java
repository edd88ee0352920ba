/*
 * A read-only pair of strings, metaType and value, both null until filled in, so a lookup by
 * metaType must handle null.
 */
package com.open.face2facecommon.factory;

import java.io.Serializable;

/**
 * 常量配置项（如客服QQ）
 */
public class ConstantBean implements Serializable {
    private String metaType;
    private String value;

    public String getMetaType() {
        return metaType;
    }

    public String getValue() {
        return value;
    }}
