/*
 * Holds the new logo string of a changed group.
 */
package com.open.face2facecommon.factory.subgroup;

import java.io.Serializable;

/**
 * 修改后的小组信息
 */
public class ModifyGroupMsg implements Serializable {
    public String logo;
}
