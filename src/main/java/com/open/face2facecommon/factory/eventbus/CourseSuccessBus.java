/*
 * Immutable carrier of one message string, set once in the constructor.
 */
package com.open.face2facecommon.factory.eventbus;

//网课修改或者添加成功后通知各处刷新页面数据
public class CourseSuccessBus {
    public final String message;

    public CourseSuccessBus(String message) {
        this.message = message;
    }
}
