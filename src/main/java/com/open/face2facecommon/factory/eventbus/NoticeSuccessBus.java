/*
 * Immutable carrier of a single message string from the constructor.
 */
package com.open.face2facecommon.factory.eventbus;

//通知成功后，刷新通知列表
public class NoticeSuccessBus {
    public final String message;

    public NoticeSuccessBus(String message) {
        this.message = message;
    }
}
