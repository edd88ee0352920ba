/*
 * Holds one final message string, assigned only in the constructor.
 */
package com.open.face2facecommon.factory.eventbus;

//活动已删除，页面跳转finish
public class DeleteActivitySuccessBus {
    public final String message;

    public DeleteActivitySuccessBus(String message) {
        this.message = message;
    }
}
