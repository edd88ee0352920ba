/*
 * Wraps a single final message string given at construction.
 */
package com.open.face2facecommon.factory.eventbus;

//在圈子详情中删除答疑，刷新答疑列表
public class DeleteGroupBus {
    public final String message;

    public DeleteGroupBus(String message) {
        this.message = message;
    }
}
