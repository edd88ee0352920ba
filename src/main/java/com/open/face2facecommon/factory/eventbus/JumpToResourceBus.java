/*
 * Wraps one final message string assigned once at construction.
 */
package com.open.face2facecommon.factory.eventbus;

//新增资源或者修改资源成功后，回来取新数据
public class JumpToResourceBus {
    public final String message;

    public JumpToResourceBus(String message) {
        this.message = message;
    }
}
