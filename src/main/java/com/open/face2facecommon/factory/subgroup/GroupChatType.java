/*
 * Holds one chat type string in a public mutable field.
 */
package com.open.face2facecommon.factory.subgroup;

import java.io.Serializable;

/**
 * 群聊的类型，如 activity
 */
public class GroupChatType implements Serializable {
    public String type;
}
