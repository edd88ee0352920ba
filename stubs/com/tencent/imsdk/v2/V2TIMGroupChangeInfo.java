// Stand-in for Tencent IM v2 (not served): one changed group profile field.
package com.tencent.imsdk.v2;

import java.io.Serializable;

public class V2TIMGroupChangeInfo implements Serializable {
    public static final int V2TIM_GROUP_INFO_CHANGE_TYPE_NAME = 1;
    public static final int V2TIM_GROUP_INFO_CHANGE_TYPE_INTRODUCTION = 2;
    /**
     * Real SDK types 3 to 5 (notification, face, owner) are absent here.
     */
    public static final int V2TIM_GROUP_INFO_CHANGE_TYPE_CUSTOM = 6;

    private final int type;
    private final String key, value;

    V2TIMGroupChangeInfo(int type, String key, String value) {
        this.type = type;
        this.key = key;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
