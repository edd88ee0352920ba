/*
 * Carries one final message string; the class type marks the event.
 */
package com.open.face2facecommon.factory.eventbus;

//圈子创建成功，圈子主页刷新主页列表
public class GroupSuccessBus {
    public final String message;

    public GroupSuccessBus(String message) {
        this.message = message;
    }
}
