/*
 * Holds one final message string; no other state is kept.
 */
package com.open.face2facecommon.factory.eventbus;

//推送成功后刷新通知列表
public class PushNotificationsBus {
    public final String message;

    public PushNotificationsBus(String message) {
        this.message = message;
    }
}
